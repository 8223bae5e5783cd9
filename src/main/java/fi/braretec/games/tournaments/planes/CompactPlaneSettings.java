/*
 * Matches the Bravo tuning but with a start speed of 550 along positive x, applied after reset on
 * each readTargetHeading.
 */
package fi.braretec.games.tournaments.planes;

import fi.braretec.framework.motion.inertia.FlickScroller;

public class CompactPlaneSettings extends FlickScroller {

	@Override
	public void readTargetHeading() {
		reset();
		mass = 0.85f;
		damping = 2300;
		spring.setArea(1.f);
		spring.setDensity(1);
		spring.setDragCoefficient(0.005f);
		spring.setWidth(0.008f);
		speed = 550;
		velocity.x = speed;
		velocity.y = 0;
	}

}
