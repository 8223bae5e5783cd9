/*
 * Click handler for the music button: plays the click sound, flips the music setting, and sets the
 * button timer to 0.5 if music is now off or 0 if it is on.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.Display;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;

class MusicButtonListener implements ClickListener {
	final MainMenuScreen screen;
	MusicButtonListener(MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	}
	@Override
	public void onClick() {
		GameSounds.buttonClick.play();
		if(!Display.toggleMusic()){
			screen.musicButton.setTimer(.5f);
		}else{
			screen.musicButton.setTimer(0);
		}
	}

}
