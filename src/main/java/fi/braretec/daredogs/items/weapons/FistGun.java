/*
 * Fist projectiles of damage 5 at speed 600, with a 1.0 cooldown.
 */
package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Punches the target plane away. */
public class FistGun extends ProjectileWeapon {

	public FistGun() {
		super(30, -8, "fistGun", "fist", Bullet.BulletType.Fist, 5, 1.0f, 600, "cannon.ogg");
	}
}
