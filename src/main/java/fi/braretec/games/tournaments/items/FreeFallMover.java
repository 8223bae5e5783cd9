/*
 * Default bullet motion: a velocity vector that gains gravity each advance and is capped at a fall
 * speed of 700, far looser than the 80 of the mine and totem movers. Bullet switches to it on a
 * drop and in activate; setPosition overwrites the vector, and setTarget is ignored so the
 * inherited target stays the bullet.
 */
package fi.braretec.games.tournaments.items;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.motion.inertia.InertialBody;

class FreeFallMover extends InertialBody {

	final Bullet bullet;

	public Vector2 velocity;

	public FreeFallMover(Bullet bullet) {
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
		if (velocity.y < -700) {
			velocity.y = -700;
		}
		return velocity;
	}
}
