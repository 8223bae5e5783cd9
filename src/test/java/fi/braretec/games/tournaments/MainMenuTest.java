package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;

import fi.braretec.framework.Display;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main menu: the music and sound toggles, Play, and the back key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class MainMenuTest {

	private static boolean musicPlaying() {
		Music music = (Music)MenuSteps.field(null, MusicPlayer.class, "current");
		return music != null && music.isPlaying();
	}

	@Test
	public void togglesPlayAndBackKey() {
		GdxHarness h = MenuSteps.boot();
		assertTrue(musicPlaying());
		MenuSteps.tap(h, MenuSteps.MUSIC);
		assertFalse(Display.musicOn);
		assertFalse(musicPlaying());
		MenuSteps.tap(h, MenuSteps.MUSIC);
		assertTrue(Display.musicOn);
		assertTrue(musicPlaying());
		MenuSteps.tap(h, MenuSteps.SOUND);
		assertFalse(Display.soundOn);
		MenuSteps.tap(h, MenuSteps.SOUND);
		assertTrue(Display.soundOn);

		// Play fades the title out and goes to the slide show of the take-off tournament
		MenuSteps.tap(h, MenuSteps.PLAY);
		assertEquals(Campaign.takeoff, TournamentState.currentCampaign);
		MenuSteps.until(h, SlideShowScreen.class, 120);
		// back there returns to the main menu, and back on the main menu leaves the game
		h.back();
		MenuSteps.toMainMenu(h);
		assertEquals("MainMenuScreen", MenuSteps.shownName());
		h.back();
		h.frames(2);
		assertTrue(h.app.isFinishing());
		h.finish();
	}
}
