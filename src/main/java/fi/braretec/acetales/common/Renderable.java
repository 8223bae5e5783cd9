package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Something drawn with a caller-supplied origin.
 */
public interface Renderable {
	/**
	 * Draws this icon to the given SpriteBatch with x,y as its origin
	 */
	void draw(SpriteBatch batch, float x, float y);
}
