/*
 * Tunes a heavier plane with mass 1, drag 0.01, width 0.03, a start speed of 500 and a max speed
 * factor of 10.
 */
package fi.braretec.games.tournaments.planes;

import fi.braretec.framework.motion.inertia.FlickScroller;

public class HoverPlaneSettings extends FlickScroller {

	@Override
	public void readTargetHeading() {
		reset();
		mass = 1;
		damping = 2300;
		spring.setArea(1.f);
		spring.setDensity(1);
		spring.setDragCoefficient(0.01f);
		spring.setWidth(0.03f);
		speed = 500;
		velocity.x = speed;
		velocity.y = 0;
		setMaxSpeedFactor(10);
	}

	@Override
	public void applyDrag(float delta) {
		// Each drag step only sets spring density to 0.5 instead of running the base drag.
		spring.setDensity(0.5f);
	}
}
