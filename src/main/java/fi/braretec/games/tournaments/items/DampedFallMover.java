/*
 * Totem falling motion: a velocity vector that gains gravity each advance, loses 1% of its
 * sideways part per step and never falls faster than 80. getPosition, getX, getY and setPosition
 * all expose that vector.
 */
package fi.braretec.games.tournaments.items;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.motion.inertia.InertialBody;

class DampedFallMover extends InertialBody {

	final Bullet bullet;

	private final Vector2 velocity;

	public DampedFallMover(Bullet bullet) {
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
	}

	@Override
	protected Vector2 advance(float time) {
		Vector2 gravity = Game.physics.getGravity();
		velocity.add(0, gravity.y * time);
		// Per step, not per second: 100 becomes 99, then 98.01.
		velocity.x *= 0.99f;
		if (velocity.y < -80) {
			velocity.y = -80;
		}
		return velocity;
	}
}
