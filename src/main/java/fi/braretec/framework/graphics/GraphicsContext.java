/*
 * Shared 2D drawing setup: one fixed projection, a SpriteBatch, a ShapeRenderer built on that
 * batch, and two gradient specs made at construction. Each new instance replaces the static
 * instance and the static gradient generator.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import fi.braretec.framework.Display;

public class GraphicsContext {
	public GraphicsContext(float w, float h) {
		final OrthographicCamera camera = new OrthographicCamera(w, h);
		// Centering the camera at half size moves the origin to the bottom-left corner, shifted by
		// the display offset.
		camera.translate(w/2+Display.offsetX, h/2+Display.offsetY,0);
		camera.update();
		// Copied so the matrix is held here rather than shared with the camera.
		projection = camera.combined.cpy();
		instance = this;		
		gradients = new GradientGenerator();
		this.sunsetSpec = gradients.createGradient(GradientGenerator.GradientType.sunset);
		this.skySpec = gradients.createGradient(GradientGenerator.GradientType.sky);
	}
	public SpriteBatch beginBatch() {
		batch.setProjectionMatrix(projection);
		batch.begin();
		return batch;
	}
	public void dispose() {
		if(batch != null)
		batch.dispose();
		if(shapes != null)
		shapes.dispose();
	}
	/**
	 * Must follow beginBatch; the two calls bracket sprite drawing with the fixed projection.
	 */
	public void endBatch(){
		batch.end();
	}
	public void fillOverlay(float a) {
		drawOverlay(0, 0, 0, a);
	}
	public void drawOverlay(float r, float g, float b, float a) {
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glEnable(GL20.GL_BLEND);

		overlayColor.r = r;
		overlayColor.g = g;
		overlayColor.b = b;
		overlayColor.a = a;
		// fillRect ends the shape renderer itself, so the rectangle is drawn while blending is
		// still enabled.
		shapes.setTransform(projection);
		shapes.fillRect(Display.offsetX,Display.offsetY, Display.width, Display.height, overlayColor);
		shapes.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
	private final GradientSpec sunsetSpec, skySpec;
	public final Matrix4 projection;
	public final SpriteBatch batch = new SpriteBatch(500);
	/**
	 * Field initializers run in declaration order, so batch exists before shapes is built from it.
	 */
	public final ShapeRenderer shapes = new ShapeRenderer(batch);
	public static GradientGenerator gradients;
	public static Color overlayColor = new Color(0.5f,0.5f,1f,0.4f);
	public static GraphicsContext instance;
}
