/*
 * Click handler for the OK button: when the save reports no next opponent to open, it starts the
 * select screen's transition and plays the click sound.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.TournamentState;

class OkListener implements ClickListener {
	final OpponentSelectScreen screen;
	
	OkListener (OpponentSelectScreen game) {
		screen = game;
	}

	@Override
	public void onClick() {
		// The returned flag decides everything; when it is true nothing else happens here.
		boolean available = TournamentGame2.saveGame.openNextOpponent(TournamentState.currentCampaign);
		if(!available) {
			screen.game.transitioning = true;
			screen.game.elapsedTime = 2f;
		    GameSounds.buttonClick.play();
		}
	}

}
