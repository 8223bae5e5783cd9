/*
 * Basic bullets of damage 5 at speed 1000, with the shortest cooldown here, 0.15.
 */
package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Fast single bullets. */
public class MachineGun extends ProjectileWeapon {

	public MachineGun() {
		super(30, -8, "machinegun", "bullet4", Bullet.BulletType.Basic, 5, 0.15f, 1000, "gun.ogg");
	}
}
