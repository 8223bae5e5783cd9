/*
 * Swaying motion for Hearts bullets: advance never changes the velocity's length, only turns it by
 * an angle that swings between about -50 and 50 at 360 degrees per second, so the bullet drifts in
 * waves. setPosition sets the velocity and restarts the swing at 50, heading down.
 */
package fi.braretec.games.tournaments.items;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.motion.inertia.InertialBody;

public class SwayMover extends InertialBody {

	final Bullet bullet;
	private final Vector2 velocity;
	private float swayAngle;
	private boolean swayingRight;

	public SwayMover(Bullet bullet) {
		velocity = new Vector2();
		this.bullet = bullet;
		target = bullet;
	}

	@Override
	public Vector2 getPosition() {
		return velocity;
	}

	@Override
	public float getX() {
		return velocity.x;
	}

	@Override
	public float getY() {
		return velocity.y;
	}

	@Override
	public void setTarget(Pointer target) {
	}

	@Override
	public void setPosition(float x, float y) {
		velocity.x = x;
		velocity.y = y;
		swayAngle = 50;
		swayingRight = false;
	}

	@Override
	protected Vector2 advance(float time) {
		float decay = time * 360;
		if (swayingRight) {
			swayAngle += decay;
			if (swayAngle > 50) {
				swayingRight = false;
			}
		} else {
			swayAngle -= decay;
			if (swayAngle < -50) {
				swayingRight = true;
			}
		}
		// The turn is swayAngle * time * 2 degrees: at time 0.016 a swayAngle of 44 turns about
		// 1.4 degrees.
		velocity.rotate(swayAngle * time * 2);
		return velocity;
	}
}
