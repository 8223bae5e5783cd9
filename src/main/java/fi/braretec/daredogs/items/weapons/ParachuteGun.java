package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Hangs a parachute on the target, which slows it for a while. */
public class ParachuteGun extends ProjectileWeapon {

	public ParachuteGun() {
		super(30, -8, "parachuteGun", "parachute", Bullet.BulletType.Parachute, 5, 2.0f, 600, "cannon.ogg");
	}
}
