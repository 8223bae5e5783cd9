/*
 * Lays mines chosen at random from three kinds. Each mine is drawn with the sprite that matches
 * its kind. Mines are placed through create, which sets the owner and fires at a given point with
 * zero recoil. arm clears the cooldown so that the next placement is not blocked. Ammo is set by
 * the caller, and unlike most other weapons here no sound is loaded.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class MineLayerWeapon extends Weapon {


	private final Animation grayMineSprite;
	private final Animation redMineSprite;
	private final Animation goldMineSprite;

	public MineLayerWeapon(int ammo) {
		speed = 200;
		aimOffset = 130;
		// 0.1f * 10 gives a cooldown of 1 second.
		cooldownTime = 0.1f * 10;
		this.ammo = ammo;
		grayMineSprite = AssetLoader.getAnimation("grayMine", false);
		redMineSprite = AssetLoader.getAnimation("redMine", false);
		goldMineSprite = AssetLoader.getAnimation("goldMine", false);
	}

	@Override
	protected void loadAssets() {
		grayMineSprite.load();
		redMineSprite.load();
		goldMineSprite.load();
	}

	@Override
	public void drawBullet(CameraRenderer c, Bullet bullet) {
		Animation spr;
		// Sprite selection must stay in line with getBulletType. Any other type falls back to the
		// gray mine.
		switch (bullet.getType())
		{
		case Mine1: spr = grayMineSprite;
		break;
		case Mine2: spr = redMineSprite;
		break;
		case Mine3: spr = goldMineSprite;
		break;
		default: spr = grayMineSprite;
		}
		c.drawRotated(spr, bullet.getAge(), bullet.getX(), bullet.getY(), 1, 1, bullet.getRotation());
	}


	@Override
	public BulletType getBulletType() {
		BulletType type;
		// nextInt(3) returns only 0, 1 or 2, each equally likely, so each mine kind has a
		// one-in-three chance. The default branch is not reached.
		switch (Game.random.nextInt(3)) {
		case 0: type = BulletType.Mine1;
		break;
		case 1: type = BulletType.Mine2;
		break;
		case 2: type = BulletType.Mine3;
		break;
		default: type = BulletType.Mine1;
		}
		return type;
	}

	@Override
	public Animation getTexture() {
		return null;
	}


	@Override
	protected void setupShot() {
		setLeftTip(60 + originX, 12 + originY);
		// The right tip lies at a negative x, behind the origin, where the left tip lies in front.
		setRightTip(-60 + originX, 20 + originY);

	}

	public void arm() {
		// Any negative value passes the cooldown < 0 check that the fire paths in this package
		// use.
		cooldown = -1;
	}

	/**
	 * Lays one mine at the given point for owner and returns it; null while the cooldown runs, so
	 * callers arm() first.
	 */
	public Bullet create(Racer owner, Vector2 at) {
		setOwner(owner);
		// Vector2.Zero as recoil adds no carrier velocity to the mine.
		return tryFire(at, Vector2.Zero);
	}

	@Override
	protected boolean isInFlight() {
		return false;
	}

}
