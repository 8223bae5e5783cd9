/*
 * Overlay that owns a set of boost arrows and decides each frame which racers get a boost. In RACE
 * mode special boosts go to both racers when they are close, or to one side otherwise; other modes
 * give both racers a plain boost.
 */
package fi.braretec.games.tournaments.overlays;

import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.BoostArrows;
import fi.braretec.games.tournaments.steering.ThresholdState;

public class RaceOverlay extends Overlay {
	private final BoostArrows gates;

	public RaceOverlay(float originX, float originY, float duration, float x,
			int gateSize, int velocity) {
		super(originX, originY, duration, x);
		// The velocity passed to the arrows is capped at 10.
		if (velocity > 10) {
			velocity = 10;
		}
		gates = new BoostArrows(gateSize, velocity, x);
		gates.setPosition(originX, originY);
	}

	@Override
	public void dispose() {
		gates.dispose();
	}

	@Override
	public void draw(final CameraRenderer batch, float delta) {
		gates.draw(batch);
	}

	@Override
	public boolean update(float delta) {
		gates.update(delta);
		if (DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.RACE) {
			// When the two racers are less than 260 apart vertically, both get the special boost.
			if (Math.abs(DaredogsLevel.player.getY()
					- DaredogsLevel.opponent.getY()) < 260) {
				gates.boostSpecial(DaredogsLevel.player, true);
				gates.boostSpecial(DaredogsLevel.opponent, true);
			} else {
				// Otherwise exactly one racer is boosted: the player if isPastPoint holds for the
				// opponent's y, and the opponent if it does not.
				boolean b = ThresholdState.isPastPoint(DaredogsLevel.opponent.getY());
				gates.boostSpecial(DaredogsLevel.player, b);
				gates.boostSpecial(DaredogsLevel.opponent, b ? false : true);
			}
		} else {
			gates.boost(DaredogsLevel.player);
			gates.boost(DaredogsLevel.opponent);
		}
		return false;
	}
}
