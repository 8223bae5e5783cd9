/*
 * Click handler for the play button: marks the menu as started, plays the click sound and selects
 * the takeoff campaign.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.levels.Campaign;

class PlayButtonListener implements ClickListener {

	final MainMenuScreen screen;
	PlayButtonListener(MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	} 
	@Override
	public void onClick() {
		screen.started = true;
		// Starting above 0.5 skips the delay in MainMenuScreen.onUpdate, so the fade begins at
		// once.
		screen.startTimer = 2f;
		GameSounds.buttonClick.play();
		TournamentState.setCampaign(Campaign.takeoff);
	}

}
