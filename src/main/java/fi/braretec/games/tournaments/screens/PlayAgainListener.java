/*
 * Click handler for the play-again button shown once every round is played: when no next opponent
 * opens, it plays the click sound and pushes a confirmation popup centred on the display asking to
 * play the opponent again.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.Display;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.TournamentState;

class PlayAgainListener implements ClickListener {
	final OpponentSelectScreen screen;
	
	PlayAgainListener (OpponentSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick() {
		boolean available = TournamentGame2.saveGame.openNextOpponent(TournamentState.currentCampaign);
		if(!available) {
			GameSounds.buttonClick.play();
			ConfirmPopup popup = new ConfirmPopup();
			popup.setCenter(Display.centerX, Display.centerY);
			this.screen.game.pushScreen("Play Opponent again?", 23, popup);
		}
	}

}
