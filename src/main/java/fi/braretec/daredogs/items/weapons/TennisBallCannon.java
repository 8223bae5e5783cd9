package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Tennis balls that bounce off the target. */
public class TennisBallCannon extends ProjectileWeapon {

	public TennisBallCannon() {
		super(30, -8, "tennisballCannon", "tennisBall", Bullet.BulletType.TennisBall, 5, 0.7f, 800, "cannon.ogg");
	}
}
