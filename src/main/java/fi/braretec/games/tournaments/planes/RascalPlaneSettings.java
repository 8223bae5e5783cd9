/*
 * Tunes Rascal's plane after reset: mass 0.85, damping 10800, drag 0.0035, width 0.010, a start
 * speed of 600 along positive x and overshoot 2.
 */
package fi.braretec.games.tournaments.planes;

import fi.braretec.framework.motion.inertia.FlickScroller;

public class RascalPlaneSettings extends FlickScroller {

	@Override
	public void readTargetHeading() {
		reset();
		mass = 0.85f;
		damping = 10800;
		spring.setArea(1.f);
		spring.setDensity(1);
		spring.setDragCoefficient(0.0035f);
		spring.setWidth(0.010f);
		speed = 600;
		velocity.x = speed;
		velocity.y = 0;
		overshoot = 2;
	}

}
