/*
 * Fires a parachute bullet and animates it through three phases chosen by bullet state. While
 * following behind a target, it plays a deploy animation for the first 0.3 s of state time, then
 * an in-air loop, and after 2.5 s it switches itself to dropping. In the dropping state it is
 * drawn in the air pose, turned 180 degrees when flipped and mirrored otherwise. In any other
 * state it shows the launch sprite, always mirrored.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class ParachuteWeapon extends Weapon {


	private final Animation parachuteFireSprite;
	private final Animation parachuteAirSprite;
	private final Animation parachuteDeploySprite;

	public ParachuteWeapon() {
		speed = 1000;
		aimOffset = 0;
		cooldownTime = 1f;
		ammo = 0;		
		parachuteFireSprite = AssetLoader.getAnimation("slowParachuteFire", false);
		parachuteAirSprite = AssetLoader.getAnimation("slowParachuteAir", false);
		parachuteDeploySprite = AssetLoader.getAnimation("slowParachuteDeploy", false);
		loadSound("parachutegun.ogg");
	}
	@Override
	protected void loadAssets() {
		parachuteFireSprite.load();
		parachuteAirSprite.load();
		parachuteDeploySprite.load();
	}

	@Override
	public void drawBullet(CameraRenderer c, Bullet bullet) {
		int xScale = 1;
		// Unflipped bullets are mirrored, the same rule that the dropping branch uses for xScale.
		if ( bullet.getState() == BulletState.FOLLOWBEHIND ) {
			if (!bullet.isFlipped()) 
				xScale = -1;			
			if ( bullet.getStateTime() > 0.3f) {
				// The state change takes effect from the next frame; this frame still draws the
				// in-air sprite.
				if ( bullet.getStateTime() > 2.5f ) bullet.setState(BulletState.DROPPING);
				c.drawRotated(parachuteAirSprite, bullet.getAge(), bullet.getX(), bullet.getY(), xScale, 1, bullet.getRotation());
			} else c.drawRotated(parachuteDeploySprite, bullet.getStateTime(), bullet.getX(), bullet.getY(), xScale, 1, bullet.getRotation());

		} else if (bullet.getState() == BulletState.DROPPING) {
			float rot = bullet.getRotation();
			if (bullet.isFlipped()) {
				rot += 180;
			} else {
				xScale = -1;
			}
			c.drawRotated(parachuteAirSprite, bullet.getAge(), bullet.getX(), bullet.getY(), xScale, 1, rot);
		} else
			c.drawRotated(parachuteFireSprite, bullet.getAge(), bullet.getX(), bullet.getY(), -1, 1, bullet.getRotation());
	}

	@Override
	public BulletType getBulletType() {
		return BulletType.Parachute;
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
