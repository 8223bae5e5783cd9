package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.daredogs.GameGFX;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.graphics.drawOrder;

/**
 * One picture of an animation: texture regions placed around the frame's origin. Each element is
 * drawn centred on its position, turned and scaled; the whole frame is then placed, scaled and
 * turned as one. An element of a mirrored frame (one negative scale) turns the other way.
 */
public class Frame {

	private static GameGFX gameGfx;

	public final element[] elements;

	public Frame(element[] elements) {
		this.elements = elements;
	}

	public class element {
		public float x, y;
		public float rotation;
		public float scaleX, scaleY;
		public final int flipped;
		public BraretecTextureRegion region;

		public element(float x, float y, float rot, float scX, float scY, int flipped, BraretecTextureRegion region) {
			this.x = x;
			this.y = y;
			this.rotation = rot;
			this.scaleX = scX;
			this.scaleY = scY;
			this.flipped = flipped;
			this.region = region;
		}

		/** The element's own x scale, mirrored when it is flipped. */
		float getOwnScaleX() {
			return flipped != 0 ? -scaleX : scaleX;
		}
	}

	/** The GUI camera's size bounds drawFrameClipping. */
	public static void setGameGfx(GameGFX gfx) {
		gameGfx = gfx;
	}

	// Results of place(): the element's centre x and y, rotation, x and y scale in the world. The
	// batch draws (GL thread) and the draw orders (logic thread) each have their own.
	private static final float[] batchPlace = new float[5];
	private static final float[] orderPlace = new float[5];

	/**
	 * Places element e of a frame drawn at (x, y) with the scale (sx, sy) and rotation rot. With
	 * rotateLayout off the element offsets are scaled but not turned.
	 */
	private static void place(element e, float x, float y, float sx, float sy, float rot, boolean rotateLayout, float[] out) {
		final float ex = e.x * sx;
		final float ey = e.y * sy;
		if (rotateLayout && rot != 0) {
			final float cos = MathUtils.cosDeg(rot);
			final float sin = MathUtils.sinDeg(rot);
			out[0] = x + ex * cos - ey * sin;
			out[1] = y + ex * sin + ey * cos;
		} else {
			out[0] = x + ex;
			out[1] = y + ey;
		}
		out[2] = (sx * sy < 0) ? rot - e.rotation : rot + e.rotation;
		out[3] = sx * e.getOwnScaleX();
		out[4] = sy * e.scaleY;
	}

	private static void draw(element e, SpriteBatch batch) {
		final TextureRegion r = e.region.region;
		if (r == null) return;
		final float[] p = batchPlace;
		final float ox = e.region.originX;
		final float oy = e.region.originY;
		batch.draw(r, p[0] - ox, p[1] - oy, ox, oy, e.region.width, e.region.height, p[3], p[4], p[2]);
	}

	private static void pushOrder(element e) {
		final TextureRegion r = e.region.region;
		if (r == null) return;
		final float[] p = orderPlace;
		final drawOrder order = DrawBuffer.getDrawOrder();
		order.region = r;
		order.originX = e.region.originX;
		order.originY = e.region.originY;
		order.width = e.region.width;
		order.height = e.region.height;
		order.x = p[0] - order.originX;
		order.y = p[1] - order.originY;
		order.scaleX = p[3];
		order.scaleY = p[4];
		order.rotation = p[2];
	}

	public void drawFrame(float x, float y, float sx, float sy, float rot, SpriteBatch batch) {
		for (int i = 0; i < elements.length; i++) {
			place(elements[i], x, y, sx, sy, rot, true, batchPlace);
			draw(elements[i], batch);
		}
	}

	/**
	 * Draws this frame riding on the first element of follow (drawn at x, y): the offset is in that
	 * element's space, and its rotation and scale add to the frame's.
	 */
	public void drawFrame(float x, float y, float offX, float offY, float sx, float sy, float rot, SpriteBatch batch, Frame follow) {
		float baseX = x;
		float baseY = y;
		float baseRot = rot;
		float baseSx = sx;
		float baseSy = sy;
		if (follow != null && follow.elements.length > 0) {
			final element f = follow.elements[0];
			final float fsx = f.getOwnScaleX();
			final float fsy = f.scaleY;
			final float ox = offX * fsx;
			final float oy = offY * fsy;
			final float cos = MathUtils.cosDeg(f.rotation);
			final float sin = MathUtils.sinDeg(f.rotation);
			baseX = x + f.x + ox * cos - oy * sin;
			baseY = y + f.y + ox * sin + oy * cos;
			baseRot = rot + f.rotation;
			baseSx = sx * fsx;
			baseSy = sy * fsy;
		} else {
			baseX = x + offX;
			baseY = y + offY;
		}
		drawFrame(baseX, baseY, baseSx, baseSy, baseRot, batch);
	}

	/** drawFrame without the elements that lie outside the GUI view. */
	public static void drawFrameClipping(Frame f, float x, float y, float sx, float sy, float rot, SpriteBatch batch) {
		final float viewW = gameGfx != null ? gameGfx.camera.viewportWidth : 800;
		final float viewH = gameGfx != null ? gameGfx.camera.viewportHeight : 480;
		for (int i = 0; i < f.elements.length; i++) {
			final element e = f.elements[i];
			place(e, x, y, sx, sy, rot, true, batchPlace);
			final float[] p = batchPlace;
			final float radius = 0.5f * Math.max(e.region.width * Math.abs(p[3]), e.region.height * Math.abs(p[4])) * 1.4143f;
			if (p[0] + radius < 0 || p[0] - radius > viewW || p[1] + radius < 0 || p[1] - radius > viewH) continue;
			draw(e, batch);
		}
	}

	/** Pushes one draw order per element to the logic's draw buffer. */
	public static void drawOrderDraw(Frame f, float x, float y, float sx, float sy, float rot) {
		for (int i = 0; i < f.elements.length; i++) {
			place(f.elements[i], x, y, sx, sy, rot, true, orderPlace);
			pushOrder(f.elements[i]);
		}
	}

	/** Like drawOrderDraw, but only the sprites turn; the element layout stays upright. */
	public static void drawOrderDrawNoRotation(Frame f, float x, float y, float sx, float sy, float rot) {
		for (int i = 0; i < f.elements.length; i++) {
			place(f.elements[i], x, y, sx, sy, rot, false, orderPlace);
			pushOrder(f.elements[i]);
		}
	}

	/** Like drawOrderDraw, but the frame turns around the point (x + rotX, y + rotY). */
	public static void drawOrderDrawWithRotationPoint(Frame f, float x, float y, float sx, float sy, float rot, float rotX, float rotY) {
		final float cos = MathUtils.cosDeg(rot);
		final float sin = MathUtils.sinDeg(rot);
		// the frame origin seen from the pivot, turned
		final float dx = -rotX * cos + rotY * sin;
		final float dy = -rotX * sin - rotY * cos;
		drawOrderDraw(f, x + rotX + dx, y + rotY + dy, sx, sy, rot);
	}

	/** Width of the box around all elements at scale 1. */
	public static float getWidth(Frame f) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (int i = 0; i < f.elements.length; i++) {
			final element e = f.elements[i];
			final float half = 0.5f * e.region.width * Math.abs(e.scaleX);
			min = Math.min(min, e.x - half);
			max = Math.max(max, e.x + half);
		}
		return f.elements.length > 0 ? max - min : 0;
	}

	/** Height of the box around all elements at scale 1. */
	public static float getHeight(Frame f) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (int i = 0; i < f.elements.length; i++) {
			final element e = f.elements[i];
			final float half = 0.5f * e.region.height * Math.abs(e.scaleY);
			min = Math.min(min, e.y - half);
			max = Math.max(max, e.y + half);
		}
		return f.elements.length > 0 ? max - min : 0;
	}

	/** Takes and loads every region of the frame. */
	public void loadAll() {
		for (int i = 0; i < elements.length; i++) {
			elements[i].region.getAsset();
			elements[i].region.load();
		}
	}

	/** Gives the regions back; ones no longer used are disposed at the next clearDisposables. */
	public void dispose() {
		for (int i = 0; i < elements.length; i++) {
			elements[i].region.releaseAsset();
		}
	}

	public void sanityCheck() {
		for (int i = 0; i < elements.length; i++) {
			elements[i].region.sanityCheck();
		}
	}

	public void disposePixmaps() {
		for (int i = 0; i < elements.length; i++) {
			elements[i].region.disposePixmap();
		}
	}

	/** True when an element's region has no texture region to draw. */
	public boolean checkNullPointers() {
		for (int i = 0; i < elements.length; i++) {
			if (elements[i].region.region == null) return true;
		}
		return false;
	}

	/** Loads the regions that have nothing to draw, at once. */
	public void checkLoading() {
		for (int i = 0; i < elements.length; i++) {
			final BraretecTextureRegion r = elements[i].region;
			if (r.region == null) {
				if (r.getDisposed()) r.load();
				else r.resume();
				r.loadFromQueue();
			}
		}
	}
}
