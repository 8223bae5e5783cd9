/*
 * Mine falling motion: a velocity vector that gains gravity each advance, keeps its sideways part
 * and is capped at a fall speed of 80. getPosition, getX, getY and setPosition expose that vector,
 * and the inherited target is the owning bullet.
 */
package fi.braretec.games.tournaments.items;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.motion.inertia.InertialBody;

class FallMover extends InertialBody {

	final Bullet bullet;

	private final Vector2 velocity;

	public FallMover(Bullet bullet) {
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

	/**
	 * Ignored, so the target stays the bullet set in the constructor.
	 */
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
		if (velocity.y < -80) {
			velocity.y = -80;
		}
		return velocity;
	}
}
