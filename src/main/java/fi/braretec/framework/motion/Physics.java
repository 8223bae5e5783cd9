package fi.braretec.framework.motion;

import com.badlogic.gdx.math.Vector2;

public interface Physics {
	/**
	 * Returns f / m reduced by a drag factor applied to a.
	 */
	public float computeDrag(float f,float a,float m);
	
	/**
	 * SimplePhysics returns its own instance, so changes reach later lift clamping.
	 */
	public Vector2 getGravity();
	public float getGravityY();
	/**
	 * Computes the drag force for the given velocity components and
	 * stores the resulting speed on the body.
	 */
	public Vector2 computeDragForce(Body body, float velocityX,float velocityY);

	/**
	 * Computes the lift force, limited to between zero and the opposite of gravity.
	 */
	public Vector2 computeLift(Body body, float velocityX,float velocityY, float angleInDegrees);
}
