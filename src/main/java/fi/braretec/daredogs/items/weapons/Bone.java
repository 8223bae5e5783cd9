package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** A bone the enemy cannot resist chasing (Bravo's special). */
public class Bone extends ProjectileWeapon {

	public Bone() {
		super(30, -8, "IrresistibleBone", "bone", Bullet.BulletType.Bone, 0, 6.0f, 500, "throw.ogg");
	}
}
