package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Settings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands the frames of the logic to the renderer through three buffers in a ring. The logic fills
 * the buffer at its index and publishes it with incrementLogicReference, which moves the logic on
 * to the next buffer. The renderer draws renderReference: clearDifference jumps it to the newest
 * published buffer, incrementRenderReference steps it one buffer on. The renderer's buffer is
 * never the one being filled. logicCanAdvance and renderCanAdvance make the two sides take turns.
 */
public class DrawBuffer {

	/** The zoom of a camera set without one; the tutorial's intro zoom ends here. */
	public static final float defaultZoom = 1.5f;

	public static final AtomicBoolean logicCanAdvance = new AtomicBoolean(true);
	public static final AtomicBoolean renderCanAdvance = new AtomicBoolean(false);

	public static class DrawReference {
		public float cameraX, cameraY;
		public float zoom = defaultZoom;
		public final Array<drawOrder> array = new Array<drawOrder>(true, 200, drawOrder.class);
		public final Array<primitiveOrder> primitives = new Array<primitiveOrder>(true, 10, primitiveOrder.class);
	}

	private static final DrawReference[] buffers = { new DrawReference(), new DrawReference(), new DrawReference() };

	private static int logicIndex = 0;
	private static int renderIndex = 2;
	private static DrawReference logicReference = buffers[logicIndex];
	public static volatile DrawReference renderReference = buffers[renderIndex];

	// logic side state
	private static int drawPointer;
	private static int primitivePointer;
	private static float cameraX, cameraY;
	private static float zoom = defaultZoom;
	private static boolean hasColor;
	private static float colorR = 1, colorG = 1, colorB = 1, colorA = 1;

	/** Starts filling the logic buffer from its first order. */
	public static void resetArrayPointer() {
		drawPointer = 0;
		primitivePointer = 0;
		logicReference.cameraX = cameraX;
		logicReference.cameraY = cameraY;
		logicReference.zoom = zoom;
	}

	/** The next pooled order of the logic buffer, stamped with the current colour state. */
	public static drawOrder getDrawOrder() {
		final Array<drawOrder> a = logicReference.array;
		if (drawPointer == a.items.length) a.ensureCapacity(a.items.length);
		drawOrder order = a.items[drawPointer];
		if (order == null) {
			order = new drawOrder();
			a.items[drawPointer] = order;
		}
		drawPointer++;
		if (a.size < drawPointer) a.size = drawPointer;

		order.hasColor = hasColor;
		order.r = colorR;
		order.g = colorG;
		order.b = colorB;
		order.a = colorA;
		return order;
	}

	public static primitiveOrder getPrimitiveOrder() {
		final Array<primitiveOrder> a = logicReference.primitives;
		if (primitivePointer == a.items.length) a.ensureCapacity(a.items.length);
		primitiveOrder order = a.items[primitivePointer];
		if (order == null) {
			order = new primitiveOrder();
			a.items[primitivePointer] = order;
		}
		primitivePointer++;
		if (a.size < primitivePointer) a.size = primitivePointer;
		return order;
	}

	/** While on, the following draw orders carry the colour of setColor. */
	public static void setHascolor(boolean value) {
		hasColor = value;
	}

	public static void setColor(float r, float g, float b, float a) {
		colorR = r;
		colorG = g;
		colorB = b;
		colorA = a;
	}

	public static void setCameraPos(Vector2 position) {
		setCameraPos(position.x, position.y);
	}

	public static void setCameraPos(Vector2 position, float newZoom) {
		setCameraPos(position.x, position.y);
		zoom = newZoom;
		logicReference.zoom = newZoom;
	}

	public static void setCameraPos(float x, float y) {
		cameraX = x;
		cameraY = y;
		zoom = defaultZoom;
		logicReference.cameraX = x;
		logicReference.cameraY = y;
		logicReference.zoom = defaultZoom;
	}

	public static float getCameraX() {
		return cameraX;
	}

	public static float getCameraY() {
		return cameraY;
	}

	public static float getZoom() {
		return zoom;
	}

	/** Cuts the logic buffer to the orders filled since resetArrayPointer. */
	public static void clearRest() {
		logicReference.array.size = drawPointer;
		logicReference.primitives.size = primitivePointer;
	}

	/** Publishes the filled logic buffer and moves the logic to the next one. */
	public static synchronized void incrementLogicReference() {
		clearRest();
		logicIndex = (logicIndex + 1) % buffers.length;
		logicReference = buffers[logicIndex];
		drawPointer = 0;
		primitivePointer = 0;
		logicReference.cameraX = cameraX;
		logicReference.cameraY = cameraY;
		logicReference.zoom = zoom;
	}

	/** Makes the renderer draw the newest published buffer. */
	public static synchronized void clearDifference() {
		renderIndex = (logicIndex + buffers.length - 1) % buffers.length;
		renderReference = buffers[renderIndex];
	}

	/** Steps the renderer one buffer on, never onto the buffer being filled. */
	public static synchronized void incrementRenderReference() {
		final int next = (renderIndex + 1) % buffers.length;
		if (next != logicIndex) {
			renderIndex = next;
			renderReference = buffers[renderIndex];
		}
	}

	/** Camera height of the bottom edge of the rendered view. */
	public static float getTofloor() {
		return renderReference.cameraY - Settings.height / 2f * renderReference.zoom;
	}

	/** Camera height of the top edge of the rendered view. */
	public static float getToSky() {
		return renderReference.cameraY + Settings.height / 2f * renderReference.zoom;
	}

	/** Empties every buffer. The cameras are kept. */
	public static synchronized void cleanup() {
		for (DrawReference r : buffers) {
			r.array.size = 0;
			r.primitives.size = 0;
		}
		drawPointer = 0;
		primitivePointer = 0;
		hasColor = false;
	}
}
