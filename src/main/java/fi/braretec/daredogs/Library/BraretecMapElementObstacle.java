package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.physics.Airplane;
import fi.braretec.daredogs.physics.Rectangle;

/**
 * A solid area. A unit flying into it bounces off the side it came through.
 */
public class BraretecMapElementObstacle extends BraretecMapArea {

	public BraretecMapElementObstacle(float scale, Rectangle area) {
		super(scale, area);
	}

	private void check(Unit unit) {
		if (unit == null || unit.getDied() || !area.overlapPoint(unit.bShape)) return;

		final Airplane plane = unit.getPlane();
		final float vx = plane.getSpeedX();
		final float vy = plane.getSpeedY();
		final float px = unit.getPositionX();
		final float py = unit.getPositionY();

		// The side the unit is nearest to is the one it came through.
		final float left = px - area.lowerLeft.x;
		final float right = area.lowerLeft.x + area.width - px;
		final float bottom = py - area.lowerLeft.y;
		final float top = area.lowerLeft.y + area.height - py;
		final float side = Math.min(left, right);
		final float vertical = Math.min(bottom, top);

		// forceBump keeps -0.3 of the old velocity, so these leave 0.7 of the speed, reflected.
		if (side < vertical) {
			if ((left < right && vx > 0) || (right <= left && vx < 0)) {
				plane.forceBump(-0.4f * vx, vy);
				plane.setNoCanBump();
			}
		} else {
			if ((bottom < top && vy > 0) || (top <= bottom && vy < 0)) {
				plane.forceBump(vx, -0.4f * vy);
				plane.setNoCanBump();
			}
		}
	}

	@Override
	public void draw(float absX, float absY, SpriteBatch batch) {
	}

	@Override
	public boolean update(float deltaTime) {
		return false;
	}

	@Override
	public void draw(float time) {
		check(Game.player);
		check(DaredogsLevel.enemy);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void sanityCheck() {
	}
}
