package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** Homing missiles that blow up by themselves after a while. */
public class AIMissile extends AIWeapon {

	public AIMissile(float offX, float offY, float scale, int damage, String projectileAnimation) {
		super(offX, offY, scale, damage, null, projectileAnimation, Bullet.BulletType.Missile, 3.0f, 500, "missile.ogg");
		fuse = 5;
	}
}
