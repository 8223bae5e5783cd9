package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Grenades explode on a hit or after a fuse, hurting every plane nearby. */
public class GrenadeLauncher extends ProjectileWeapon {

	public GrenadeLauncher() {
		super(30, -8, "GrenadeLauncher", "GlauncherProjectile", Bullet.BulletType.Grenade, 15, 1.2f, 700, "cannon.ogg");
		fuse = 1.5f;
		areaRadius = 150;
		areaDamage = 20;
	}
}
