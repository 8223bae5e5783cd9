package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Something placed on the level map. draw(time) runs every logic frame while the element's cell
 * is near the camera: it pushes the element's draw orders and does its checks. time is the map's
 * clock.
 */
public abstract class BraretecMapElement {

	protected float x;
	protected float y;
	protected float scale;
	protected float rotation;

	public BraretecMapElement(float x, float y, float scale, float rotation) {
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.rotation = rotation;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/** Draws the element straight with the batch, offset by (absX, absY). */
	public abstract void draw(float absX, float absY, SpriteBatch batch);

	public abstract boolean update(float deltaTime);

	public abstract void draw(float time);

	public abstract void dispose();

	public abstract void sanityCheck();
}
