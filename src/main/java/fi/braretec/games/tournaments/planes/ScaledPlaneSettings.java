/*
 * Sets its tuning once in the constructor, with speed rising 20 per level, so level 3 gives 910.
 * readTargetHeading only resets and restarts the plane along positive x at that speed.
 */
package fi.braretec.games.tournaments.planes;

import fi.braretec.framework.motion.inertia.FlickScroller;

public class ScaledPlaneSettings extends FlickScroller {

	public ScaledPlaneSettings(int level) {
		mass = 0.85f;
		speed = 850 + level * 20;
		spring.setArea(1.f);
		spring.setDensity(1);
		spring.setDragCoefficient(0.005f);
		spring.setWidth(0.008f);
		damping = 2300;
		velocity.x = speed;
		velocity.y = 0;
	}
	
	@Override
	public void readTargetHeading() {
		reset();
		velocity.x = speed;
		velocity.y = 0;
	}

}
