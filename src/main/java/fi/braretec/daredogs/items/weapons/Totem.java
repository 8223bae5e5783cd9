package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** A totem that scares the enemy away when it comes near (Indie's special). */
public class Totem extends ProjectileWeapon {

	public Totem() {
		super(30, -8, null, "totem", Bullet.BulletType.Totem, 0, 8.0f, 200, "throw.ogg");
	}
}
