/*
 * Fires TrailingBomb bullets at speed 1000 with no muzzle flash, and always draws them unrotated.
 * Once a bullet is older than 4 s, each draw calls activate on it and shows the animation's first
 * frame instead of playing it.
 */
package fi.braretec.games.tournaments.weapons;

import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class TrailingBombLauncher extends ProjectileWeapon {

	public TrailingBombLauncher(float originX, float originY, float speed, int ammoCount,
			String sprite) {
		super(speed, null, sprite);
		this.originX = originX;
		this.originY = originY;
		this.speed = 1000;
		this.aimOffset = 0f;
		this.cooldownTime = speed;
		this.ammo = ammoCount;
		this.loadSound("trailingbomb.ogg");
	}

	@Override
	public BulletType getBulletType() {
		return BulletType.TrailingBomb;
	}

	@Override
	public void drawBullet(CameraRenderer renderer, Bullet bullet) {
		if (bullet.getAge() > 4)
		{	bullet.activate();
			renderer.drawRotated(bulletSprite, 0, bullet.getX(), bullet.getY(), 1f, 1f, 0);
			return;
		}
		renderer.drawRotated(bulletSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, 1f, 0);

	}

}
