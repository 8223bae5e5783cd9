package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Cannon shells that push the target. */
public class AutoGun extends ProjectileWeapon {

	public AutoGun() {
		super(30, -8, "autocannon", "autocannonBullet", Bullet.BulletType.Cannon, 12, 0.3f, 1000, "cannon.ogg");
	}
}
