/*
 * Stores the game's options in static fields, reads them from the libGDX preferences store named
 * "prefs" and writes them back there. The load method must run first, since it creates globals,
 * which save and showAds then use. On first run, when "notFirstTime" is unset, fixed defaults are
 * used; the start-muted flag then overrides both audio switches. The toggle methods flip a switch
 * and start or stop audio through the music and sound managers. SetScreenSize keeps the current
 * size and its halves.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import fi.braretec.daredogs.managers.MusicManager;
import fi.braretec.daredogs.managers.SoundManager;

public class Settings {
	public static boolean disposeTexturePixmapsOnLoad = true;
	public static boolean saveOptimizedRegionPixmaps = true;
    public static boolean musicEnabled;
	public static boolean soundEnabled;
	public static boolean restoreTransactions;
	public static boolean startWithNosounds;

	public static float musicVolume;
	public static float soundVolume;
	public static int width;
	public static int height;
	public static float screenW2;
	public static float screenH2;
	public static GlobalSettings globals;
	public static LocalSettings locals;

	/**
	 * Returns the restoreTransactions value it just set: the stored flag on later runs, and true
	 * on first run.
	 */
	static public boolean loadSettingsAndRestoreTransactions() {
		restoreTransactions = false;
		Preferences prefs = Gdx.app.getPreferences("prefs");

		if (prefs.getBoolean("notFirstTime")) {

			musicEnabled = prefs.getBoolean("music");
			soundEnabled = prefs.getBoolean("sound");
			soundVolume = prefs.getFloat("soundVolume", 0.5f);
			musicVolume = prefs.getFloat("musicVolume", 0.5f);
			restoreTransactions = prefs.getBoolean("restoreTransactions");
			globals = GlobalSettings.load();
		} else {
			soundEnabled = true;
			musicEnabled = true;
			soundVolume = 0.5f;
			musicVolume = 0.5f;
			globals = new GlobalSettings();
			restoreTransactions = true;
		}
		// Applied after both branches, so startWithNosounds mutes audio even when the stored prefs
		// say otherwise.
		if (Settings.startWithNosounds) {
			soundEnabled = false;
			musicEnabled = false;

		}
		return restoreTransactions;
	}

	static public void SetScreenSize(int w, int h) {
		width = w;
		height = h;
		// Integer division happens before the float store, so a width of 801 gives 400.0, not
		// 400.5.
		screenW2 = width / 2;
		screenH2 = height / 2;
	}

	static public void save() {
		Preferences prefs = Gdx.app.getPreferences("prefs");
		prefs.putBoolean("music", musicEnabled);
		prefs.putBoolean("sound", soundEnabled);
		// Writing this flag is what makes the next load take the stored-values branch.
		prefs.putBoolean("notFirstTime", true);
		prefs.putBoolean("restoreTransactions", restoreTransactions);
		prefs.putFloat("musicVolume", musicVolume);
		prefs.putFloat("soundVolume", soundVolume);
		prefs.flush();
		// globals is null until the load method has run, so in that case only the preferences are
		// written.
		if (globals != null) {
			globals.save();

		}
	}

	static public boolean toggleMusic() {
		musicEnabled = !musicEnabled;
		if (musicEnabled == false) {
			MusicManager.Stop();
		} else {
			MusicManager.PlayAndLooping();
		}
		return musicEnabled;
	}

	static public boolean toggleSound() {
		// Playing sounds are stopped before the flag flips, and only when sound is being turned
		// off.
		if (soundEnabled) {
			SoundManager.stopAll();

		}
		soundEnabled = !soundEnabled;
		return soundEnabled;
	}

	static public boolean showAds()
	{
		// Needs globals set by the load method; ads show only while adsOff is exactly 0.
		return (globals.adsOff==0 );
	}
	
	static public interface LocalSettings {
		public String getCurrencySymbol();

		public String getCountry();
	}
}
