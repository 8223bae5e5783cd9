package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** Grenades that explode on a hit or after a fuse, hurting every plane nearby. */
public class AIGrenadeLauncher extends AIWeapon {

	public AIGrenadeLauncher(float offX, float offY, float scale, int damage, String fireAnimation, String projectileAnimation) {
		super(offX, offY, scale, damage, fireAnimation, projectileAnimation, Bullet.BulletType.Grenade, 1.5f, 700, "cannon.ogg");
		fuse = 1.5f;
		areaRadius = 150;
		areaDamage = damage / 2;
	}
}
