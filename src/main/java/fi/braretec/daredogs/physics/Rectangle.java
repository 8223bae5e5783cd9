package fi.braretec.daredogs.physics;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.GameGFX;

/**
 * Axis aligned box. The x and y given to the constructor are kept as the offset of the lower-left
 * corner from the owner's position, so (-40, -40, 80, 80) stays centred on the entity.
 */
public class Rectangle implements BoundingShape {

	public final Vector2 lowerLeft;
	public float width;
	public float height;
	private final float offsetX;
	private final float offsetY;

	public Rectangle(float x, float y, float width, float height) {
		lowerLeft = new Vector2(x, y);
		this.width = width;
		this.height = height;
		offsetX = x;
		offsetY = y;
	}

	@Override
	public void move(Vector2 position) {
		lowerLeft.x = position.x + offsetX;
		lowerLeft.y = position.y + offsetY;
	}

	@Override
	public boolean overlapPoint(BoundingShape other) {
		if (other instanceof Rectangle) {
			Rectangle r = (Rectangle) other;
			return lowerLeft.x < r.lowerLeft.x + r.width && r.lowerLeft.x < lowerLeft.x + width
					&& lowerLeft.y < r.lowerLeft.y + r.height && r.lowerLeft.y < lowerLeft.y + height;
		} else if (other instanceof Circle) {
			return ((Circle) other).overlapRectangle(this);
		}
		return false;
	}

	@Override
	public boolean overlapPoint(float x, float y) {
		return x >= lowerLeft.x && x <= lowerLeft.x + width && y >= lowerLeft.y && y <= lowerLeft.y + height;
	}

	public void drawBoundingShape() {
		GameGFX.drawBoundary(this);
	}
}
