/*
 * Shows the score as sprite digits: either one shared score under two player labels, or a player
 * score and an enemy score separated by a dash. All state is static, and init must run before
 * renderScore to load the sprites and allocate the digit arrays. A change through setScore or
 * setScores marks the display dirty for 2.5 seconds. tick counts that time down, and renderScore
 * draws only while dirty. setScoreSilently and reset change values without showing them.
 */
package fi.braretec.games.tournaments.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;

public class ScoreDisplay {

	private static Animation[] numberSprites;
	private static Animation playerSprite1;
	private static Animation playerSprite2;
	private static Animation dashSprite;
	private static Animation enemySprite;
	private static int score;
	private static int secondaryScore;
	private static boolean dirty;
	private static float countdown;
	private static int[] digits;
	private static float[] digitWidths;

	public static boolean twoPlayers;

	public static void renderScore(float x, float y, SpriteBatch batch) {
		if (dirty) {
			if (twoPlayers) {
				playerSprite1.draw(0, x - 120, y, 1.3f, 1.3f, 0, batch);
				playerSprite2.draw(0, x + 120, y, 1.3f, 1.3f, 0, batch);
				drawNumber(x , y - 100, score, batch);
				
			}else{
				playerSprite1.draw(0, x - 250, y, 1.3f, 1.3f, 0, batch);
				drawNumber(x - 250, y - 100, score, batch);
				dashSprite.draw(0, x , y - 100, 1.5f, 1.5f, 0, batch);
				enemySprite.draw(0, x + 250, y, 1.3f, 1.3f, 0, batch);
				drawNumber(x + 250, y - 100, secondaryScore, batch);
			}

		}
	}

	public static void setScore(int newScore) {
		if (newScore != score) {
			score = newScore;
			dirty = true;
			countdown = 2.5f;
		}
	}

	private static void drawNumber(float x, float y, int number,
			SpriteBatch batch) {
		// Example: 305 yields digits 5, 0, 3 and a rightX of -40.5, so the leftmost digit 3 starts
		// 40.5 left of x and each later digit is placed after the previous digit's width.
		float rightX = 0;
		int count = 0;

		// Digits are collected least significant first, then drawn from the most significant.
		while (number > 0) {
			digits[count] = number % 10;
			rightX = rightX - 13.5f;
			number = number / 10;
			count++;
		}

		// Zero and negative numbers skip the loop and draw a single 0 at x.
		if (count > 0) {
			while (count > 0) {
				// A 1 is shifted 6 units left.
				float offset = dashOffset(digits[count - 1], 1.5f);
				numberSprites[digits[count - 1]].draw(0, x + rightX + offset,
						y, 1.5f, 1.5f, 0, batch);
				rightX = rightX + getDigitWidth(digits[--count]);
			}
		} else {
			numberSprites[0].draw(0, x + rightX, y, 1.5f, 1.5f, 0, batch);
		}
	}

	public static void setScores(int newScore, int newSecondary) {
		if (newScore != score) {
			score = newScore;
			dirty = true;
			countdown = 2.5f;
		}
		if (newSecondary != secondaryScore) {
			secondaryScore = newSecondary;
			dirty = true;
			countdown = 2.5f;
		}

	}

	private static float dashOffset(int digit, float scale) {
		if (digit == 1) {
			return -4 * scale;
		}
		return 0;
	}

	private static float getDigitWidth(int digit) {
		// Widths are computed lazily and cached per digit, with 0 meaning not yet computed.
		if (digitWidths[digit] == 0) {
			digitWidths[digit] = computeDigitWidth(digit, 1.5f);
		}
		return digitWidths[digit];
	}

	private static float computeDigitWidth(int digit, float scale) {
		if (digit == 1) {
			// A 1 gets 2.25 times its sprite width, 4 and 7 get 1.275 times, and other digits 1.5
			// times.
			return numberSprites[digit].getWidth(0) * scale * 1.5f;
		} else if (digit == 4 || digit == 7) {
			return numberSprites[digit].getWidth(0) * scale * 0.85f;
		}
		return numberSprites[digit].getWidth(0) * scale;
	}

	public static void init() {
		digits = new int[10];
		numberSprites = new Animation[10];
		digitWidths = new float[10];
		for (int i = 0; i < 10; i++)
			numberSprites[i] = AssetLoader.load("number" + i, false);
		dashSprite = AssetLoader.load("dash", false);
		playerSprite1 = AssetLoader.load("playerText", false);
		playerSprite2 = AssetLoader.load("playerText", false);
		enemySprite = AssetLoader.load("enemyText", false);
		secondaryScore = 0;
		score = 0;
	}

	public static void reset() {
		score = 0;
		secondaryScore = 0;
		dirty = false;	
		twoPlayers = false;
	}

	public static void setScoreSilently(int i) {
		score = i;
		
	}

	public static void tick(float delta) {
		if (dirty) {
			countdown = countdown - delta;
			if (countdown < 0)
				dirty = false;
		}

	}
}
