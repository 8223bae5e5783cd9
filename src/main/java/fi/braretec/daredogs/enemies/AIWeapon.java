package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.items.weapons.ProjectileWeapon;

/**
 * An enemy's weapon. The offsets are given on the plane sprite and scaled with the unit, 0.7 like
 * Unit's default scale until setUnitScale says otherwise. The fire animation is the muzzle flash.
 */
public abstract class AIWeapon extends ProjectileWeapon {

	protected AIWeapon(float offX, float offY, float scale, int damage, String fireAnimation, String projectileAnimation,
			Bullet.BulletType type, float cooldownTimer, float velocity, String sound) {
		super(offX, offY, fireAnimation, projectileAnimation, type, damage, cooldownTimer, velocity, sound);
		scaleX = scale;
		scaleY = scale;
		positionScale = 0.7f;
	}

	/** Call setOffset after this, so the position is rebuilt with the new scale. */
	public void setUnitScale(float unitScale) {
		positionScale = unitScale;
	}
}
