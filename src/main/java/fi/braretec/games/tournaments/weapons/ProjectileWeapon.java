/*
 * Base for weapons that launch bullets through BulletManager. A trigger call, fire or fireBurst,
 * starts only when cooldown is below zero; it stores the carrier's velocity and spawns the first
 * shot. For bursts, update counts cooldown2 down while shots remain, and draw spawns the next shot
 * each time cooldown2 drops below zero. Each shot aims along the weapon angle, mirrored when
 * facing left, with an optional random spread, and adds half the carrier velocity. Subclasses set
 * origin, speed and ammo, and may override drawBullet or spawnBullets.
 */
package fi.braretec.games.tournaments.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.Weapon;
import fi.braretec.games.tournaments.world.BulletManager;

public abstract class ProjectileWeapon extends Weapon {
	protected final Animation muzzleSprite;
	protected final Animation bulletSprite;
	/**
	 * Holds the caller's vector as stored by fire or fireBurst. spawnBullets reads it, so it is
	 * null until the first trigger.
	 */
	protected Vector2 velocity;
	protected float flashDuration;

	public ProjectileWeapon(float speed, String flashSprite, String bulletSprite) {
		this.cooldownTime = speed;
		if (flashSprite != null){
			this.muzzleSprite = AssetLoader.getAnimation(flashSprite, false);
		} else {
			muzzleSprite = null;
		}
		if (bulletSprite != null){
			this.bulletSprite = AssetLoader.getAnimation(bulletSprite, false);
		} else {
			this.bulletSprite = null;
		}
		flashDuration = 0.3f;
	}

	@Override
	protected void loadAssets() {
		if (muzzleSprite != null){
			muzzleSprite.load();
		}
		if (bulletSprite != null){
			bulletSprite.load();
		}
	}

	@Override
	public void draw(CameraRenderer renderer, Vector2 position,
			float strenght, float angle) {
		super.draw(renderer, position, strenght, angle);
		// Burst shots after the first are spawned here, so a burst advances only while the weapon
		// is drawn.
		if (cooldown2 < 0)
			spawnBullets(position);
	}
	
	
	 @Override
	public void drawBullet(CameraRenderer renderer, Bullet bullet) {
		renderer.drawRotated(bulletSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f,
				1f, bullet.getRotation());
	}


	private int shotCount;
	private float cooldown2;
	private float burstInterval;
	private float spread;
	private int burstShots;
	protected void spawnBullets(Vector2 position) {
		shotCount++;
		// Rearms the gap to the next burst shot. update stops counting once shotCount reaches
		// burstShots, so the last shot leaves cooldown2 positive and no extra shot fires.
		cooldown2 = burstInterval;
		timer = 0.3f;
		float a;
		// angle is in degrees. Facing left flips it by 180 and subtracts the offset.
		if (facingLeft)
			a = MathUtils.degreesToRadians * (angle - aimOffset + 180);
		else
			a = MathUtils.degreesToRadians * (angle + aimOffset);

			if (spread != 0) {
				// nextFloat is in [0,1), so the turn lies in [-spread/2, spread/2) radians; spread
				// 0.2 gives up to about 0.1 either way.
				float nextAngle = a + (Game.random.nextFloat() - 0.5f) * spread;
				float xAcceleration = MathUtils.cos(nextAngle) * speed;
				float yAcceleration = MathUtils.sin(nextAngle) * speed;
				xAcceleration += velocity.x * 0.5f;
				yAcceleration += velocity.y * 0.5f;
				BulletManager.spawn(rightTip.x + position.x, rightTip.y + position.y, angle,
						xAcceleration, yAcceleration, ammo, owner, this);
			} else {
				float xAcceleration = MathUtils.cos(a) * speed;
				float yAcceleration = MathUtils.sin(a) * speed;
				xAcceleration += velocity.x * 0.5f;
				yAcceleration += velocity.y * 0.5f;
				BulletManager.spawn(rightTip.x + position.x, rightTip.y + position.y, angle,
						xAcceleration, yAcceleration, ammo, owner, this);
			}
	}

	@Override
	public void fire(Vector2 position, Vector2 velocity) {
		if (cooldown < 0) {
			// With burstShots at 0, update never counts cooldown2 down, so a plain shot triggers
			// no follow-ups from draw.
			burstShots = 0;
			cooldown = cooldownTime;
			firing = true;
			this.velocity = velocity;
			spawnBullets(position);
			playSound();
		}
	}

	protected void fireBurst(Vector2 position, Vector2 velocity, int shots,
			float interval, float spread) {
		if (cooldown < 0) {
			cooldown = cooldownTime;
			this.velocity = velocity;
			firing = true;
			shotCount = 0;
			this.burstInterval = interval;
			burstShots = shots;
			this.spread = spread;
			spawnBullets(position);
			playSound();
		}
	}
	
	@Override
	public Animation getTexture() {
		return timer > 0 ? muzzleSprite : null;
	}

	@Override
	protected void setupShot() {
		setLeftTip(originX, originY);
		setRightTip(originX, originY);
	}

	@Override
	public void setOrigin(float radX, float radY) {
		setupShot();
		updateSpread();
	}

	@Override
	protected boolean isInFlight() {
		return this.timer < 0.6f;
	}

	  @Override
	public void update(float delta) {
		super.update(delta);
		if (shotCount < burstShots) {
			cooldown2 -= delta;
		}
	}

}
