/*
 * Drops a totem bullet that is always drawn upright at rotation 0. Once it is in the dropping
 * state, it flickers by being drawn on a random half of the frames, and after 1 s in that state it
 * is marked for recycling. The weapon has a 3 s cooldown and no held sprite of its own.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class TotemWeapon extends Weapon {


	private final Animation totemImage;

	public TotemWeapon() {
		speed = 400;
		aimOffset = 90;
		cooldownTime = 3f;
		ammo = 0;
		totemImage = AssetLoader.getAnimation("indiesTotem", false);
		loadSound("scaryTotem.ogg");
	}


	@Override
	protected void loadAssets() {
		totemImage.load();
	}


	@Override
	public void drawBullet(CameraRenderer c, Bullet bullet) {
		if ( bullet.getState() == BulletState.DROPPING) {
			// The recycle state is set while this frame may still draw the totem.
			if ( bullet.getStateTime() > 1)
				bullet.setState(BulletState.RECYCLE);
			// A coin flip each frame decides whether the totem is drawn, which makes it flicker.
			if ( Game.random.nextBoolean())
				c.drawRotated(totemImage, bullet.getAge(), bullet.getX(), bullet.getY(), 1, 1, 0);
		} else c.drawRotated(totemImage, bullet.getAge(), bullet.getX(), bullet.getY(), 1, 1, 0);

	}

	@Override
	public BulletType getBulletType() {
		return BulletType.Totem;
	}


	@Override
	public Animation getTexture() {
		return null;
	}


	@Override
	protected void setupShot() {
		setLeftTip(60 + originX, 12 + originY);
		// The right tip lies closer to the origin than the left tip.
		setRightTip(30 + originX, 5 + originY);

	}


	@Override
	protected boolean isInFlight() {
		return false;
	}

}
