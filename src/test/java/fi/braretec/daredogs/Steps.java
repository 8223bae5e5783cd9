package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import fi.braretec.host.GdxHarness;

/**
 * Program D's screens as a player steps through them, for the job tests. Taps are in the 800x480
 * view (y down); the screens place their buttons in game units with y up, so a button at game y
 * is tapped at 480 - y.
 */
final class Steps {
	static final int[] CAREER = { 180, 180 }, STORE = { 220, 293 }, CREDITS = { 260, 405 }, APP_WALL = { 70, 405 };
	static final int[] MUSIC = { 600, 400 }, SOUND = { 730, 400 };
	/** New game, Continue and Play again share one place in the tournament list. */
	static final int[] START = { 150, 405 };
	static final int[] POPUP_YES = { 230, 310 }, POPUP_NO = { 570, 310 };

	private Steps() {
	}

	/** Starts the activity and plays the intro and loading until the main menu shows. */
	static GdxHarness boot() {
		GdxHarness h = GdxHarness.start(DaredogsActivity.class);
		until(h, GameState.MENU, 260);
		h.frames(5);
		return h;
	}

	/** Plays frames until the game is in the given state, failing after max frames. */
	static void until(GdxHarness h, GameState state, int max) {
		for (int i = 0; i < max && Game.gameState != state; i++)
			h.frame();
		assertEquals(state, Game.gameState);
	}

	static void tap(GdxHarness h, int[] at) {
		h.tap(at[0], at[1]);
	}

	/** The menu key (the in-game menu). */
	static void menuKey(GdxHarness h) {
		h.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		h.frame();
		h.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
		h.frame();
	}

	/**
	 * From the main menu into a running round: Career, New game; the first play opens the tutorial,
	 * which is left the way its last task leaves it (Game.endTutorial); then the opponent cutscene
	 * (Skip), character selection (swipe to Bravo, Continue) and get ready.
	 */
	static void toRound(GdxHarness h) {
		tap(h, CAREER);
		tap(h, START);
		until(h, GameState.TUTORIAL, 200);
		h.frames(5);
		((Game)h.app.getApplicationListener()).endTutorial();
		for (int i = 0; i < 300 && Game.gameState != GameState.RUNGAME; i++) {
			if (Game.gameState == GameState.CUTSCENE) {
				h.tap(740, 420);
			} else if (Game.gameState == GameState.CHOOSECHAR && Game.fadeScreenToRender instanceof CharacterSelection) {
				h.touchDown(600, 240);
				h.frame();
				h.touchUp(300, 240);
				h.frames(30);
				h.tap(680, 420);
			}
			h.frames(5);
		}
		until(h, GameState.RUNGAME, 1);
	}
}
