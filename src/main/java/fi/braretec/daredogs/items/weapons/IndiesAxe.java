/*
 * Axes of damage 20 at speed 750, one per 0.9 cooldown.
 */
package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** A thrown axe. */
public class IndiesAxe extends ProjectileWeapon {

	public IndiesAxe() {
		super(30, -8, "IndiesAxe", "axe", Bullet.BulletType.Axe, 20, 0.9f, 750, "throw.ogg");
	}
}
