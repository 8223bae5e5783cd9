/*
 * Missile launcher that fires three-shot bursts through BurstWeapon at speed 1800 with 30 ammo.
 * Missiles use the Grenade bullet type. Once a missile is older than 4 seconds, each draw also
 * activates it and freezes its animation on the first frame.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class MissileWeapon extends BurstWeapon {

	private final Animation missileSprite;


	public MissileWeapon() {
		speed = 1800;
		aimOffset = 0;
		cooldownTime = 1f;
		ammo = 30;

		missileSprite = AssetLoader.getAnimation("missile", false);
		loadSound("Missle_Launch-Kibblesbob_edited.ogg");

	}

	@Override
	protected void loadAssets() {
		missileSprite.load();
	}

	@Override
	public void drawBullet(CameraRenderer c, Bullet bullet) {
		// After 4 s of age, activate() is called on every frame the missile is drawn, not only
		// once.
		if (bullet.getAge() > 4.0f) {
			bullet.activate();
			// Animation time 0 holds the sprite on its first frame.
			c.drawRotated(missileSprite, 0, bullet.getX(), bullet.getY(), 1, 1, bullet.getRotation());			
		} else c.drawRotated(missileSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1, 1, bullet.getRotation());
	}


	@Override
	public void fire(Vector2 aimPoint, Vector2 recoil) {
		// Three shots 0.2 s apart with ±0.025 rad jitter, so the burst takes about 0.4 s after the
		// trigger.
		triggerBurst(aimPoint, recoil, 3, 0.2f, 0.05f);
	}

	@Override
	public BulletType getBulletType() {
		return BulletType.Grenade;
	}


	@Override
	public Animation getTexture() {
		return null;
	}


	@Override
	protected void setupShot() {
		setLeftTip(60 + originX, 12 + originY);
		setRightTip(110 + originX, 18 + originY);

	}

	@Override
	protected boolean isInFlight() {
		return false;
	}
}
