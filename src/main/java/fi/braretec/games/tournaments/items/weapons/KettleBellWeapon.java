/*
 * Throws a kettlebell bullet and draws it by bullet state. While it follows behind a target, it is
 * drawn at the target's rotation plus the bullet's own rotation, and after 2.5 s in that state it
 * switches to dropping. While dropping, it is mirrored or turned 180 degrees depending on which
 * way it is flipped. The weapon has no held sprite of its own.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class KettleBellWeapon extends Weapon {

	private final Animation kettleBellSprite;

	public KettleBellWeapon() {
		speed = 1200;
		aimOffset = 7;
		cooldownTime = 1f;
		ammo = 10;
		kettleBellSprite = AssetLoader.getAnimation("kettleBellFire", false);
		loadSound("missile_kettlebell_smcameron.ogg");
	}

	@Override
	protected void loadAssets() {
		kettleBellSprite.load();
	}

	@Override
	public void drawBullet(CameraRenderer c, Bullet bullet) {
		int xScale = 1;
		if (bullet.getState() == BulletState.FOLLOWBEHIND) {
			// rot is read before bullet.rotation is overwritten below, so the new ±90 only takes
			// effect from the next frame.
			float rot = bullet.getTarget().getRotation() + bullet.rotation;
			if (bullet.isFlipped()) {
				bullet.rotation = 90;
			} else {
				bullet.rotation = -90;
				// An unflipped bullet is mirrored horizontally, so it is drawn facing the other
				// way.
				xScale = -1;
			}
			if (bullet.getStateTime() > 0.3f) {
				if (bullet.getStateTime() > 2.5f)
					bullet.setState(BulletState.DROPPING);
			}		
			c.drawRotated(kettleBellSprite, bullet.getAge(), bullet.getX(), bullet.getY(), xScale, 1, rot);
		} else if (bullet.getState() == BulletState.DROPPING) {
			float rot = bullet.getRotation();
			if (bullet.isFlipped()) {
				rot += 180;
			} else {
				xScale = -1;
			}
			c.drawRotated(kettleBellSprite, bullet.getAge(), bullet.getX(), bullet.getY(), xScale, 1, rot);
		} else c.drawRotated(kettleBellSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1, 1, bullet.getRotation());
	}

	@Override
	public BulletType getBulletType() {
		return BulletType.KettleBell;
	}

	@Override
	public Animation getTexture() {
		return null;
	}

	@Override
	protected void setupShot() {
		// Tip offsets are relative to the weapon origin. The right tip, at (80, 17), is where
		// bullets would spawn.
		setLeftTip(30 + originX, 2 + originY);
		setRightTip(80 + originX, 17 + originY);

	}

	@Override
	protected boolean isInFlight() {
		return false;
	}
}
