/*
 * Enemy Basic-bullet weapon with the shortest cooldown here, 0.1, and velocity 1000.
 */
package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** A stream of small bullets. */
public class AIMinigun extends AIWeapon {

	public AIMinigun(float offX, float offY, float scale, int damage, String fireAnimation, String projectileAnimation) {
		super(offX, offY, scale, damage, fireAnimation, projectileAnimation, Bullet.BulletType.Basic, 0.1f, 1000, "gun.ogg");
	}
}
