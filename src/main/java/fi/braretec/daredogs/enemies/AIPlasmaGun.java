/*
 * Enemy Plasma weapon with cooldown 0.9 and velocity 850, plus an extra hit animation.
 */
package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** Plasma that bursts on the plane it hits. */
public class AIPlasmaGun extends AIWeapon {

	public AIPlasmaGun(float offX, float offY, float scale, int damage, String fireAnimation, String projectileAnimation, String explosionAnimation) {
		super(offX, offY, scale, damage, fireAnimation, projectileAnimation, Bullet.BulletType.Plasma, 0.9f, 850, "plasma.ogg");
		hitAnimation = loadExtraAnimation(explosionAnimation);
		// One full play of the hit animation: 8 frames of 0.05 give 0.4.
		holdTime = hitAnimation.frames.length * hitAnimation.frameDuration;
	}
}
