/*
 * Timed action that, on activation, runs the card's returnOpponent and records the campaign's
 * opponent as opened in the save; OpponentSelectScreen queues it with duration 0.5.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.TournamentState;

class OpponentOpenAction extends TimedAction {
	final OpponentSelectScreen screen;
	private final OpponentCard card;
	
	OpponentOpenAction(OpponentSelectScreen screen, float duration, OpponentCard card) {
		super(duration);
		this.screen = screen;
		this.card = card;
	}

	@Override
	public void activate() {
		card.returnOpponent();
		TournamentGame2.saveGame.setOpponentOpened(TournamentState.currentCampaign);
	}

}
