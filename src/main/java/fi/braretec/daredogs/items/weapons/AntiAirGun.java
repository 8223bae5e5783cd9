/*
 * Cannon-type shells of damage 18 at speed 800 with a 0.6 cooldown, reusing the grenade projectile
 * animation.
 */
package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Heavy cannon shells. */
public class AntiAirGun extends ProjectileWeapon {

	public AntiAirGun() {
		super(30, -8, "antiaircannon", "GlauncherProjectile", Bullet.BulletType.Cannon, 18, 0.6f, 800, "cannon.ogg");
	}
}
