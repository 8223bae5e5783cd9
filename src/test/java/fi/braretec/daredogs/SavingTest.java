package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import fi.braretec.host.GdxHarness;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Saving: progress and settings survive a restart; the backup written on pause restores a new install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class SavingTest {

	private static boolean encryptedFile(File f) throws Exception {
		return f.exists() && f.length() > 0 && Files.readAllBytes(f.toPath())[0] != '<';
	}

	@Test
	public void progressAndSettingsSurviveRestartAndBackupRestoresNewInstall() throws Exception {
		GdxHarness h = Steps.boot();
		File dir = h.app.getFilesDir();
		Steps.tap(h, Steps.MUSIC);
		assertFalse(Settings.musicEnabled);
		Steps.tap(h, Steps.CAREER);
		Steps.tap(h, Steps.START);
		Steps.until(h, GameState.TUTORIAL, 200);
		((Game)h.app.getApplicationListener()).endTutorial();
		h.frames(5);
		h.pause();
		assertTrue(encryptedFile(new File(dir, "savegame")));
		assertTrue(encryptedFile(new File(dir, "global")));
		assertTrue(encryptedFile(new File(dir, "backup.xml")));
		h.finish();

		// a restart finds the music off and the tutorial played
		h = Steps.boot();
		assertFalse(Settings.musicEnabled);
		assertTrue(GameProgression.ContinueGameExists());
		assertEquals(1, GameProgression.currentGame.tutorialPlayed);
		h.finish();

		// a new install with only the backup file, paused while loading: the first start restores the progress from it
		assertTrue(new File(dir, "savegame").delete());
		assertTrue(new File(dir, "global").delete());
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().clear().commit();
		h = GdxHarness.start(DaredogsActivity.class);
		h.frames(3);
		h.pause();
		h.resume();
		Steps.until(h, GameState.MENU, 260);
		assertTrue(Settings.musicEnabled);
		assertEquals(1, GameProgression.currentGame.tutorialPlayed);
		assertTrue(encryptedFile(new File(dir, "savegame")));
		assertFalse(Settings.restoreTransactions);
		h.finish();
	}
}
