package fi.braretec.daredogs.physics;

import com.badlogic.gdx.math.Vector2;

/**
 * Moves an entity. updateMovement returns the velocity to apply for this step.
 */
public interface Movement {

	public Vector2 updateMovement(float deltatime, float rotation);

	public void setVelocity(float x, float y);

	public float getSpeedX();

	public float getSpeedY();

	/** The live velocity vector. */
	public Vector2 getSpeed();

	public float getSpeedScalar();
}
