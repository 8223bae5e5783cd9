/*
 * Draws filled boxes and circles as coloured triangles through an immediate-mode renderer, in the
 * sprite batch's projection. drawBox and drawCircle each open and close their own pass. For many
 * primitive orders, startBatching opens one pass, drawPrimitiveOrder adds boxes to it, and
 * endBatching closes it. Alpha blending is on only while a pass is open.
 */
package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.MathUtils;

/**
 * Filled boxes and circles in the batch's current projection (the camera or the GUI). The batch
 * must not be between begin and end while this draws.
 */
public class shapeRenderer {

	public final ImmediateModeRenderer10 renderer;
	private final SpriteBatch batch;
	private boolean batching;

	private static final int circleSegments = 24;

	public shapeRenderer(SpriteBatch batch) {
		this.batch = batch;
		renderer = new ImmediateModeRenderer10();
	}

	private void begin() {
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// With GL_TRIANGLES every three vertices form one triangle, so a box takes six vertices
		// and each circle segment three.
		renderer.begin(batch.getProjectionMatrix(), GL10.GL_TRIANGLES);
	}

	private void end() {
		renderer.end();
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}

	/** Makes room for count more vertices, flushing a full batch. */
	private void reserve(int count) {
		// Ending and restarting the pass flushes the vertices so far, so the next shape starts in
		// an empty buffer instead of overflowing it.
		if (renderer.getNumVertices() + count > renderer.getMaxVertices()) {
			end();
			begin();
		}
	}

	public void startBatching() {
		begin();
		batching = true;
	}

	public void drawPrimitiveOrder(primitiveOrder order) {
		switch (order.type) {
		case box:
			// Six vertices is the two triangles of one box.
			reserve(6);
			box(order.x, order.y, order.width, order.height, order.col);
			break;
		default:
			break;
		}
	}

	public void endBatching() {
		// A call without an open pass does nothing.
		if (batching) {
			end();
			batching = false;
		}
	}

	public void drawBox(float x, float y, float width, float height, Color col) {
		begin();
		box(x, y, width, height, col);
		end();
	}

	public void drawCircle(float x, float y, float radius, Color col) {
		begin();
		// With 24 segments each step is 2π/24, which is 15 degrees, and each segment is a triangle
		// from the centre to two rim points: 72 vertices in all.
		final float step = MathUtils.PI2 / circleSegments;
		for (int i = 0; i < circleSegments; i++) {
			final float a0 = i * step;
			final float a1 = (i + 1) * step;
			vertex(x, y, col);
			vertex(x + radius * (float) Math.cos(a0), y + radius * (float) Math.sin(a0), col);
			vertex(x + radius * (float) Math.cos(a1), y + radius * (float) Math.sin(a1), col);
		}
		end();
	}

	private void box(float x, float y, float width, float height, Color col) {
		// First triangle: bottom left, top left, top right; second: top right, bottom right,
		// bottom left.
		vertex(x, y, col);
		vertex(x, y + height, col);
		vertex(x + width, y + height, col);
		vertex(x + width, y + height, col);
		vertex(x + width, y, col);
		vertex(x, y, col);
	}

	private void vertex(float x, float y, Color col) {
		// The colour is set before each vertex because the renderer gives it to the vertex that
		// follows.
		renderer.color(col.r, col.g, col.b, col.a);
		renderer.vertex(x, y, 0);
	}
}
