package fi.braretec.framework.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * One frame of an Animation: a part of the animation's image, drawn centred on the given point.
 * The texture is bound when the animation loads.
 */
public class SpriteRegion extends TextureRegion {

	/**
	 * Anchor points of the frame in pixels, relative to the frame centre (y up). Never null.
	 */
	public Vector2[] points;

	// part of the image, in texture coordinates
	private final float u, v, u2, v2;

	public SpriteRegion(float u, float v, float u2, float v2, Vector2[] points) {
		this.u = u;
		this.v = v;
		this.u2 = u2;
		this.v2 = v2;
		this.points = points;
	}

	void bind(Texture texture) {
		setTexture(texture);
		setRegion(u, v, u2, v2);
	}

	/**
	 * Draws the frame centred at x,y, scaled and rotated (degrees) around its centre. A negative
	 * scale mirrors it.
	 */
	public static void draw(SpriteRegion region, float x, float y, float scaleX, float scaleY, float angle, SpriteBatch batch) {
		float w = region.getRegionWidth();
		float h = region.getRegionHeight();
		batch.draw(region, x - w / 2, y - h / 2, w / 2, h / 2, w, h, scaleX, scaleY, angle);
	}

	/**
	 * Draws the frame centred at x,y, scaled and rotated (degrees) around the point originX,originY
	 * given relative to the frame centre.
	 */
	public static void draw(SpriteRegion region, float x, float y, float scaleX, float scaleY, float angle, float originX, float originY, SpriteBatch batch) {
		float w = region.getRegionWidth();
		float h = region.getRegionHeight();
		batch.draw(region, x - w / 2, y - h / 2, w / 2 + originX, h / 2 + originY, w, h, scaleX, scaleY, angle);
	}

	/**
	 * Draws a part placed on its parent frame: the part's centre sits at the parent's first anchor
	 * point plus the offset, scaled and rotated with the parent, which is centred at x,y. The
	 * parent frame itself is not drawn.
	 */
	public static void drawRotated(SpriteRegion part, float x, float y, float offsetX, float offsetY, float scaleX, float scaleY, float rotation, SpriteBatch batch, SpriteRegion parent) {
		float px = offsetX;
		float py = offsetY;
		if (parent != null && parent.points.length > 0) {
			px += parent.points[0].x;
			py += parent.points[0].y;
		}
		px *= scaleX;
		py *= scaleY;
		float cos = MathUtils.cosDeg(rotation);
		float sin = MathUtils.sinDeg(rotation);
		draw(part, x + px * cos - py * sin, y + px * sin + py * cos, scaleX, scaleY, rotation, batch);
	}
}
