package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.physics.Rectangle;

/**
 * The finish area of a race. A unit touching it is at the end zone. Its centre is the level's
 * EndzoneX, and the level keeps it as its endzone for the race to check every frame.
 */
public class BraretecMapElementEndzone extends BraretecMapArea {

	public BraretecMapElementEndzone(float scale, Rectangle area) {
		super(scale, area);
		DaredogsLevel.EndzoneX = area.lowerLeft.x + area.width / 2;
		DaredogsLevel.endzone = this;
	}

	/** Checks the player, then the opponent, wherever the camera is. */
	public void checkUnits() {
		check(Game.player);
		check(DaredogsLevel.enemy);
	}

	private void check(Unit unit) {
		if (unit != null && !unit.getDied() && area.overlapPoint(unit.bShape)) {
			unit.atEndZone();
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
	}

	@Override
	public void dispose() {
	}

	@Override
	public void sanityCheck() {
	}
}
