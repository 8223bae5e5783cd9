/*
 * Enemy weapon that fires Cannon bullets with cooldown 0.8, velocity 800 and the cannon sound.
 */
package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** Heavy cannon shells. */
public class AIAntiAirGun extends AIWeapon {

	public AIAntiAirGun(float offX, float offY, float scale, int damage, String fireAnimation, String projectileAnimation) {
		super(offX, offY, scale, damage, fireAnimation, projectileAnimation, Bullet.BulletType.Cannon, 0.8f, 800, "cannon.ogg");
	}
}
