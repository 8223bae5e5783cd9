package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Freezes the target: it slows down and cannot shoot for a while. */
public class FreezeGun extends ProjectileWeapon {

	public FreezeGun() {
		super(30, -8, "freezeGun", "iceCube", Bullet.BulletType.Freeze, 5, 2.0f, 700, "cannon.ogg");
	}
}
