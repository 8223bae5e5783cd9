package fi.braretec.daredogs.controlls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The player's turning control. Touches arrive as raw screen pixels with y down.
 */
public interface Steering {

	public void load();

	public void dispose();

	public void draw(SpriteBatch batch);

	public void update(float deltaTime);

	public void checkTouch(float x, float y);

	/** The turn rate in degrees per second, positive counter-clockwise. */
	public float getValue();

	public void resetControlls();
}
