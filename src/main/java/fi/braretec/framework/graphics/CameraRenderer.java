/*
 * Owns an orthographic camera over the shared sprite batch and leaves all drawing calls to
 * subclasses. lookAt moves and zooms the camera while keeping the view inside a bounds rectangle,
 * applyCamera then hands the camera's matrix to the batch, and isVisible lets callers cull points
 * against the current position and zoom.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Display;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.motion.Rectangle;

public abstract class CameraRenderer {
	protected final SpriteBatch batch;
	protected final OrthographicCamera camera;
	protected final Rectangle bounds;
	
	public CameraRenderer() {
		// The batch comes from the shared graphics context, so every renderer draws into the same
		// one.
		batch = GraphicsContext.instance.batch;
		camera = new OrthographicCamera(Display.width, Display.height);

		// Shifting by half the display from the origin puts the view's lower-left corner at the
		// display offset.
		camera.translate(Display.width / 2 + Display.offsetX, Display.height / 2
				+ Display.offsetY, 0);
		camera.update();
		bounds = new Rectangle(0, 0, Display.width, Display.height);
	}

	public float getCameraX() {
		return camera.position.x;
	}

	public float getCameraY() {
		return camera.position.y;
	}

	/**
	 * Reads the same field that lookAt writes its zoom argument into.
	 */
	public float getZoom() {
		return camera.zoom;
	}
	/**
	 * Accepts points strictly within one full display width and height, times zoom, of the camera
	 * centre; at centre (400,240), width 800 and zoom 1, x must lie between -400 and 1200.
	 */
	public boolean isVisible(float x, float y) {
		float csx, csy;
		csx = camera.position.x;
		csy = camera.position.y;
		float wz = Display.width * camera.zoom;
		float hz = Display.height * camera.zoom;
			
		return x>csx-wz && x<csx+wz && y<csy+hz && y>csy-hz;
	}
	
	// The maximum corner is kept in the bounds' width and height fields.
	public void setBounds(float txmin, float tymin, float txmax,
			float tymax) {
		bounds.width = txmax;
		bounds.height = tymax;
		bounds.position.x= txmin;
		bounds.position.y= tymin;

	}

	public void lookAt(float x, float y, float zoom) {

		// Each axis pushes the centre in from the minimum edge first, then from the maximum edge,
		// so a view larger than the bounds ends flush with the maximum; with half height 240, zoom
		// 1, y 100 and minimum 0, y moves to 240.
		float bottomEdge = y - Display.halfHeight * zoom;
		if (bottomEdge < bounds.position.y)
			y += bounds.position.y - bottomEdge;
		float topEdge = y + Display.halfHeight * zoom;
		if (topEdge > bounds.height) {
			y += bounds.height - topEdge;
		}

		float leftEdge = x - Display.halfWidth * zoom;
		if (leftEdge < bounds.position.x)
			x += bounds.position.x - leftEdge;
		float rightEdge = x + Display.halfWidth * zoom;
		if (rightEdge > bounds.width)
			x += bounds.width - rightEdge;

		camera.zoom = zoom;
		camera.position.x = x;
		camera.position.y = y;
		camera.update();
		// Without GL20 the fixed-function pipeline needs the camera matrices loaded directly.
		if (!Display.gl20) {
			camera.apply(Gdx.gl10);
		}

	}

	public void clear() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// Only the colour buffer is cleared, to opaque black.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * Draws from now on through the camera as lookAt left it.
	 */
	public void applyCamera() {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
	}

	public abstract void flush();
	public abstract void drawRegion(Animation region, float stateTime, float x, float y);
	public abstract void drawScaled(Animation region, float stateTime, float x, float y, float scaleX, float scaleY);
	public abstract void drawRotated (Animation region, float stateTime, float x, float y, float scaleX, float scaleY, float degrees);
	public abstract void drawTransformed (Animation region, float stateTime, float x, float y, float scaleX, float scaleY, float degrees, float originX, float originY);
	public abstract void drawFrame (Animation region, float stateTime,float x, float y, int index, float scalex, float scaley, float rotation);
	public abstract void drawColored(Animation region, float stateTime, Color tint, float x,
			float y, float scalex, float scaley, float rotation);

	public abstract void begin();

	public abstract void end();

	public abstract void drawQueued();

}
