/*
 * Enemy weapon firing Basic bullets with cooldown 0.25, velocity 900 and the gun sound.
 */
package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** Single bullets. */
public class AIMachineGun extends AIWeapon {

	public AIMachineGun(float offX, float offY, float scale, int damage, String fireAnimation, String projectileAnimation) {
		super(offX, offY, scale, damage, fireAnimation, projectileAnimation, Bullet.BulletType.Basic, 0.25f, 900, "gun.ogg");
	}
}
