package fi.braretec.daredogs.scoreBoard;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;

/**
 * Numbers drawn with the digit animations "number0" to "number9". Every initNumbers is matched by
 * one dipose; the digits are released with the last one.
 */
public class CustomNumberText {
	private static final BraretecAnimation[] numbers = new BraretecAnimation[10];
	private static final int[] digits = new int[10];
	private static int users;

	public static void initNumbers() {
		for (int i = 0; i < 10; i++) {
			numbers[i] = BraretecAssetLibrary.getAnimation("number" + i, true);
		}
		users++;
	}

	public static void dipose() {
		if (users > 0) {
			users--;
			for (int i = 0; i < 10; i++) {
				numbers[i].releaseAsset();
			}
		}
	}

	/** Draws a ranking position, its left edge at x. */
	public static void drawPositionText(int position, float x, float y, SpriteBatch gamebatch) {
		drawNumber(position, x, y, gamebatch);
	}

	/**
	 * Draws value with its left edge at x and returns the drawn width, so a caller can right-align
	 * the next one.
	 */
	public static float drawNumber(int value, float x, float y, SpriteBatch gamebatch) {
		int count = 0;
		// digits least significant first; 0 and negative values draw a single 0
		do {
			digits[count++] = value > 0 ? value % 10 : 0;
			value /= 10;
		} while (value > 0);

		float width = 0;
		for (int i = count - 1; i >= 0; i--) {
			BraretecAnimation digit = numbers[digits[i]];
			float w = digit.getFrameWidth(0);
			digit.draw(0, x + width + w / 2, y, gamebatch);
			width += w;
		}
		return width;
	}
}
