/*
 * Holds a game object's position, rotation, flip state, movement model, bounding shape and health.
 * Position updates ask the Movement for a velocity, scale it by the frame time and then move the
 * bounding shape to the new spot, so collision checks follow the entity.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.physics.BoundingShape;
import fi.braretec.daredogs.physics.Movement;

public class Entity
{

	/**
	 * getPosition returns this same vector, so a caller that changes it moves the entity without
	 * calling bShape.move.
	 */
	protected final Vector2 position = new Vector2();

	protected Movement movement;
	protected float rotation;
	public BoundingShape bShape;
	protected float deltaTime = 0;
	protected boolean flipped = false;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected int maxHealth = 100;
	/**
	 * The constructor does not set health, so it starts at 0.
	 */
	protected int health;

	public Entity()
	{
		rotation = 0;
	}

	public void setBShape(BoundingShape shape)
	{
		bShape = shape;
	}

	public Movement getMovement()
	{
		return movement;
	}

	public void setRotation(float angle)
	{
		rotation = angle;
	}

	public float getRotation()
	{
		return rotation;
	}

	public Vector2 getPosition()
	{
		return position;
	}

	public float getPositionX()
	{
		return position.x;
	}

	public float getPositionY()
	{
		return position.y;
	}

	/**
	 * bShape must be set first, because it is moved along with the position.
	 */
	public void setPosition(float x, float y)
	{
		position.x = x;
		position.y = y;
		bShape.move(position);
	}

	public void updatePosition(float deltatime)
	{
		// The returned vector is scaled by deltatime. For example, a move of (100, 0) with
		// deltatime 0.016 advances the position by 1.6 in x.
		Vector2 move = movement.updateMovement(deltatime, rotation);
		position.add(move.x * deltatime, move.y * deltatime);
		bShape.move(position);
	}

	public void updateDeltaTime(float delta)
	{
		deltaTime += delta;
	}

	public void setFlipped(boolean flip)
	{
		flipped = flip;
	}

	public boolean getFlipped()
	{
		return flipped;
	}

	public boolean checkCollision(BoundingShape other)
	{
		return bShape.overlapPoint(other);
	}

	public void takeDamage(int damage)
	{
		// There is no lower bound, so health can go below zero.
		health -= damage;
	}

	/**
	 * Health is capped at maxHealth. For example, health 90 plus 25 gives 115, which is clamped to
	 * 100.
	 */
	public void addHealth(int amount)
	{
		health += amount;
		if (health > maxHealth)
		{
			health = maxHealth;
		}
	}

	public int getHealth()
	{
		return health;
	}

	public void setMovement(Movement newMovement)
	{
		movement = newMovement;

	}

}
