/*
 * Game state for the in-game menu that keeps the game reference, does nothing on create or show,
 * and hides its screen when hidden.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.GameState;
import fi.braretec.framework.screen.BaseScreen;

class GameMenuScreen extends GameState {
	
	final TournamentGame2 game;

	GameMenuScreen(TournamentGame2 game, String string, BaseScreen baseScreen) {
		super(string, baseScreen);
		this.game = game;
	}

	@Override
	protected void create() {
	}

	@Override
	protected void onShow() {
	}

	
	
	@Override
	protected void onHide() {
		hideScreen();
	}

}
