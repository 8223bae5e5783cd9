/*
 * Draws solid rectangles as colored triangles through libGDX's immediate-mode renderer, using the
 * SpriteBatch's projection by default. appendRect opens a triangle run when none is open and adds
 * to it, and end flushes that run. fillRect resets the state and flushes one rectangle at once,
 * and setTransform changes the matrix used by the next run.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Display;

public class ShapeRenderer {
	enum rendering {
		box
	}

	public final ImmediateModeRenderer renderer;
	private rendering mode;
	private boolean drawing;
	private final Texture whiteTexture;
	private Matrix4 matrix;
	 SpriteBatch batch;
	private final Array<PrimitiveOrder>orders;

	
	public ShapeRenderer(final SpriteBatch batch) {
		if(Display.gl20) {
			// Holds up to 10000 vertices, with per-vertex color and no normals or texture
			// coordinates.
			renderer = new ImmediateModeRenderer20(10000, false, true, 0);
			// A 4x4 all-white texture, bound in fillRect and setTransform; the GL10 path has none.
			final Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGB565);
			pixmap.setColor(1, 1, 1, 1);
			pixmap.fillRectangle(0, 0, 4, 4);
			whiteTexture = new Texture(pixmap);
			pixmap.dispose();
		}
		else {
			renderer = new ImmediateModeRenderer10(10000);
			whiteTexture = null;
		}
		this.batch = batch;
		this.matrix = batch.getProjectionMatrix();
		orders = new Array<PrimitiveOrder>(false, 50, PrimitiveOrder.class);
	}

	public void dispose () {
		renderer.dispose();
		if (whiteTexture != null) {
			whiteTexture.dispose();
		}
	}


	public void fillRect(float x,float y, float width, float height, Color color) {
		mode = null;
		drawing = false;
		this.matrix = batch.getProjectionMatrix();
		if(whiteTexture != null) {
			Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
			whiteTexture.bind();
		}
		appendRect( x, y, width, height, color);
		renderer.end();
		drawing = false;
	}
	public void appendRect(float x,float y, float width, float height, Color color) {
		// A new run begins only when box mode is not already active, and any open run is closed
		// first, so consecutive rectangles share one begin.
		if (mode != rendering.box) {
			if (drawing)
				renderer.end();
			renderer.begin(matrix, GL20.GL_TRIANGLES);
			mode = rendering.box;
			drawing = true;
		}
		
		// Two triangles share the diagonal: (10,20) with size 30 by 40 gives
		// (10,20),(10,60),(40,60) and then (40,60),(40,20),(10,20).
		float x2 = x+width;
		float y2 = y+height;		
		 renderer.color(color.r, color.g, color.b, color.a);
		 renderer.vertex(x, y, 0);
		 renderer.color(color.r, color.g, color.b, color.a);
		 renderer.vertex(x, y2, 0);
		 renderer.color(color.r, color.g, color.b, color.a);
		 renderer.vertex(x2, y2, 0);

		 renderer.color(color.r, color.g, color.b, color.a);
		 renderer.vertex(x2, y2, 0);
		 renderer.color(color.r, color.g, color.b, color.a);
		 renderer.vertex(x2, y, 0);
		 renderer.color(color.r, color.g, color.b, color.a);
		 renderer.vertex(x, y, 0);
	}
	public void end () {
		// With no open run there is nothing to flush, and the call returns.
		if (!drawing)	return;
		drawing = false;
		mode = null;
		renderer.end(); // this makes shapes visible
	}
	public void begin () {
	setTransform(batch.getProjectionMatrix());
	}

	/** @param matrix Transformation matrix. */
	public void setTransform (Matrix4 matrix) {
		drawing = false;
		mode = null;
		this.matrix = matrix;

		if(whiteTexture != null)
			whiteTexture.bind();
	}	
}
