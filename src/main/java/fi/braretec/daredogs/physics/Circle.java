/*
 * Circle collision shape that follows its owner's position and tests overlap with other circles,
 * Rectangles and single points; other shape types never overlap.
 */
package fi.braretec.daredogs.physics;

import com.badlogic.gdx.math.Vector2;

/**
 * Circle centred on the owner's position.
 */
public class Circle implements BoundingShape {

	public final Vector2 center;
	public float radius;

	public Circle(float x, float y, float radius) {
		center = new Vector2(x, y);
		this.radius = radius;
	}

	@Override
	public void move(Vector2 position) {
		center.x = position.x;
		center.y = position.y;
	}

	@Override
	public boolean overlapPoint(BoundingShape other) {
		if (other instanceof Circle) {
			Circle c = (Circle) other;
			float r = radius + c.radius;
			// Squared distance against the squared radius sum avoids a root; circles that exactly
			// touch do not overlap.
			return center.dst2(c.center) < r * r;
		} else if (other instanceof Rectangle) {
			return overlapRectangle((Rectangle) other);
		}
		return false;
	}

	@Override
	public boolean overlapPoint(float x, float y) {
		// Points on the rim count, unlike touching circles.
		return center.dst2(x, y) <= radius * radius;
	}

	/** The nearest point of the box to the centre must lie inside the circle. */
	boolean overlapRectangle(Rectangle r) {
		// Clamps the centre into the box per axis: centre x 5 on a box from 10 to 20 gives 10.
		float nearestX = Math.max(r.lowerLeft.x, Math.min(center.x, r.lowerLeft.x + r.width));
		float nearestY = Math.max(r.lowerLeft.y, Math.min(center.y, r.lowerLeft.y + r.height));
		float dx = center.x - nearestX;
		float dy = center.y - nearestY;
		return dx * dx + dy * dy < radius * radius;
	}
}
