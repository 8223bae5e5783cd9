package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;

/**
 * The ornament drawn at the end of a divider line. Its image is loaded on the first draw and kept.
 */
public class Decoration {

	private static Animation image;

	public static void draw(float x, float y, SpriteBatch batch) {
		if (image == null)
			image = AssetLoader.load("decoration", true);
		image.draw(0, x, y, batch);
	}
}
