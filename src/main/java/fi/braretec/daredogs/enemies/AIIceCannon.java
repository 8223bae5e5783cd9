package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** Ice that freezes the target for a while. */
public class AIIceCannon extends AIWeapon {

	public AIIceCannon(float offX, float offY, float scale, int damage, String fireAnimation, String projectileAnimation) {
		super(offX, offY, scale, damage, fireAnimation, projectileAnimation, Bullet.BulletType.Freeze, 2.5f, 700, "cannon.ogg");
	}
}
