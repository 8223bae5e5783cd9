/*
 * Plasma gun whose shots are drawn as beams while travelling and as an explosion once a bullet is
 * in the follow-center state. After 2 s in that state the bullet is marked for recycling. The
 * weapon's own texture is always the plasma gun sprite, and it reports in flight while timer is
 * below 0.55.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class PlasmaWeapon extends Weapon {

	private final Animation plasmaBeamSprite;
	private final Animation plasmaGunFire;
	private final Animation plasmaExplosion;

	public PlasmaWeapon() {
		speed = 1000;
		aimOffset = 0;
		cooldownTime = 1f;
		ammo = 80;
		plasmaBeamSprite = AssetLoader.getAnimation("bluePlasma", false);
		plasmaGunFire = AssetLoader.getAnimation("plasmagun", false);
		plasmaExplosion = AssetLoader.getAnimation("bluePlasmaExplosion", false);
		loadSound("ray_gun-Mike_Koenig.ogg");
	}

	@Override
	protected void loadAssets() {
		plasmaBeamSprite.load();
		plasmaGunFire.load();
		plasmaExplosion.load();
	}

	@Override
	public void drawBullet(CameraRenderer c, Bullet bullet) {
		if ( bullet.getState() == BulletState.FOLLOWCENTER ) {
			// On the frame the bullet is marked for recycling, nothing is drawn for it.
			if ( bullet.getStateTime() > 2.0f ) bullet.setState(BulletState.RECYCLE);
			else c.drawRotated(plasmaExplosion, bullet.getAge(), bullet.getX(), bullet.getY(), 1, 1, bullet.getRotation());
		} else
			c.drawRotated(plasmaBeamSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1, 1, bullet.getRotation());
	}

	@Override
	public BulletType getBulletType() {
		return BulletType.Plasma;
	}

	@Override
	public Animation getTexture() {
		// Returned whatever the value of timer, unlike the machine gun, which hides its flash when
		// timer is not positive.
		return plasmaGunFire;
	}


	@Override
	protected void setupShot() {
		setLeftTip(25 + originX, 7 + originY);
		// Bullets leave from the right tip, 90 and 15 units from the weapon origin.
		setRightTip(90 + originX, 15 + originY);

	}


	@Override
	protected boolean isInFlight() {
		return timer < 0.55f;
	}

}
