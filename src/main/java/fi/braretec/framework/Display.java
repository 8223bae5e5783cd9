package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

/**
 * The virtual screen the game draws in, stretched over the whole device screen, and the sound
 * switches. Game sets the sizes on create and resize, and keeps the switches in its preferences.
 */
public class Display {
	public static float width, height;
	public static float centerX, centerY;
	public static float halfWidth, halfHeight;
	/**
	 * Bottom left corner of the view in virtual units; the view starts at the origin.
	 */
	public static float offsetX, offsetY;
	/**
	 * Bottom left corner of the view in pixels; the view fills the screen.
	 */
	public static int screenOffsetX, screenOffsetY;
	public static boolean gl20;
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	public static String soundExtension = ".ogg";

	// pixels per virtual unit
	private static float pixelsX = 1, pixelsY = 1;

	static void setup(float w, float h) {
		width = w;
		height = h;
		halfWidth = w / 2;
		halfHeight = h / 2;
		centerX = offsetX + halfWidth;
		centerY = offsetY + halfHeight;
		gl20 = Gdx.graphics.isGL20Available();
	}

	static void resize(int pixelWidth, int pixelHeight) {
		pixelsX = pixelWidth / width;
		pixelsY = pixelHeight / height;
	}

	public static float worldToScreenX(float x) {
		return x * pixelsX;
	}

	public static float worldToScreenY(float y) {
		return y * pixelsY;
	}

	public static float screenToWorldX(float x) {
		return x / pixelsX;
	}

	public static float screenToWorldY(float y) {
		return y / pixelsY;
	}

	/**
	 * Returns the new state.
	 */
	public static boolean toggleMusic() {
		musicOn = !musicOn;
		MusicPlayer.refresh();
		Game.storeSwitches();
		return musicOn;
	}

	public static boolean toggleSound() {
		soundOn = !soundOn;
		Game.storeSwitches();
		return soundOn;
	}
}
