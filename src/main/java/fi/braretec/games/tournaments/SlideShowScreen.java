/*
 * Slide show game state that clears the persistent flag each time it is shown and hides its screen
 * when hidden. Create does nothing here.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.GameState;
import fi.braretec.framework.screen.BaseScreen;

class SlideShowScreen extends GameState{
	final TournamentGame2 game;

	SlideShowScreen(TournamentGame2 tournamentGame, String string, BaseScreen baseScreen) {
		super(string, baseScreen);
		this.game = tournamentGame;
	}
	
	
	@Override
	protected void create() {
	}

	@Override
	protected void onShow() {
		persistent = false;
	}
	
	@Override
	protected void onHide() {
		hideScreen();
	}
	
	
}
