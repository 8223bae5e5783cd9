package fi.braretec.framework.motion.inertia;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.motion.Body;

public abstract class FlickScroller extends InertialBody {
	private final Vector2 force = new Vector2();
	private final Vector2 position = new Vector2();
	protected float speed;
	protected float mass;
	private float flingTimeLeft;
	protected int damping;
	protected final Vector2 velocity = new Vector2();
	protected float heading = 0;
	protected final Body spring = new Body();
	private boolean moving;
	private boolean active = true;
	private boolean reversed;
	private float speedFactor;
	private float totalRotation;
	protected float maxSpeedFactor = 20f;
	protected float dragScale = 30f;
	protected float overshoot = 1.05f;
	protected int flingDamping = 1;

	/**
	 * Rotates the vector
	 * 
	 * @param heading
	 *            The amount of rotation in degrees
	 * @param v
	 *            The target vector, will be modified
	 */
	private static void rotateVector(float heading, Vector2 v) {
		float angle = heading * MathUtils.degreesToRadians;
		final float sin = (float) Math.sin(angle);
		final float cos = (float) Math.cos(angle);
		// Both components are copied first because v.x is overwritten before v.y is computed from
		// the old x.
		float x = v.x;
		float y = v.y;
		v.x = x * cos - y * sin;
		v.y = x * sin + y * cos;
	}

	/**
	 * Returns the spring body
	 * 
	 * @return the spring;
	 */
	public Body getSpring() {
		return spring;
	}

	/**
	 * Returns the base speed
	 */
	public float getSpeed() {
		return speed;
	}

	public boolean isMoving() {
		return moving;
	}

	/**
	 * Returns the speed of the spring
	 */
	public float getSpringOffset() {
		return spring.getSpeed();
	}

	@Override
	public Vector2 getPosition() {
		// Returns the live field, not a copy, so changes to the returned vector move this body.
		return position;
	}

	@Override
	public float getX() {
		return position.x;
	}

	@Override
	public float getY() {
		return position.y;
	}

	/**
	 * Returns the change in heading
	 */
	public float getTotalRotation() {
		return totalRotation;
	}

	/**
	 * Also clears the settle, hit and contact timers in InertialBody and starts at base speed
	 * along heading 0.
	 */
	protected void reset() {
		heading = 0;
		totalRotation = 0;
		position.x = 0;
		position.y = 0;
		resetState();

		moving = true;
		reversed = false;
		speedFactor = 1f;
		force.x = 0;
		force.y = 0;
		position.x = 0;
		position.y = 0;
		velocity.x = speed;
		velocity.y = 0;
		spring.reset();
	}

	private void restartMotion() {
		if (!moving) {
			moving = true;
			velocity.x = speed;
			velocity.y = 0;
			if (reversed) {
				velocity.rotate(heading + 180f);
			} else {
				velocity.rotate(heading);
			}
			speedFactor = 1f;
		}

	}

	/**
	 * Rotates the velocity by the given amount of degrees
	 * 
	 * @param amount
	 */
	public void rotateVelocity(float amount) {
		velocity.rotate(amount);
	}

	/**
	 * Applies a linear drag to the flick scroller
	 * 
	 * @param amount
	 */
	public void applyDrag(float amount) {
		// Density falls linearly with the drag amount, e.g. 0 gives 1, 2048 gives 0.75 and 4096
		// gives 0.5.
		spring.setDensity(1f - 0.5f * amount / 2048f);
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Sets the heading
	 * 
	 * @param heading
	 */
	public void setHeading(float heading) {
		this.heading = heading;
	}

	public float getHeading() {
		return heading;
	}

	/**
	 * Ends the current motion; it restarts along the heading at base speed once no fling is left.
	 */
	public void stopMotion() {
		moving = false;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Sets the damping of flings: each fling's factor is divided by it, so 1 leaves flings undamped. The spring's
	 * damping, set by the plane settings, stays as it is.
	 */
	public void setDamping(int damping) {
		this.flingDamping = damping;
	}

	/**
	 * Sets how fast the heading follows the target's rotation (the spring's stiffness).
	 */
	public void setStiffness(float stiffness) {
		spring.setStiffness(stiffness);
	}

	/**
	 * Sets the speed and recalculates the velocity vector
	 * 
	 * @param speed
	 */
	public void setSpeed(float speed) {
		// The velocity is rebuilt from the base speed alone, so any fling multiplier stops
		// applying to it.
		this.speed = speed;
		velocity.x = this.speed;
		velocity.y = 0;
		if (reversed) {
			velocity.rotate(heading + 180f);
		} else {
			velocity.rotate(heading);
		}
	}

	@Override
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	/**
	 * Sets the change in heading
	 * 
	 * @param totalRotation
	 */
	public void setTotalRotation(float totalRotation) {
		this.totalRotation = totalRotation;
	}

	/**
	 * Imparts a quick acceleration to the body maintaining its current heading.
	 * 
	 * @param factor
	 */
	public void fling(float factor, float duration) {
		factor /= flingDamping;
		// Flings compound, e.g. two flings of 3 give 9, capped at maxSpeedFactor (20 by default).
		speedFactor *= factor;
		if (speedFactor > maxSpeedFactor) {
			speedFactor = maxSpeedFactor;
		}
		this.flingTimeLeft = duration;
		velocity.x = speed * speedFactor;
		velocity.y = 0;
		if (reversed) {
			velocity.rotate(heading + 180f);
		} else {
			velocity.rotate(heading);
		}
		// Clearing moving lets restartMotion bring back base speed and a factor of 1 once
		// flingTimeLeft drops below zero.
		moving = false;
	}

	@Override
	protected Vector2 advance(float time) {
		// An inactive body coasts: no steering and no forces.
		if (!active) {
			return position;
		}
		float targetRotation = target.getRotation();
		float minHeadingForce = 0.0001f;

		// Forces are rebuilt from zero every frame.
		force.x = 0;
		force.y = 0;

		this.flingTimeLeft -= time;
		applyDrag(target.getDrag());
		// restartMotion does nothing unless a fling has cleared moving.
		if (this.flingTimeLeft < 0) {
			restartMotion();
		}

		Vector2 gravity = Game.physics.getGravity();
		force.add(gravity);

		final float dragForce = mass * spring.getDensity();
		final float springStrength = mass * speed * damping;
		// mass, speed and damping must all be nonzero or this divides by zero. A displacement of
		// 0.25 gives a dragMultiplier of 0.75.
		final float displacement = spring.getSpeedSquared() / springStrength;
		final float dragMultiplier = 1f - displacement;

		// Check for the steering rotation
		if (targetRotation != heading) {
			// The heading follows the target's by the spring's stiffness per update. The position
			// is turned by twice the displacement times the steer angle, so a spring at rest
			// leaves it unrotated.
			float steerRotation = (targetRotation - heading) * spring.getStiffness();

			// Rotate the velocity
			rotateVector(steerRotation, velocity);
			totalRotation += steerRotation;

			// Rotate the position
			rotateVector(2 * displacement * steerRotation, position);

			// Stored after rotating so the next frame only applies the change still to follow.
			heading += steerRotation;
		}

		Vector2 drag = Game.physics.computeDragForce(spring, position.x, position.y);

		float headingForceScalar = dragForce * dragMultiplier;
		// The 0.0001 floor keeps a small push along the velocity even when dragMultiplier reaches
		// zero or below.
		if (headingForceScalar < minHeadingForce) {
			headingForceScalar = minHeadingForce;
		}
		force.add(velocity.x * headingForceScalar, velocity.y * headingForceScalar);

		// Clamp the pull against the overshoot limit
		float ox = position.x * overshoot;
		float oy = position.y * overshoot;

		if (position.x > 0) {
			if (drag.x < -ox) {
				drag.x = -ox;
			}
		} else {
			if (drag.x > -ox) {
				drag.x = -ox;
			}
		}

		if (position.y > 0) {
			if (drag.y < -oy) {
				drag.y = -oy;
			}
		} else {
			if (drag.y > -oy) {
				drag.y = -oy;
			}
		}
		force.add(drag);

		Vector2 lift = Game.physics.computeLift(spring, position.x, position.y, targetRotation);
		force.add(lift);

		// Only the local copy is scaled, e.g. a 0.016 s frame with dragScale 30 moves by force
		// times 0.48.
		time *= dragScale;
		position.add(force.x * time, force.y * time);
		
		return position;
	}

	/**
	 * Sets the scale factor for applied forces
	 * 
	 * @param scale
	 */
	public void setDragScale(float scale) {
		this.dragScale = scale;
	}

	/**
	 * Sets how many times the speed can be multiplied by flinging
	 */
	public void setMaxSpeedFactor(float maxSpeedFactor) {
		this.maxSpeedFactor = maxSpeedFactor;
	}

	public abstract void readTargetHeading();
}
