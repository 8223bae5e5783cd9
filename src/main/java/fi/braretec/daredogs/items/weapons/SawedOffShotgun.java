/*
 * Each 1.2 cooldown fires five pellets of damage 6, up to 30 in all, at speed 800.
 */
package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Five pellets in a wide fan. */
public class SawedOffShotgun extends ProjectileWeapon {

	public SawedOffShotgun() {
		super(30, -8, "SawedOffShotgun", "bullet4", Bullet.BulletType.Basic, 6, 1.2f, 800, "shotgun.ogg");
		spread = new float[] {-12, -6, 0, 6, 12};
	}
}
