package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.graphics.Color;

/**
 * One filled shape for the renderer, filled by the logic through DrawBuffer.getPrimitiveOrder.
 */
public class primitiveOrder {

	public enum primitiveOrderType {
		box
	}

	public primitiveOrderType type;
	public float x, y;
	public float width, height;
	public Color col;
}
