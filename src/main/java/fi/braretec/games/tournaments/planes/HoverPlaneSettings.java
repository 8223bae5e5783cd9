package fi.braretec.games.tournaments.planes;

import fi.braretec.framework.motion.inertia.FlickScroller;

/**
 * Unlike the other planes, mass is 1 here.
 */
public class HoverPlaneSettings extends FlickScroller {

	@Override
	public void readTargetHeading() {
		reset();
		mass = 1;
		damping = 2300;
		spring.setBaseFactor(1.f);
		spring.setResponseFactor(1);
		spring.setMinRate(0.01f);
		spring.setMaxRate(0.03f);
		speed = 500;
		velocity.x = speed;
		velocity.y = 0;
		setMaxSpeed(10);
	}

	@Override
	public void applyDrag(float delta) {
		spring.setResponseFactor(0.5f);
	}
}
