package fi.braretec.games.tournaments.steering;

import com.badlogic.gdx.math.Vector2;

// The movement model that the controller steers.
public interface Agent {
	/**
	 * Seconds a chase flies its path before it turns onto the target and fires.
	 */
	float SWITCH_TIME = 2f;

	Vector2 getPosition();

	/**
	 * This is also called with negative distances, as PatrolBehavior does.
	 */
	void moveBy(float distance);

	float getSpeed();

	float getTurnRate();

	float getHeading();

	void stop();
}
