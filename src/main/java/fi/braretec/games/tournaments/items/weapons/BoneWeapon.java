/*
 * Throwing weapon with no weapon sprite of its own: getTexture returns null and isInFlight is
 * always false. Its only drawing is each bullet, taken from the bone animation by the bullet's age
 * and rotation. Its bullets report the Bone type.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class BoneWeapon extends Weapon {
    private final Animation boneSprite;

    public BoneWeapon() {
        speed = 400f;
        aimOffset = 70f;
        // The cooldown of 3 and ammo of 0 match HeartGunWeapon.
        cooldownTime = 3f;
        ammo = 0;
        boneSprite = AssetLoader.load("IrresistibleBone",false);
        loadSound("boneThrow.ogg");
    }

    @Override
    protected void loadAssets() {
        boneSprite.dispose();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        renderer.drawRotated(boneSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, 1f, bullet.getRotation());
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.Bone;
    }

    @Override
    public Animation getTexture() {
        return null;
    }

    @Override
    protected void setupShot() {
        // Here the right tip x (30) is smaller than the left tip x (60).
        setLeftTip(60f+originX,12f+originY);
        setRightTip(30f+originX,35f+originY);
    }

    @Override
    protected boolean isInFlight() {
        return false;
    }
}
