package fi.braretec.daredogs.levels.gamemodes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Unit;

/**
 * A row of arrow segments. A unit flying through it in the arrows' direction gets a speed boost,
 * at most once per boost cooldown.
 */
public class SpeedBooster {

	private static final float segmentWidth = 100;
	private static final float boxHeight = 120;
	private static final float boostTime = 1f;
	private static final float boostFactor = 3f;
	private static final float raceBoostFactorBehind = 4f;
	private static final float cooldown = 1.5f;

	private final BraretecAnimation arrow;
	private final int segments;
	private final float rotation;
	/** 1 arrows point right (along the rotation), -1 left. */
	private final float dir;
	private float x, y;

	public SpeedBooster(int dir, int segments, float rotation) {
		this(dir, segments, rotation, false);
	}

	/** iconOnly: drawn straight with a batch (info screen), so its textures are loaded now. */
	public SpeedBooster(int dir, int segments, float rotation, boolean iconOnly) {
		this.dir = (dir < 0) ? -1 : 1;
		this.segments = segments;
		this.rotation = rotation;
		arrow = BraretecAssetLibrary.getAnimation("speedBoostArrow", iconOnly);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Draws the segments on the map; time is the map time. */
	public void update(float time) {
		final float cos = MathUtils.cosDeg(rotation) * dir;
		final float sin = MathUtils.sinDeg(rotation) * dir;
		for (int i = 0; i < segments; i++) {
			arrow.drawOrderDraw(time + i * 0.1f, x + cos * i * segmentWidth, y + sin * i * segmentWidth, dir, 1, rotation);
		}
	}

	public void checkForSpeedBoost(Unit unit) {
		checkForSpeedBoost(unit, boostFactor);
	}

	/** In a race the one behind gets the bigger boost. */
	public void checkForSpeedBoostRace(Unit unit, boolean ahead) {
		checkForSpeedBoost(unit, ahead ? boostFactor : raceBoostFactorBehind);
	}

	private void checkForSpeedBoost(Unit unit, float factor) {
		if (unit == null || unit.getDied() || unit.boostCooldown > 0) return;

		final float cos = MathUtils.cosDeg(rotation) * dir;
		final float sin = MathUtils.sinDeg(rotation) * dir;
		final float dx = unit.getPositionX() - x;
		final float dy = unit.getPositionY() - y;
		// position along the arrows and across them
		final float along = dx * cos + dy * sin;
		final float across = -dx * sin + dy * cos;

		if (along > -segmentWidth / 2 && along < (segments - 0.5f) * segmentWidth && Math.abs(across) < boxHeight / 2) {
			// only a unit flying the arrows' way is boosted
			if (unit.getPlane().getSpeedX() * cos + unit.getPlane().getSpeedY() * sin > 0) {
				unit.getPlane().speedBoost(factor, boostTime);
				unit.boostCooldown = cooldown;
			}
		}
	}

	/** Draws the row centred on x, y with a batch (the race's info screen). */
	public void draw(float time, float x, float y, SpriteBatch batch) {
		final float scale = 0.5f;
		final float start = x - (segments - 1) * segmentWidth * scale * dir / 2;
		for (int i = 0; i < segments; i++) {
			arrow.draw(time + i * 0.1f, start + i * segmentWidth * scale * dir, y, dir * scale, scale, 0, batch);
		}
	}

	public void dispose() {
		arrow.releaseAsset();
	}
}
