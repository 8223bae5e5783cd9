package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.ui.StageButton;
import fi.braretec.host.GdxHarness;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs of the main menu: boot, career with its tournament list, credits, the app wall and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class MenuJobsTest {

	private static boolean shows(Screen screen, String button) {
		for (StageButton b : screen.buttons)
			if (b.name.equals(button))
				return true;
		return false;
	}

	@Test
	public void bootGoesThroughIntroAndLoadingToTheMainMenu() {
		GdxHarness h = GdxHarness.start(DaredogsActivity.class);
		h.frames(10);
		assertEquals(GameState.INTRO, Game.gameState);
		Steps.until(h, GameState.MENU, 260);
		h.frames(30);
		Menu menu = ((Game)h.app.getApplicationListener()).menu;
		assertEquals(menu, Game.fadeScreenToRender);
		assertTrue(shows(menu, "Career") && shows(menu, "storeButton") && shows(menu, "credits"));
		assertNotNull(BraretecAssetLibrary.getCutscene("newsIntro"));
		// the back key on the main menu leaves the game
		h.back();
		h.frames(2);
		assertTrue(h.app.isFinishing());
		h.finish();
	}

	@Test
	public void careerOffersNewGameThenContinueThenPlayAgainBehindItsPopup() {
		GdxHarness h = Steps.boot();
		Menu menu = ((Game)h.app.getApplicationListener()).menu;
		Steps.tap(h, Steps.CAREER);
		h.frame();
		assertTrue(shows(menu, "NewGame"));
		assertFalse(shows(menu, "Career"));
		// a swipe to the next tournament (in development) takes the start button away, and back
		h.touchDown(500, 240);
		h.frame();
		h.touchUp(300, 240);
		h.frames(2);
		assertFalse(shows(menu, "NewGame"));
		h.touchDown(300, 240);
		h.frame();
		h.touchUp(500, 240);
		h.frames(2);
		assertTrue(shows(menu, "NewGame"));
		// back in the list returns to the main buttons
		h.back();
		assertEquals(GameState.MENU, Game.gameState);
		assertTrue(shows(menu, "Career"));
		h.frames(40); // a touched button takes no touch for 0.5 s
		Steps.tap(h, Steps.CAREER);
		Steps.tap(h, Steps.START);
		assertEquals(GameState.INIT, Game.nextState);
		Steps.until(h, GameState.TUTORIAL, 200);

		// back from the first play: the game is saved, so the list offers Continue
		h.back();
		Steps.until(h, GameState.MENU, 200);
		h.frames(40);
		Steps.tap(h, Steps.CAREER);
		h.frame();
		assertTrue(shows(menu, "Continue"));
		assertFalse(shows(menu, "NewGame"));
		Steps.tap(h, Steps.START);
		assertEquals(GameState.INIT, Game.nextState);
		Steps.until(h, GameState.TUTORIAL, 200);

		// a finished campaign (checkWinner raises the level to 26) offers Play again, behind a popup
		GameProgression.currentGame.setLevel(GameProgression.Campaign.takeoff, 26);
		GameProgression.currentGame.incrRound();
		h.back();
		Steps.until(h, GameState.MENU, 200);
		h.frames(40);
		Steps.tap(h, Steps.CAREER);
		h.frame();
		assertTrue(shows(menu, "playAgain"));
		assertFalse(shows(menu, "Continue"));
		Steps.tap(h, Steps.START);
		h.frame();
		assertTrue(menu.popupActive);
		assertEquals(GameState.MENU, Game.gameState);
		Steps.tap(h, Steps.POPUP_YES);
		h.frame();
		assertFalse(menu.popupActive);
		assertEquals(GameState.FADEOUT, Game.gameState);
		assertEquals(GameState.INIT, Game.nextState);
		assertEquals(0, GameProgression.getLevel());
		assertEquals(1, GameProgression.currentGame.getCurrentRound());
		h.finish();
	}

	@Test
	public void creditsScrollToTheEndAndReturnToTheMenu() {
		GdxHarness h = Steps.boot();
		Steps.tap(h, Steps.CREDITS);
		Steps.until(h, GameState.CREDITS, 5);
		h.frame();
		assertTrue(Game.fadeScreenToRender instanceof Credits);
		Steps.until(h, GameState.FADEOUT, 1500);
		Steps.until(h, GameState.MENU, 100);
		h.finish();
	}

	@Test
	public void appWallAndAdCallsReachTheirStandIns() throws Exception {
		GdxHarness h = Steps.boot();
		Field adsShown = DaredogsActivity.class.getDeclaredField("adsAre");
		adsShown.setAccessible(true);
		// the menu shows the banner and asks for an ad (without the key asset no banner view is made)
		assertTrue(adsShown.getBoolean(h.app));
		Steps.tap(h, Steps.APP_WALL);
		h.frames(5);
		assertEquals(GameState.MENU, Game.gameState);
		// the store hides the banner
		Steps.tap(h, Steps.STORE);
		h.frames(5);
		assertFalse(adsShown.getBoolean(h.app));
		h.finish();
	}
}
