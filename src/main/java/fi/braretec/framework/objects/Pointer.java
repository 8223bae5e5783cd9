package fi.braretec.framework.objects;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Circle;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.Shape;
import fi.braretec.framework.motion.inertia.Movable;

/**
 * Base of every entity in the game world. Each update moves it by the velocity its mover gives
 * and advances its animation clock. Its collision shape is kept centred on its position.
 */
public abstract class Pointer {

	private static final Vector2 center = new Vector2();

	public final Vector2 position = new Vector2();

	/**
	 * The position before the last movement step.
	 */
	public final Vector2 previousPosition = new Vector2();

	/**
	 * Facing angle in degrees.
	 */
	public float rotation;
	public float direction;
	public float spinSpeed;

	/**
	 * Facing the other way. A mover that snaps the scale mirrors scaleX while this is set.
	 */
	public boolean reversed;
	public float scaleX = 1;
	public float scaleY = 1;

	/**
	 * Animation clock in seconds.
	 */
	public float stateTime;
	public int health;
	public int maxHealth;

	/**
	 * Gives the velocity for each movement step.
	 */
	public Movable mover;

	/**
	 * Collision shape: shape when set, else bounds.
	 */
	public Rectangle bounds;
	public Shape shape;

	public boolean dead;

	/**
	 * Draw order.
	 */
	public int layer;
	public boolean clockwise;

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	public float getRotation() {
		return rotation;
	}

	public boolean isFlipped() {
		return reversed;
	}

	public float getDirection() {
		return direction;
	}

	/**
	 * The drag a body feels grows with altitude.
	 */
	public float getDrag() {
		return position.y;
	}

	public int getHealth() {
		return health;
	}

	/**
	 * Seconds on the animation clock.
	 */
	public float getLifetime() {
		return stateTime;
	}

	public Movable getMover() {
		return mover;
	}

	public void setMover(Movable mover) {
		this.mover = mover;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	/**
	 * The collision shape centred on the position plus the offset, or null.
	 */
	public Shape getShape() {
		Shape s = shape != null ? shape : bounds;
		if (s != null) {
			center.x = position.x + getOffsetX();
			center.y = position.y + getOffsetY();
			s.setCenter(center);
		}
		return s;
	}

	/**
	 * Half the size of the collision shape; 0 without one.
	 */
	public float getRadius() {
		Shape s = shape != null ? shape : bounds;
		if (s instanceof Circle)
			return ((Circle)s).radius;
		if (s instanceof Rectangle)
			return Math.max(((Rectangle)s).width, ((Rectangle)s).height) / 2;
		return 0;
	}

	public boolean overlaps(Shape other) {
		Shape s = getShape();
		return s != null && other != null && s.overlaps(other);
	}

	public boolean overlaps(Pointer other) {
		Shape s = getShape();
		return s != null && other.overlaps(s);
	}

	public void takeDamage(int amount) {
		if (!isInvincible())
			health -= amount;
	}

	public void hit(int strength) {
		takeDamage(strength);
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * True when the owning pool may drop this entity.
	 */
	public boolean recycle() {
		return isDead();
	}

	public boolean isBlocking() {
		return false;
	}

	public boolean isInvincible() {
		return false;
	}

	protected float getBoostSpeed() {
		return 0;
	}

	protected float getBrakeForce() {
		return 0;
	}

	/**
	 * Offset of the collision shape from the position.
	 */
	protected float getOffsetX() {
		return 0;
	}

	protected float getOffsetY() {
		return 0;
	}

	/**
	 * Moves by the mover's velocity (units per second) for delta seconds.
	 */
	public void updateMovement(float delta) {
		previousPosition.x = position.x;
		previousPosition.y = position.y;
		if (mover != null) {
			Vector2 velocity = mover.update(delta);
			position.x += velocity.x * delta;
			position.y += velocity.y * delta;
		}
	}

	/**
	 * Advances the animation clock and moves.
	 */
	public void updateTimers(float delta) {
		stateTime += delta;
		updateMovement(delta);
	}

	public void update(float delta) {
		updateTimers(delta);
	}

	public void draw(CameraRenderer renderer) {
	}

	public void render(CameraRenderer renderer) {
		draw(renderer);
	}
}
