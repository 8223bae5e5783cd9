/*
 * Falling mover for a sheep: one vector that setPosition overwrites and update pulls down each
 * frame by gravity times delta, capped at -700. The getters expose that same vector, and setTarget
 * does nothing.
 */
package fi.braretec.games.tournaments.entities;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.motion.inertia.Movable;

class SheepGravity implements Movable {
	
	final Sheep sheep;
	
	private final Vector2 velocity;
	
	SheepGravity(Sheep sheep) {
		this.sheep = sheep;
		velocity   = new Vector2();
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
	public Vector2 update(float delta) {
		
		Vector2 gravity = Game.physics.getGravity();
		
		// Only the y part of gravity is applied; x keeps whatever setPosition gave it.
		velocity.add(0, gravity.y*delta);

		// terminal velocity
		if(velocity.y < -700) velocity.y = -700;
		
		return velocity;
	}

}
