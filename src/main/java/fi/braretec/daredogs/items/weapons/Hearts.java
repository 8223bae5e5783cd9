package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Hearts that charm the enemy (Ronya's special). */
public class Hearts extends ProjectileWeapon {

	public Hearts() {
		super(30, -8, null, "hearts", Bullet.BulletType.Hearts, 0, 6.0f, 400, "throw.ogg");
	}
}
