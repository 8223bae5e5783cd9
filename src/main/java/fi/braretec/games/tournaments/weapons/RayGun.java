/*
 * Fires Plasma bullets at speed 1100 and draws them with two animations. The bullet sprite shows
 * in flight; once a bullet is in FOLLOWCENTER state, the animation named by rayStyle shows for up
 * to 2 s of that state, and then the bullet is marked RECYCLE. loadAssets loads the same muzzle
 * and bullet sprites as the base class, plus the ray animation.
 */
package fi.braretec.games.tournaments.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class RayGun extends ProjectileWeapon {

    private final Animation rayGunSprite;

    public RayGun(float originX, float originY, float speed, int ammoCount, String flashSprite, String bulletSprite, String rayStyle) {
        super(speed, flashSprite, bulletSprite);
        this.originX = originX;
        this.originY = originY;
        this.speed = 1100;
        this.aimOffset = 0f;
        this.cooldownTime = speed;
        this.ammo = ammoCount;
        rayGunSprite = AssetLoader.getAnimation(rayStyle, false);
        loadSound("ray_gun-Sam_Park.ogg");
    }

    @Override
    protected void loadAssets() {
        if (muzzleSprite != null){
            muzzleSprite.load();
        }
        if (bulletSprite != null){
            bulletSprite.load();
        }
        rayGunSprite.load();

    }

    @Override
    public BulletType getBulletType() {
        return BulletType.Plasma;
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        if (bullet.getState() == BulletState.FOLLOWCENTER) {
            // On the draw where the state time passes 2, the bullet is recycled without being
            // drawn. The ray animation is timed by the bullet's total age, not by its time in this
            // state.
            if (bullet.getStateTime() > 2) {
                bullet.setState(BulletState.RECYCLE);
            } else {
                renderer.drawRotated(rayGunSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f,
                        1f, bullet.getRotation());
            }
        } else {
            renderer.drawRotated(bulletSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f,
                    1f, bullet.getRotation());
        }
    }

}
