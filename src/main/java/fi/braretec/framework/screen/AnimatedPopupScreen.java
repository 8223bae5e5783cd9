/*
 * Wraps another screen and plays an opening animation over it, then hands drawing and input
 * straight to that screen. show copies the current projection values and sets up either a zooming
 * camera (CenterRotateScale) or a shifted transform (CenterPopup); update moves that transform on
 * each frame until elapsed reaches duration; draw puts the transform into graphics.projection
 * around the wrapped screen's draw. Touch input goes to the wrapped screen only once finished is
 * true. The wrapped screen must also implement Transitionable, because the constructor casts it.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

import fi.braretec.framework.Display;

public class AnimatedPopupScreen extends BaseScreen implements Transitionable {
	public enum AnimationType {
		CenterRotateScale, CenterPopup
	}

	private final BaseScreen screen;
	private final Transitionable inputHandler;
	private final AnimationType animationType;
	private OrthographicCamera camera;
	private float originX;
	private float originY;
	private float duration;
	private float speedX;
	private float speedY;
	private float elapsed;
	private boolean finished;
	private float startZoom;
	private float targetAngle;
	private float currentAngle;
	private final Matrix4 transform;
	private final float[] savedTransform;

	public AnimatedPopupScreen(BaseScreen screen, AnimationType type) {
		this.screen = screen;
		// Throws ClassCastException when the wrapped screen is not a Transitionable.
		inputHandler = (Transitionable) screen;
		this.animationType = type;
		this.transform = new Matrix4();
		// Sized to the projection's value array so show can copy into it with arraycopy.
		this.savedTransform = new float[graphics.projection.getValues().length];
	}

	@Override
	public void addElement(Button element) {
		screen.addElement(element);
	}

	@Override
	public void onBackKey() {
		screen.onBackKey();
	}

	@Override
	public void hide() {
		if (camera != null) {
			camera = null;
		}
		screen.hide();
	}

	@Override
	protected void unload() {
	}

	@Override
	protected void draw() {
		if (!this.finished) {
			// The saved values are put back afterwards, so later drawing uses the projection that
			// show captured.
			graphics.projection.set(transform);
				screen.draw();
			graphics.projection.set(savedTransform);
		} else {
			screen.draw();
		}
	}

	@Override
	public boolean isConfirmed() {
		return inputHandler.isConfirmed();
	}

	@Override
	public int getResult() {
		return inputHandler.getResult();
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean hasCompleted() {
		return finished;
	}

	@Override
	public void show() {
		{
			float[] currentTransform = graphics.projection.getValues();
			System.arraycopy(currentTransform, 0, savedTransform, 0, currentTransform.length);
		}
		switch (animationType) {
		case CenterRotateScale:
			camera = new OrthographicCamera(Display.width, Display.height);
			camera.position.set(400f, 240f, 0);
			camera.zoom = startZoom;
			currentAngle = 0f;
			camera.update();

			break;
		case CenterPopup:
			// Speed needed to cover the distance from origin to centre in duration; e.g. width
			// 800, originX 100, duration 0.5 gives (400 - 100) / 0.5 = 600 per second.
			speedX = (Display.width / 2 - originX) / duration;
			speedY = (Display.height / 2 - originY) / duration;
			transform.set(graphics.projection);
			// The transform starts offset by origin minus centre, e.g. 100 - 400 = -300, so the
			// content first appears at the origin.
			transform.translate(originX - Display.width / 2, originY - Display.height / 2, 0f);
			break;
		default:
			break;
		}
		elapsed = 0f;
		finished = false;
		screen.show();
	}

	@Override
	protected void load() {
	}

	@Override
	public void enter(String result, int id) {
		inputHandler.enter(result, id);
	}

	@Override
	protected void onResume(boolean done, int heightPixels) {
	}

	@Override
	public void onActivated() {
		screen.onActivated();
	}

	/**
	 * Set the seconds taken for the animation to reach the end.
	 * 
	 * @param duration
	 */
	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void skipToEnd() {
		// Moving elapsed past duration makes the next update take the finished branch as well.
		this.elapsed = this.duration + 1;
		finished = true;
	}

	public void setTargetAngle(float targetAngle) {
		this.targetAngle = targetAngle;
	}

	public void setStartZoom(float startZoom) {
		this.startZoom = startZoom;
	}

	@Override
	public boolean isActive() {
		return inputHandler.isActive();
	}

	@Override
	public void touchDown(float f, float g) {
		if (finished) {
			screen.touchDown(f, g);
		}
	}

	@Override
	protected void onTouchDown(float float1, float float2) {
	}

	@Override
	public void touchDragged(float x, float y) {
		if (finished) {
			screen.touchDragged(x, y);
		}
	}

	@Override
	public void onTouchDragged(float x, float y) {
	}

	@Override
	public void touchUp(float float1, float float2) {
		if (finished) {
			screen.touchUp(float1, float2);
		} else {
			// Animations of one second or less cannot be skipped by touch.
			if (this.duration > 1) {
				this.skipToEnd();
			}
		}
	}

	@Override
	protected void onTouchUp(float x, float y) {
	}

	@Override
	protected void onUpdate(float delta) {
	}

	@Override
	public void update(float seconds) {
		// Clamps long frames, so a 0.1 s frame moves the animation only 0.03 s.
		if (seconds > 0.03) {
			seconds = 0.03f;
		}
		elapsed += seconds;
		if (elapsed >= duration) {
			finished = true;
			screen.update(seconds);
		} else {
			switch (animationType) {
			case CenterRotateScale:
				boolean done = false;
				if (Math.abs(1 - camera.zoom) > 0.01) {
					// Closes 1.5 * seconds of the remaining gap; from zoom 0.5 with a 0.03 s step
					// this gives 0.5 + 0.5 * 0.045 = 0.5225.
					camera.zoom += (1 - camera.zoom) * seconds * 1.5f;
				} else {
					done = true;
				}
				// The angle only ever increases towards the target; when it is already at or past
				// the target, only the zoom decides when the animation ends.
				if (currentAngle - targetAngle < 0) {
					float amount = (targetAngle - currentAngle) * seconds * 2f;
					currentAngle += amount;
					camera.rotate(amount, 0f, 0f, 1);
					if (done && Math.abs(currentAngle - targetAngle) < 0.1) {
						this.elapsed = this.duration + 1;
					}
				} else {
					if (done) {
						this.elapsed = this.duration + 1;
					}
				}
				camera.update();
				// draw installs this copy of the camera matrix as the projection.
				transform.set(camera.combined);
				break;
			case CenterPopup:
				// Steps of speedX * seconds add up over the whole duration to the
				// centre-minus-origin distance set in show.
				transform.translate(speedX * (seconds), speedY * (seconds), 0);
				break;
			default:
				break;
			}
		}
	}
}
