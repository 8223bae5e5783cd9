/*
 * Configures a single-shot weapon that fires Cannon bullets at a fixed speed of 1500. The
 * constructor's speed argument becomes the cooldown between shots, and ammoCount is passed to each
 * spawned bullet.
 */
package fi.braretec.games.tournaments.weapons;

import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class CannonWeapon extends ProjectileWeapon {

	public CannonWeapon(float originX, float originY, float speed, int ammoCount, String flashSprite, String bulletSprite) {
		super(speed, flashSprite, bulletSprite);
		this.originX = originX;
		this.originY = originY;
		this.speed = 1500;
		this.aimOffset = 0f;
		this.cooldownTime = speed;
		this.ammo = ammoCount;
		this.loadSound("Blast_SoundBible_SamPark.com.ogg");
	}

	@Override
	public BulletType getBulletType() {
		return BulletType.Cannon;
	}

}
