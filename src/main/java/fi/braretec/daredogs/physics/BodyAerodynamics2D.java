package fi.braretec.daredogs.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Game;

/**
 * Air forces on a flat body, as accelerations. Drag is against the velocity and grows with
 * density·|v|·v. Lift is across the velocity and grows with density·|v|² and sin(2·attack), where
 * attack is the body rotation against the velocity angle; sin(2·attack) is the same for a body
 * turned by 180, so a flipped plane lifts the same way. Lift stops growing above LIFT_SPEED: added
 * once a frame as a step, a lift l also lengthens the velocity by about (l·dt)²/(2|v|), which
 * would outgrow drag at higher speeds and make a plane turned hard speed up without end.
 */
public class BodyAerodynamics2D {

	/** About the planes' motor top speed: propeller·motor·rps is 600² for the player's plane. */
	private static final float LIFT_SPEED = 600;

	private float density = 1;
	private float bodyArea = 1;
	private float dragCoefficient;
	private float liftCoefficient;

	private float velocitySquared;
	private float velocity;

	private final Vector2 drag = new Vector2();
	private final Vector2 lift = new Vector2();

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public void setBodyArea(float area) {
		this.bodyArea = area;
	}

	public void setDragCoefficient(float coefficient) {
		this.dragCoefficient = coefficient;
	}

	public void setLiftCoefficient(float coefficient) {
		this.liftCoefficient = coefficient;
	}

	/** Speed squared seen at the last getDrag or getLift call. */
	public float getVelocitySquared() {
		return velocitySquared;
	}

	/** Speed seen at the last getDrag or getLift call. */
	public float getVelocity() {
		return velocity;
	}

	private void setVelocity(float vx, float vy) {
		velocitySquared = vx * vx + vy * vy;
		velocity = Game.math.sqrt(velocitySquared);
	}

	/** The returned vector is reused by the next call. */
	public Vector2 getDrag(float vx, float vy) {
		setVelocity(vx, vy);
		final float k = -dragCoefficient * bodyArea * density * velocity;
		drag.x = vx * k;
		drag.y = vy * k;
		return drag;
	}

	/** The returned vector is reused by the next call. rotation is in degrees. */
	public Vector2 getLift(float vx, float vy, float rotation) {
		setVelocity(vx, vy);
		if (velocity == 0) {
			lift.x = 0;
			lift.y = 0;
			return lift;
		}
		final float attack = rotation * MathUtils.degreesToRadians - MathUtils.atan2(vy, vx);
		final float l = liftCoefficient * bodyArea * density * Math.min(velocitySquared, LIFT_SPEED * LIFT_SPEED)
				* Game.math.sin(2 * attack);
		// perpendicular to the velocity, turned +90
		lift.x = -vy / velocity * l;
		lift.y = vx / velocity * l;
		return lift;
	}
}
