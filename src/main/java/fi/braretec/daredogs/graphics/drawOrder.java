package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One sprite for the renderer, filled by the logic through DrawBuffer.getDrawOrder.
 */
public class drawOrder {

	public TextureRegion region;
	public float x, y;
	public float originX, originY;
	public float width, height;
	public float scaleX, scaleY;
	public float rotation;
	public boolean hasColor;
	public float r, g, b, a;
}
