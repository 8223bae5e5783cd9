/*
 * Enemy Cannon weapon like the anti-air gun, but with a shorter cooldown of 0.6 and velocity 900.
 */
package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** Cannon shells that push the target. */
public class AIAutocannon extends AIWeapon {

	public AIAutocannon(float offX, float offY, float scale, int damage, String fireAnimation, String projectileAnimation) {
		super(offX, offY, scale, damage, fireAnimation, projectileAnimation, Bullet.BulletType.Cannon, 0.6f, 900, "cannon.ogg");
	}
}
