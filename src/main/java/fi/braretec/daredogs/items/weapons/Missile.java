package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** A homing missile; it blows up by itself after a while. */
public class Missile extends ProjectileWeapon {

	public Missile() {
		super(30, -8, "missileLauncher", "missile", Bullet.BulletType.Missile, 25, 2.5f, 600, "missile.ogg");
		fuse = 5;
	}
}
