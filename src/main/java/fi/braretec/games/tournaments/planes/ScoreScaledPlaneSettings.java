/*
 * Recomputes the start speed on each readTargetHeading from the tournament's level index, at 800
 * plus 20 per level, so index 2 gives 840. The max speed factor is capped at 1.5.
 */
package fi.braretec.games.tournaments.planes;

import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.TournamentState;

public class ScoreScaledPlaneSettings extends FlickScroller {

	@Override
	public void readTargetHeading() {
		reset();
		mass = 0.85f;
		damping = 2300;
		spring.setArea(1.f);
		spring.setDensity(1);
		spring.setDragCoefficient(0.005f);
		spring.setWidth(0.008f);
		speed = 800 + 20 * TournamentState.getLevelIndex();
		setMaxSpeedFactor(1.5f);
		velocity.x = speed;
		velocity.y = 0;
	}

}
