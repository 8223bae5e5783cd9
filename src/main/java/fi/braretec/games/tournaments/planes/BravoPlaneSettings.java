/*
 * On each readTargetHeading, resets the body and gives Bravo's plane mass 0.85, damping 2300,
 * light drag and a start speed of 800 along positive x.
 */
package fi.braretec.games.tournaments.planes;

import fi.braretec.framework.motion.inertia.FlickScroller;

public class BravoPlaneSettings extends FlickScroller {

	@Override
	public void readTargetHeading() {
		reset();
		mass = 0.85f;
		damping = 2300;
		spring.setArea(1.f);
		spring.setDensity(1);
		spring.setDragCoefficient(0.005f);
		spring.setWidth(0.008f);
		speed = 800;
		velocity.x = speed;
		velocity.y = 0;
	}

}
