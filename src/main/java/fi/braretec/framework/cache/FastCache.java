package fi.braretec.framework.cache;

import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Small string store kept in preferences, keyed by section and key, so values outlive the game.
 */
public class FastCache {
	private final Preferences prefs;

	public FastCache(Preferences prefs) {
		this.prefs = prefs;
	}

	public void put(String section, String key, String value) {
		prefs.putString(section + "/" + key, value);
		prefs.flush();
	}

	/**
	 * null when nothing is stored.
	 */
	public String getString(String section, String key) {
		return prefs.getString(section + "/" + key, null);
	}

	/**
	 * Forgets every key of the section.
	 */
	public void remove(String section) {
		List<String> keys = new ArrayList<String>();
		for (String key : prefs.get().keySet()) {
			if (key.startsWith(section + "/"))
				keys.add(key);
		}
		for (String key : keys)
			prefs.remove(key);
		prefs.flush();
	}
}
