package fi.braretec.daredogs.controlls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.maths.MathHelp;

/**
 * A steering wheel turned by the finger: the wheel follows the angle of the touch around its
 * centre, measured from the top. A quarter turn either way gives the full turn rate.
 */
public class CircleWheel implements Steering {

	/** Touches this close to the centre (game units) steer the wheel. */
	private static final float touchRadius = 200;
	/** Touches this close to the centre give no direction. */
	private static final float deadRadius = 15;

	private final float x, y;
	private final float minValue, maxValue;
	private final float scale;
	private final float offsetX, offsetY;
	private BraretecAnimation wheel;
	private float wheelRotation;
	private float value;
	private boolean touched;

	/**
	 * @param x, y the centre in game units
	 * @param minValue turn rates below this count as none
	 * @param maxValue the turn rate at a quarter turn, degrees per second
	 * @param scale the wheel graphic's scale
	 * @param offsetX, offsetY where the graphic sits from the centre
	 */
	public CircleWheel(float x, float y, float minValue, float maxValue, float scale, float offsetX, float offsetY) {
		this.x = x;
		this.y = y;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.scale = scale;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void load() {
		if (wheel == null) wheel = BraretecAssetLibrary.getAnimation("steeringWheel", true);
	}

	@Override
	public void dispose() {
		if (wheel != null) {
			wheel.releaseAsset();
			wheel = null;
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		wheel.draw(0, x + offsetX, y + offsetY, scale, scale, wheelRotation, batch);
	}

	@Override
	public void update(float deltaTime) {
		if (!touched) {
			// a released wheel springs back
			value = 0;
			wheelRotation -= wheelRotation * Math.min(1, 10 * deltaTime);
		}
		touched = false;
	}

	@Override
	public void checkTouch(float screenX, float screenY) {
		float dx = Assets.getFromScreenToGameX(screenX) - x;
		float dy = Assets.getFromScreenToGameY(Gdx.graphics.getHeight() - screenY) - y;
		float distance2 = dx * dx + dy * dy;
		if (distance2 < touchRadius * touchRadius) {
			touched = true;
			if (distance2 > deadRadius * deadRadius) {
				float angle = MathHelp.angle(dx, dy) - 90;
				if (angle < -180) angle += 360;
				if (angle > 90) angle = 90;
				if (angle < -90) angle = -90;
				wheelRotation = angle;
				value = maxValue * angle / 90;
				if (Math.abs(value) < minValue) value = 0;
			}
		}
	}

	@Override
	public float getValue() {
		return value;
	}

	@Override
	public void resetControlls() {
		value = 0;
		wheelRotation = 0;
		touched = false;
	}
}
