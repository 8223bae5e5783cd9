package fi.braretec.framework.motion.inertia;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.objects.Pointer;

/**
 * Defines operations for a moving body
 */
public interface Movable {
	/**
	 * Set the target that is the source of input position.
	 * @param pointer
	 */
	void setTarget(Pointer pointer);

	/**
	 * Set the position
	 * @param x horisontal position
	 * @param y vertical coordinate
	 */
	void setPosition(float x, float y);

	/**
	 * Returns the current position as a vector
	 */
	Vector2 getPosition();
	
	/**
	 * Returns the current horisontal position
	 */
	float getX();
	
	/**
	 * Returns the current vertical position
	 */
	float getY();
  
	/**
	 * Updates the model for one frame
	 * @param delta the amount of elapsed time
	 * @return The position of the model
	 */
	Vector2 update(float delta);
}
