package fi.braretec.framework;

import java.util.HashMap;

/**
 * The music files by the names MusicPlayer plays them under.
 */
public class MusicRegistry {

	private static final HashMap<String, String> paths = new HashMap<String, String>();

	public static void register(String path, String name) {
		paths.put(name, path);
	}

	static String getPath(String name) {
		return paths.get(name);
	}
}
