/*
 * Click handler for the sound button: flips the sound setting through Display, sets the button
 * timer to 0.5 if sound is now off or 0 if it is on, then plays the click sound.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.Display;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;

class SoundButtonListener implements ClickListener {

	final MainMenuScreen screen;
	SoundButtonListener(MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	}

	@Override
	public void onClick() { 
		if(!Display.toggleSound()){
			screen.soundButton.setTimer(.5f); 
		}else{
			screen.soundButton.setTimer(0); 
		}
		GameSounds.buttonClick.play();
	}

}
