package fi.braretec.framework;

import fi.braretec.utils.Variants;

public class Settings {
	/**
	 * Appended to every music path.
	 */
	public static String musicExtension = ".ogg";
	public static Variants variant;
}
