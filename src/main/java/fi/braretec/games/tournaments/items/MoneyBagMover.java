/*
 * Motion for MoneyBag: unlike the bullet movers it implements Movable directly and applies both
 * gravity components in update, with the fall speed capped at 400. The vector returned by
 * getPosition, getX and getY is that velocity, and setPosition overwrites it.
 */
package fi.braretec.games.tournaments.items;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.motion.inertia.Movable;

class MoneyBagMover implements Movable {

	final MoneyBag owner;

	private final Vector2 velocity;

	MoneyBagMover(MoneyBag owner) {
		this.owner = owner;
		velocity = new Vector2();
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
	public Vector2 update(float dt) {
		Vector2 gravity = Game.physics.getGravity();
		velocity.add(gravity.x * dt, gravity.y * dt);
		if (velocity.y < -400) {
			velocity.y = -400;
		}
		return velocity;
	}
}
