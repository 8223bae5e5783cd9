package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.braretec.daredogs.ui.VolumeControll;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The in-game menu of a running round: continue, music and sound toggles, volume sliders, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class PauseMenuTest {

	@Test
	public void pauseMenuTogglesSetsVolumesContinuesAndBackLeavesToTheMenu() {
		GdxHarness h = Steps.boot();
		Steps.toRound(h);
		h.frames(30);

		Steps.menuKey(h);
		assertEquals(GameState.PAUSE, Game.gameState);
		assertEquals(Game.gameSwitch, Game.runMode);
		int sliders = 0;
		for (Object e : Assets.uiElements)
			if (e instanceof VolumeControll)
				sliders++;
		assertEquals(2, sliders);

		boolean music = Settings.musicEnabled, sound = Settings.soundEnabled;
		h.tap(200, 250);
		h.tap(200, 380);
		h.frames(5);
		assertEquals(!music, Settings.musicEnabled);
		assertEquals(!sound, Settings.soundEnabled);
		// the sliders run from x 350 to 650: a quarter of the music bar, three quarters of the sound bar
		h.tap(425, 260);
		h.tap(575, 390);
		assertEquals(0.25f, Settings.musicVolume, 0.01f);
		assertEquals(0.75f, Settings.soundVolume, 0.01f);

		h.tap(400, 130);
		assertEquals(GameState.RUNGAME, Game.gameState);
		h.frames(30);
		assertFalse(Game.runMode == Game.gameSwitch);

		// leaving the app pauses the round too; back in it, continue plays on
		h.pause();
		h.resume();
		h.frames(5);
		assertEquals(GameState.PAUSE, Game.gameState);
		h.tap(400, 130);
		h.frames(30);
		assertEquals(GameState.RUNGAME, Game.gameState);

		// the back key in the paused round leaves to the main menu
		Steps.menuKey(h);
		assertEquals(GameState.PAUSE, Game.gameState);
		h.back();
		Steps.until(h, GameState.MENU, 200);
		h.frames(5);
		assertTrue(Game.fadeScreenToRender instanceof Menu);
		h.finish();
	}
}
