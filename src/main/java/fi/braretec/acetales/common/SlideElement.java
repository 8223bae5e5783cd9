/*
 * Slide content contract: act advances time, draw renders at an offset, update releases resources.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface SlideElement {
	void update();
	void act(float elapsedSeconds);
	void draw(SpriteBatch batch, float offsetX, float offsetY);
}
