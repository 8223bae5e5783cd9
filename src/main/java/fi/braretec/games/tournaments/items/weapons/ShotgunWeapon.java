/*
 * Sawed-off shotgun that fires a spread of eight pellets per trigger pull. All pellets leave from
 * the right tip with the same base direction plus their own random jitter, and half of the recoil
 * vector is added to their velocity. The sound plays once per pull, and pellets are drawn at 70%
 * size.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.world.BulletManager;

public class ShotgunWeapon extends Weapon {

	private final Animation pelletSprite;
	private final Animation shotgunFire;

	public ShotgunWeapon() {
		speed = 800;
		aimOffset = 5;
		cooldownTime = 1.2f;
		ammo = 6;

		shotgunFire = AssetLoader.getAnimation("SawedOffShotgunFire", false);
		pelletSprite = AssetLoader.getAnimation("bullet4", false);
		loadSound("GUN_FIRE_GoodSoundForYou.ogg");
	}

	@Override
	protected void loadAssets() {
		shotgunFire.load();
		pelletSprite.load();
	}

	@Override
	public void drawBullet(CameraRenderer c, Bullet bullet) {
		// The 0.7 scale is applied on both axes.
		c.drawRotated(pelletSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 0.7f, 0.7f, bullet.getRotation());
	}


	@Override
	public void fire(Vector2 origin, Vector2 recoil) {
		if (cooldown < 0) {
			cooldown = cooldownTime;
			firing = true;
			// A fire texture is always returned. In-flight state lasts while timer, starting at
			// 0.3 here, stays below 0.55.
			timer = 0.3f;
			firePellets(origin, recoil);
		}

	}

	private void firePellets(Vector2 origin, Vector2 recoil) {
		float a;
		if (facingLeft)
			a = angle - aimOffset + 180 + rotation;
		else a = angle + aimOffset + rotation;
		// degrees to radians
		a *= MathUtils.degreesToRadians;
		playSound();
		// The pre-increment test runs the body for i = 1 through 8, which gives eight pellets.
		for ( int i = 0; ++i < 9; ) {
			// Each pellet gets its own jitter of plus or minus 0.25 rad, about ±14 degrees, around
			// the shared aim angle.
			float ap = a + (( Game.random.nextFloat() - 0.5f) * 0.5f);
			float dx = MathUtils.cos(ap);
			float dy = MathUtils.sin(ap);

			float shipVelX = recoil.x;
			float shipVelY = recoil.y;
			float vx = dx * speed + shipVelX * 0.5f;
			float vy = dy * speed + shipVelY * 0.5f;
			// Every pellet spawns at the same point and gets the unjittered angle, in degrees, as
			// its rotation.
			BulletManager.spawn(rightTip.x + origin.x, rightTip.y + origin.y, angle, vx, vy, ammo, owner, this);
		}
	}



	@Override
	public BulletType getBulletType() {
		return BulletType.Basic;
	}

	@Override
	public Animation getTexture() {
		return shotgunFire;
	}


	@Override
	protected void setupShot() {
		setLeftTip(10 + originX, 3 + originY);
		setRightTip(70 + originX, 10 + originY);
	}


	@Override
	protected boolean isInFlight() {
		return timer < 0.55f;
	}
}
