/*
 * Enemy Basic-bullet weapon with cooldown 1.0, velocity 850 and the shotgun sound.
 */
package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** Three pellets per shot. */
public class AIShotgun extends AIWeapon {

	public AIShotgun(float offX, float offY, float scale, int damage, String fireAnimation, String projectileAnimation) {
		super(offX, offY, scale, damage, fireAnimation, projectileAnimation, Bullet.BulletType.Basic, 1.0f, 850, "shotgun.ogg");
		// The values are symmetric around 0, with one at 0.
		spread = new float[] {-6, 0, 6};
	}
}
