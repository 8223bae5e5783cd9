/*
 * Physics model with a constant gravity vector of (0, -500), quadratic air drag opposing velocity,
 * and lift that only pushes upward. computeDragForce must run before computeLift in a step,
 * because it stores the speed and squared speed on the body that lift then reads. Both force
 * methods write into vectors taken from the body and return them instead of allocating new ones.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.motion.Body;
import fi.braretec.framework.motion.Physics;

public class ProjectilePhysics implements Physics {

	private final Vector2 gravity = new Vector2(0, -500);

	@Override
	public float computeDrag(float maxReach, float impulse, float reach) {
		// Example: maxReach 10, reach 2, impulse 4 gives r = -0.6 and a result of 5 + 0.6 * 4 =
		// 7.4. Once reach passes about 3.33, r is clamped at -1 and the full impulse is added.
		float r = -reach * (0.3f);
		r = r < -1 ? -1 : r;
		return maxReach / reach - (r * impulse);
	}

	@Override
	public Vector2 computeDragForce(Body body, float vx, float vy) {
		Vector2 dragForce = body.getForce();
		float speed = (float) Math.sqrt(vx * vx + vy * vy);
		float v2 = speed * speed;
		body.setSpeedSquared(v2);
		body.setSpeed(speed);
		// Magnitude is 0.5 * density * drag coefficient * area * v²; dividing each component by
		// speed turns it into a force along the reverse of the velocity.
		float dragForceMagnitude = (0.5f * body.getDensity() * body.getDragCoefficient()) * body.getArea() * v2;

		dragForce.x = -dragForceMagnitude * vx / speed;
		dragForce.y = -dragForceMagnitude * vy / speed;

		return dragForce;
	}

	@Override
	public Vector2 getGravity() {
		return this.gravity;
	}

	@Override
	public float getGravityY() {
		return this.gravity.y;
	}

	@Override
	public Vector2 computeLift(Body player, float vx, float vy, float angle) {
		Vector2 lift = player.getVelocity();
		float density = player.getDensity();
		// The body's width is used as the lift coefficient.
		float liftCoefficient = player.getWidth();
		float area = player.getArea();
		float speed = player.getSpeed();
		float liftForce = (0.5f * density * liftCoefficient) * area * player.getSpeedSquared();
		// Lift scales with the cosine of the angle, which is given in degrees. When vx is negative
		// the sign is flipped, so flying left or right yields the same upward lift. The result is
		// then clamped to the range 0 to 500.
		float sin = liftForce * MathUtils.cos(angle * MathUtils.degreesToRadians);
		lift.x = 0;
		lift.y = sin * vx / speed;
		if (vx < 0)
			lift.y *= -1;
		// lift never exceeds gravity and never pulls downwards
		if (lift.y > -gravity.y)
			lift.y = -gravity.y;
		if (lift.y < 0)
			lift.y = 0;
		return lift;
	}

}
