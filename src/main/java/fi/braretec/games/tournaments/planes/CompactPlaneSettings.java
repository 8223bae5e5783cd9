package fi.braretec.games.tournaments.planes;

import fi.braretec.framework.motion.inertia.FlickScroller;

/**
 * Same tuning as Bravo, but slower at 550.
 */
public class CompactPlaneSettings extends FlickScroller {

	@Override
	public void readTargetHeading() {
		reset();
		mass = 0.85f;
		damping = 2300;
		spring.setBaseFactor(1.f);
		spring.setResponseFactor(1);
		spring.setMinRate(0.005f);
		spring.setMaxRate(0.008f);
		speed = 550;
		velocity.x = speed;
		velocity.y = 0;
	}

}
