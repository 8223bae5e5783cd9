package fi.braretec.daredogs.physics;

import com.badlogic.gdx.math.Vector2;

/**
 * Collision shape of an entity or a touch area.
 */
public interface BoundingShape {

	/** Places the shape on the owner's position. */
	public void move(Vector2 position);

	public boolean overlapPoint(BoundingShape other);

	public boolean overlapPoint(float x, float y);
}
