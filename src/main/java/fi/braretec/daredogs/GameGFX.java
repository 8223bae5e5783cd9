/*
 * Owns the sprite batch, the camera, a fixed screen-space projection and the shape renderer, and
 * draws each screen: loading, intro, cutscene, get-ready, the running game and its GUI. The world
 * is drawn from DrawBuffer.renderReference, and atomic flags pass control back and forth with the
 * logic side. Each world frame first paints a full-screen sky gradient that depends on distance to
 * floor and sky, then the sprites and primitives on top. The static self lets the drawBoundary
 * helpers reach the instance built last.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Matrix4;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Library.BraretecCutscene;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.graphics.Gradient;
import fi.braretec.daredogs.graphics.GradientGenerator;
import fi.braretec.daredogs.graphics.drawOrder;
import fi.braretec.daredogs.graphics.primitiveOrder;
import fi.braretec.daredogs.graphics.shapeRenderer;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.physics.Circle;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.ui.UIelement;

public class GameGFX 
{
	/**
	 * Set by the constructor. The renderer field below points at its immediate-mode renderer, so
	 * both draw through the same object.
	 */
	public static shapeRenderer basicRenderer;

	private Texture loadingTexture;
	private Texture daredogsTexture;
	private Texture BraretecTexture;
	public final OrthographicCamera camera;
	private final Matrix4 guiProjection;
	public final SpriteBatch gamebatch;
	private BraretecAnimation getReady;

	private Gradient skyblue;
	private Gradient currentSunset;

	private ImmediateModeRenderer10 renderer;
	private Gradient[] sunsets;

	private float introTime;

	/**
	 * Default colour for the drawBoundary overloads that take no colour.
	 */
	public static Color color = new Color(0.5f, 0.5f, 1f, 0.4f);

	/**
	 * Only assigned at the end of the constructor, so the static drawBoundary overloads that take
	 * no GameGFX need an instance to exist first.
	 */
	public static GameGFX self;

	public void rollNewSunset()
	{
		// Picks one of the pre-built sunset gradients by an index from 0 to length - 1. Rolling
		// again changes only the lower colour of the sky.
		currentSunset = sunsets[random.rand.nextInt(sunsets.length)];
	}

	public GameGFX(float sW, float sH)
	{
		loadingTexture = new Texture(Gdx.files.internal("loading.png"));
		daredogsTexture = new Texture(Gdx.files.internal("daredogs.png"));
		BraretecTexture = new Texture(Gdx.files.internal("bugbytelogo.png"));
		gamebatch = new SpriteBatch(50);
		basicRenderer = new shapeRenderer(gamebatch);
		renderer = basicRenderer.renderer;
		camera = new OrthographicCamera(sW, sH);
		// Shifting the camera by half the screen size puts world (0,0) at the lower-left corner.
		// For example, with 800x480 the camera center sits at (400,240).
		camera.translate(sW / 2, sH / 2f, 0);

		camera.update();
		// Copied once here and never updated, so GUI drawing stays in screen coordinates however
		// the camera later moves or zooms.
		guiProjection = camera.combined.cpy();
		skyblue = new Gradient();

		skyblue.setColors(new float[]
		{ (126f / 255f), (170f / 255f), (220f / 255f), 0.1f, 0.2f, 0.4f, 0, 0, 0.1f });
		skyblue.setTimeline(new float[]
		{ 0.1f, 0.4f, 0.8f });

		sunsets = new Gradient[10];
		GradientGenerator gen = new GradientGenerator();
		for (int i = 0; i < sunsets.length; i++)
		{
			sunsets[i] = gen.generateGradient(GradientGenerator.GradientType.sunset);
		}
		// Must run after the sunsets array is filled, or the pick lands on a null slot.
		rollNewSunset();

		self = this;
	}

	public void renderGUI()
	{
		gamebatch.setProjectionMatrix(guiProjection);
		gamebatch.begin();
		for (UIelement element : Assets.uiElements)
		{
			element.draw(gamebatch);
		}

		// Steering and weapon controls are only drawn while the game is running. Other states show
		// only the shared UI elements.
		if (Game.gameState == GameState.RUNGAME)
		{
			Game.steering.draw(gamebatch);
			Game.weaponsControll.draw(gamebatch);
		}
		gamebatch.end();
		// Called after end(), so the cooldown display is drawn outside this sprite batch and on
		// top of it.
		Game.weaponsControll.drawCooldowns();
	}

	/**
	 * Returns true when there is no cutscene or skipping is set. Otherwise it returns whatever
	 * play reports, and the UI elements are drawn over the cutscene either way.
	 */
	public boolean drawCutscene(float deltaTime)
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		gamebatch.setProjectionMatrix(guiProjection);
		gamebatch.begin();
		boolean finished = true;
		if (DaredogsLevel.cs != null && !BraretecCutscene.skip)
		{
			finished = DaredogsLevel.cs.play(deltaTime, gamebatch);

		}
		for (UIelement element : Assets.uiElements)
		{
			element.draw(gamebatch);
		}

		gamebatch.end();
		return finished;

	}

	public void render()
	{
		// Handshake with the logic side: once a render reference is marked ready, the flag is
		// cleared, clearDifference runs and logic is allowed to produce the next frame.
		if (DrawBuffer.renderCanAdvance.get())
		{

			DrawBuffer.renderCanAdvance.set(false);
			DrawBuffer.clearDifference();
			DrawBuffer.logicCanAdvance.set(true);

		}

		camera.zoom = DrawBuffer.renderReference.zoom;
		camera.position.x = DrawBuffer.renderReference.cameraX;
		camera.position.y = DrawBuffer.renderReference.cameraY;
		camera.update();
		camera.apply(Gdx.gl10);
		// The sky is drawn before the sprite batch begins, so every sprite lands on top of it.
		drawGradient();
		gamebatch.setProjectionMatrix(camera.combined);
		gamebatch.begin();

		drawOrder[] locals = DrawBuffer.renderReference.array.items;
		int size = DrawBuffer.renderReference.array.size;
		// Tracks whether the batch still carries a tint, so setColor is called only when an order
		// changes it or when the batch must go back to white.
		boolean colorChanged = false;
		for (int i = 0; i < size; i++)
		{
			drawOrder drawThis = locals[i];
			if (drawThis.hasColor)
			{
				gamebatch.setColor(drawThis.r, drawThis.g, drawThis.b, drawThis.a);
				colorChanged = true;
			} else if (colorChanged)
			{
				gamebatch.setColor(1, 1, 1, 1);
				colorChanged = false;
			}

			gamebatch.draw(drawThis.region, drawThis.x, drawThis.y, drawThis.originX, drawThis.originY,
					drawThis.width, drawThis.height, drawThis.scaleX, drawThis.scaleY, drawThis.rotation);
		}
		// The last order's colour is not left on the batch for the GUI and the next frame.
		if (colorChanged)
			gamebatch.setColor(1, 1, 1, 1);
		gamebatch.end();

		basicRenderer.startBatching();

		// Primitive orders are drawn after the sprite batch ends, so they appear above all
		// sprites.
		for (primitiveOrder drawThis : DrawBuffer.renderReference.primitives)
		{
			basicRenderer.drawPrimitiveOrder(drawThis);
		}

		basicRenderer.endBatching();

		// Only reports errors: a non-zero GL error code is printed and rendering carries on.
		int glError = Gdx.gl10.glGetError();
		if (glError != 0)
		{
			System.out.println("GAMEGFX :GL ERROR:" + glError);
		}

	}

	private void drawGradient()
	{

		// Distance values are divided by 4000 to get gradient positions. For example, toFloor 2000
		// gives a low position of 0.55 and toSky 1000 gives a high position of 0.25.
		drawGradient((DrawBuffer.getTofloor() / 4000f) + 0.05f, DrawBuffer.getToSky() / 4000f);
	}

	private void drawGradient(float lowPos, float highPos)
	{
		// Two triangles cover the 800x480 screen in GUI space, blending from the sunset colour at
		// the bottom edge to the sky colour at the top.
		renderer.begin(guiProjection, GL10.GL_TRIANGLES);

		float[] low = currentSunset.getColor(lowPos);
		float[] high = skyblue.getColor(highPos);

		renderer.color(low[0], low[1], low[2], 1); // bottom
		// left
		renderer.vertex(0, 0, 0);

		renderer.color(high[0], high[1], high[2], 1); // top left
		renderer.vertex(0, 480, 0);

		renderer.color(high[0], high[1], high[2], 1); // top right
		renderer.vertex(800, 480, 0);

		renderer.color(high[0], high[1], high[2], 1); // top right
		renderer.vertex(800, 480, 0);

		renderer.color(low[0], low[1], low[2], 1); // bottom right
		renderer.vertex(800, 0, 0);

		renderer.color(low[0], low[1], low[2], 1); // bottom left
		renderer.vertex(0, 0, 0);

		renderer.end();
	}

	public void drawLoading()
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		gamebatch.setProjectionMatrix(guiProjection);
		gamebatch.begin();
		gamebatch.draw(loadingTexture, 400 - loadingTexture.getWidth() / 2, 240);
		gamebatch.end();
	}

	public void renderTransparentBox(float alpha)
	{
		// Blending is on only while this box draws and is turned off after, so later drawing is
		// not affected by it.
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glEnable(GL20.GL_BLEND);

		// Cover screen with a transparent black box
		renderer.begin(guiProjection, GL10.GL_TRIANGLES);
		renderer.color(0, 0, 0, alpha);
		renderer.vertex(0, 0, 0);

		renderer.color(0, 0, 0, alpha);
		renderer.vertex(0, 480, 0);

		renderer.color(0, 0, 0, alpha);
		renderer.vertex(800, 480, 0);

		renderer.color(0, 0, 0, alpha);
		renderer.vertex(800, 480, 0);

		renderer.color(0, 0, 0, alpha);
		renderer.vertex(800, 0, 0);

		renderer.color(0, 0, 0, alpha);
		renderer.vertex(0, 0, 0);

		renderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	/**
	 * Same full-screen overlay as the alpha-only version, but with a caller-chosen colour instead
	 * of black.
	 */
	public void renderTransparentBox(float r, float g, float b, float a)
	{
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glEnable(GL20.GL_BLEND);

		// Cover screen with a transparent colored box
		renderer.begin(guiProjection, GL10.GL_TRIANGLES);
		renderer.color(r, g, b, a);
		renderer.vertex(0, 0, 0);

		renderer.color(r, g, b, a);
		renderer.vertex(0, 480, 0);

		renderer.color(r, g, b, a);
		renderer.vertex(800, 480, 0);

		renderer.color(r, g, b, a);
		renderer.vertex(800, 480, 0);

		renderer.color(r, g, b, a);
		renderer.vertex(800, 0, 0);

		renderer.color(r, g, b, a);
		renderer.vertex(0, 0, 0);

		renderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	public void setupLighting()
	{
		Gdx.gl.glEnable(GL10.GL_LIGHTING);
		Gdx.gl.glEnable(GL10.GL_LIGHT0);
		// A w component of 0 makes LIGHT0 a directional light in fixed-function OpenGL, not a
		// positional one.
		Gdx.gl10.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, new float[]
		{ -100, 100, -1, 0 }, 0);
		Gdx.gl10.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, new float[]
		{ 1, 1, 1, 1 }, 0);
	}

	// returns true when done playing
	public boolean drawIntro(int dummy)
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		gamebatch.setProjectionMatrix(guiProjection);
		gamebatch.begin();
		boolean ret = false;
		// Up to a count of 15 the loading and title images are shown. Past it the logo is shown
		// and the 5-second timer runs.
		if (dummy > 15)
		{
			if (BraretecTexture != null)
			{
				gamebatch.draw(BraretecTexture, 130, 0);
			}

			introTime += Gdx.graphics.getDeltaTime();
			// introTime keeps growing across calls, so this returns true on every call once more
			// than 5 seconds have built up.
			if (introTime > 5f)
				ret = true;
		} else
		{
			gamebatch.draw(loadingTexture, 155, 240);
			gamebatch.draw(daredogsTexture, 385, 238);
		}
		gamebatch.end();
		return ret;
	}

	public void drawGetReady(float getReadyTimer)
	{

		// Unlike render, this advances the render reference itself and does not set
		// logicCanAdvance, so logic is not released from here.
		if (DrawBuffer.renderCanAdvance.get())
		{
			DrawBuffer.renderCanAdvance.set(false);
			DrawBuffer.incrementRenderReference();

		}

		camera.position.x = DrawBuffer.renderReference.cameraX;
		camera.position.y = DrawBuffer.renderReference.cameraY;
		camera.zoom = DrawBuffer.renderReference.zoom;
		camera.update();
		camera.apply(Gdx.gl10);

		drawGradient();
		gamebatch.setProjectionMatrix(camera.combined);
		gamebatch.begin();
		for (drawOrder drawThis : DrawBuffer.renderReference.array)
		{
			gamebatch.draw(drawThis.region, drawThis.x, drawThis.y, drawThis.originX, drawThis.originY,
					drawThis.width, drawThis.height, drawThis.scaleX, drawThis.scaleY, drawThis.rotation);
		}
		gamebatch.end();
		gamebatch.setProjectionMatrix(guiProjection);
		gamebatch.begin();
		// The animation time runs backwards as the timer grows. For example, a timer of 1 gives
		// 1.35 and a timer of 3.7 gives 0. loadGetReady must have run first.
		float t = 1.85f - 0.5f * getReadyTimer;
		getReady.draw(t, 400, 300, gamebatch);
		gamebatch.end();

	}

	/**
	 * Leaves the batch open, so the caller must call endBatching before any other begin.
	 */
	public SpriteBatch beginGuiBatching()
	{
		gamebatch.setProjectionMatrix(guiProjection);
		gamebatch.begin();
		return gamebatch;
	}

	public SpriteBatch beginCameraBatching(float x, float y, float zoom)
	{
		camera.position.x = x;
		camera.position.y = y;
		camera.zoom = zoom;
		camera.update();
		camera.apply(Gdx.gl10);
		gamebatch.setProjectionMatrix(camera.combined);
		gamebatch.begin();
		return gamebatch;
	}

	public void endBatching()
	{
		gamebatch.end();
	}

	public static void drawBoundary(Rectangle toDraw)
	{
		drawBoundary(toDraw, self, color);
	}

	public static void drawBoundary(Rectangle toDraw, GameGFX gameGfx, Color col)
	{
		// The batch is begun and ended with no draws in between, which leaves its projection set
		// to guiProjection before the shape is drawn.
		gameGfx.beginGuiBatching();
		gameGfx.endBatching();

		Rectangle r = toDraw;
		// w and h are screen pixels per settings unit, and coordinates are divided by them. For
		// example, a 1600x960 screen with 800x480 settings gives w = h = 2, so x 200 is drawn at
		// 100.
		float w = (float) Gdx.graphics.getWidth() / (float) Settings.width;
		float h = (float) Gdx.graphics.getHeight() / (float) Settings.height;
		basicRenderer.drawBox(r.lowerLeft.x / w, r.lowerLeft.y / h, r.width / w, r.height / h, col);

	}

	public void loadGetReady()
	{
		getReady = BraretecAssetLibrary.getAnimation("getReady", false);
	}

	public void disposeLoading()
	{
		// Only the intro textures are freed here. loadingTexture stays alive until dispose.
		daredogsTexture.dispose();
		BraretecTexture.dispose();
	}

	public void dispose()
	{
		if (loadingTexture != null)
		{
			loadingTexture.dispose();
		}

		if (gamebatch != null)
		{
			gamebatch.dispose();
		}

	}

	public static void drawBoundary(Circle circle, GameGFX gameGfx, Color col)
	{
		gameGfx.beginGuiBatching();
		gameGfx.endBatching();
		float w = (float) Gdx.graphics.getWidth() / (float) Settings.width;
		float h = (float) Gdx.graphics.getHeight() / (float) Settings.height;
		// The radius is divided by the ratio of screen area to settings area. For example, a 2x
		// scale on each axis gives 4, so a radius of 40 is drawn as 10.
		float r = (float) (Gdx.graphics.getWidth() * Gdx.graphics.getHeight())
				/ (float) (Settings.width * Settings.height);

		basicRenderer.drawCircle(circle.center.x / w, circle.center.y / h, circle.radius / r, col);

	}

	public static void drawBoundary(Circle circle)
	{
		drawBoundary(circle, self, color);

	}

	public static void drawBoundary(Circle circle, Color col)
	{
		drawBoundary(circle, self, col);

	}

}
