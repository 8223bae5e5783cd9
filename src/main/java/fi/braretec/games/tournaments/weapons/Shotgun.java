/*
 * Fires one spread of Basic pellets per trigger at speed 1000 by replacing spawnBullets. fire
 * calls it once, and it spawns every pellet at the right tip, each with its own random turn of up
 * to 0.15 rad either way plus half the carrier velocity. It leaves the base burst counters
 * untouched, so draw spawns no follow-up shots.
 */
package fi.braretec.games.tournaments.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.world.BulletManager;

public class Shotgun extends ProjectileWeapon {

	public Shotgun(float originX, float originY, float speed, int ammoCount, String flashSprite, String bulletSprite) {
		super(speed, flashSprite, bulletSprite);
		this.originX = originX;
		this.originY = originY;
		this.speed = 1000;
		this.aimOffset = 0f;
		this.cooldownTime = speed;
		this.ammo = ammoCount;
		this.loadSound("normal_shotgun_Soundeffects.ogg");
        
	}

    @Override
	public BulletType getBulletType() {
		return BulletType.Basic;
	}

    @Override
	protected void spawnBullets(Vector2 position) {
		// Opens the muzzle-flash window that getTexture checks.
		timer = 0.3f;
		float a;
		if (facingLeft)
			a = MathUtils.degreesToRadians * (angle - aimOffset + 180);
		else
			a = MathUtils.degreesToRadians * (angle + aimOffset);

		// four pellets, each with a random spread around the aim angle
		for (int i = 1; i < 5; i++) {
			float nextAngle = a + (Game.random.nextFloat() - 0.5f) * 0.3f;
			float xAcceleration = MathUtils.cos(nextAngle) * speed;
			float yAcceleration = MathUtils.sin(nextAngle) * speed;
			xAcceleration += velocity.x * 0.5f;
			yAcceleration += velocity.y * 0.5f;
			BulletManager.spawn(rightTip.x + position.x, rightTip.y + position.y, angle,
					xAcceleration, yAcceleration, ammo, owner, this);
		}
	}
}
