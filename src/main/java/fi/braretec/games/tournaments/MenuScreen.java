/*
 * Main menu game state. It marks itself persistent whenever it is shown, hides its screen when
 * hidden, and does no setup on create.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.GameState;
import fi.braretec.framework.screen.BaseScreen;

class MenuScreen extends GameState{
	
	final TournamentGame2 game;

	MenuScreen(TournamentGame2 game, String string, BaseScreen baseScreen) {
		super(string, baseScreen);
		this.game = game;
	}

	@Override
	protected void create() {
	}

	@Override
	protected void onShow() {
		persistent = true;
	}

	@Override
	protected void onHide() {
		hideScreen();
	}
}
