package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Hangs a weight on the target: it slows down and cannot steer for a while. */
public class KettleBell extends ProjectileWeapon {

	public KettleBell() {
		super(30, -8, "kettleBell", "kettleBellWeight", Bullet.BulletType.KettleBell, 5, 2.5f, 500, "throw.ogg");
	}
}
