/*
 * Tunes Indie's plane after reset: mass 0.85, damping 10000, drag 0.013, width 0.030, a start
 * speed of 1050 along positive x and overshoot 3.
 */
package fi.braretec.games.tournaments.planes;

import fi.braretec.framework.motion.inertia.FlickScroller;

public class IndiePlaneSettings extends FlickScroller {

	@Override
	public void readTargetHeading() {
		reset();
		mass = 0.85f;
		damping = 10000;
		spring.setArea(1.f);
		spring.setDensity(1);
		spring.setDragCoefficient(0.013f);
		spring.setWidth(0.030f);
		speed = 1050;
		velocity.x = speed;
		velocity.y = 0;
		overshoot  = 3;
	}

}
