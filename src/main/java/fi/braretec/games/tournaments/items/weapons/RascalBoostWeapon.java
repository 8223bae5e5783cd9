/*
 * Boost that spawns no bullets: fire flings the owner's body and plays a one-shot effect drawn at
 * the left tip. update runs its own clock without calling the superclass, counting cooldown down
 * and advancing timer only while firing. draw keeps the effect showing until isInFlight turns
 * false, then resets timer for the next use.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class RascalBoostWeapon extends Weapon {


	private final Animation rascalBoostEffect;

	public RascalBoostWeapon() {
		speed = 700;
		aimOffset = 22;
		cooldownTime = 2f;
		ammo = 0;
		rascalBoostEffect = AssetLoader.getAnimation("rascalBoost", false);
		loadSound("rascalboost.ogg");
	}


	@Override
	protected void loadAssets() {
		rascalBoostEffect.load();
	}


	@Override
	public void draw(CameraRenderer r, Vector2 origin, float xScale, float yScale) {
		if (firing) {
			// isInFlight is checked before drawing, so the frame on which timer reaches 0.8 is
			// still drawn and later frames are not.
			firing = isInFlight();
			r.drawRotated(rascalBoostEffect, timer, origin.x + leftTip.x, origin.y + leftTip.y, xScale * scaleX, yScale * scaleY, angle);
		} else
			timer = 0;
	}


	@Override
	public void drawBullet(CameraRenderer c, Bullet bullet) {
	}


	@Override
	public void fire(Vector2 origin, Vector2 recoil) {
		if ( cooldown < 0 ) {
			cooldown = cooldownTime;
			firing = true;
			// Starting at 0.3 with a 0.8 cutoff, the effect plays for about 0.5 s of update time.
			timer = 0.3f;
			// Origin and recoil are ignored; the push is applied to the owner's body.
			owner.getBodyRef().fling(3, 0.5f);
			playSound();

		}

	}

	@Override
	public BulletType getBulletType() {
		return BulletType.Basic;
	}


	@Override
	public Animation getTexture() {
		return null;
	}

	@Override
	protected void setupShot() {
		setLeftTip(-55 + originX, -15 + originY);
		setRightTip(30 + originX, 35 + originY);

	}

	@Override
	protected boolean isInFlight() {
		return timer < 0.8f;
	}
	@Override
	public void update(float dt) {
		cooldown -= dt;
		if ( firing )
			timer+=dt;

	}
}
