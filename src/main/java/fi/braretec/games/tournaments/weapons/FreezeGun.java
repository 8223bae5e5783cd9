/*
 * Fires Freeze bullets at speed 1100 and draws them through three ice-cube animations. One plays
 * while the bullet flies; once the bullet is in FOLLOWCENTER state, a hit animation plays, then a
 * static one, after which the bullet is marked for recycling. The constructor measures the hit and
 * static animations so drawBullet knows when to switch. loadAssets loads all three alongside the
 * inherited muzzle and bullet sprites.
 */
package fi.braretec.games.tournaments.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class FreezeGun extends ProjectileWeapon {

    public FreezeGun(float originX, float originY, float speed, int ammoCount, String flashSprite, String bulletSprite) {
        super(speed, flashSprite, bulletSprite);
        this.originX = originX;
        this.originY = originY;
        this.speed = 1100;
        this.aimOffset = 0f;
        this.cooldownTime = speed;
        this.ammo = ammoCount;
        this.loadSound("freezegun.ogg");
        iceCubeSprite = AssetLoader.getAnimation("iceCube", false);
        iceCubeHitSprite = AssetLoader.getAnimation("iceCubeHit", false);
        iceCubeStaticSprite = AssetLoader.getAnimation("iceCubeStatic", false);
        // Each duration is frame count times frame length, e.g. 5 frames of 0.1 s give 0.5 s; the
        // static one is cut 0.1 s short, so recycling starts before its last frame finishes.
        hitDuration = iceCubeHitSprite.frames.length * iceCubeHitSprite.frameDuration;
        staticDuration = iceCubeStaticSprite.frames.length * iceCubeStaticSprite.frameDuration - 0.1f;
    }

    @Override
    protected void loadAssets() {
        super.loadAssets();
        iceCubeSprite.load();
        iceCubeHitSprite.load();
        iceCubeStaticSprite.load();
    }

    private final Animation iceCubeSprite;
    private final Animation iceCubeHitSprite;
    private final Animation iceCubeStaticSprite;
    private final float hitDuration;
    private final float staticDuration;

    @Override
    public BulletType getBulletType() {
	return BulletType.Freeze;
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
	if (bullet.getState() == BulletState.FOLLOWCENTER) {
	    // Time counts from entering FOLLOWCENTER: the hit animation plays first, then st restarts
	    // the static animation from zero, e.g. hitDuration 0.5 and stateTime 0.7 draw the static
	    // frame at 0.2.
	    if (bullet.getStateTime() > hitDuration) {
		float st = bullet.getStateTime() - hitDuration;
		if (st > staticDuration) {
		    // RECYCLE is set, but the static frame is still drawn once more below.
		    bullet.setState(BulletState.RECYCLE);
		}
		renderer.drawRotated(iceCubeStaticSprite, st, bullet.getX(), bullet.getY(), 1f,
			1f, bullet.getRotation());
	    } else {
		renderer.drawRotated(iceCubeHitSprite, bullet.getStateTime(), bullet.getX(),
			bullet.getY(), 1f, 1f, bullet.getRotation());
	    }
	} else {
	    renderer.drawRotated(iceCubeSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f,
		    1f, bullet.getRotation());
	}
    }

}
