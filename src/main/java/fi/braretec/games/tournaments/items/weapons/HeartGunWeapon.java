/*
 * Weapon that shoots hearts, with no weapon sprite and no in-flight state. Each bullet is drawn at
 * full scale from the heart animation by age and rotation, and its bullets report the Hearts type.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class HeartGunWeapon extends Weapon {
    private final Animation heartSprite;

    public HeartGunWeapon() {
        speed = 800f;
        aimOffset = 0f;
        // Same cooldown of 3 and ammo of 0 as BoneWeapon, but with speed 800 and aimOffset 0.
        cooldownTime = 3f;
        ammo = 0;
        heartSprite = AssetLoader.load("HeartBullets",false);
        loadSound("blowKiss.ogg");
    }

    @Override
    protected void loadAssets() {
        heartSprite.dispose();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        renderer.drawRotated(heartSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, 1f, bullet.getRotation());
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.Hearts;
    }

    @Override
    public Animation getTexture() {
        return null;
    }

    @Override
    protected void setupShot() {
        // As in BoneWeapon, the right tip x (30) is smaller than the left tip x (60).
        setLeftTip(60f+originX,12f+originY);
        setRightTip(30f+originX,5f+originY);
    }

    @Override
    protected boolean isInFlight() {
        return false;
    }
}
