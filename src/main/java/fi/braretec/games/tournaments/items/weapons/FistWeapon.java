/*
 * Punch weapon with a knockback of 0.8 whose projectile is a boxing glove. It supplies no weapon
 * sprite and never reports a shot in flight. It flips the glove when the bullet is flipped.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class FistWeapon extends Weapon {
    private final Animation gloveSprite;
    private int direction;

    public FistWeapon() {
        speed = 1000f;
        knockback = 0.8f;
        aimOffset = 10f;
        cooldownTime = 1f;
        ammo = 20;
        gloveSprite = AssetLoader.load("boxingGlove",false);
        loadSound("missile-explosion_rjexample.ogg");
    }

    @Override
    protected void loadAssets() {
        gloveSprite.dispose();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        // direction is rewritten on every call, so one bullet's flip never carries over to the
        // next. A flipped bullet is drawn with a y scale of -1, which mirrors the glove across its
        // rotated axis.
        direction = 1;
        if (bullet.isFlipped()) {
            direction = -1;
        }
        renderer.drawRotated(gloveSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, direction, bullet.getRotation());
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.Fist;
    }

    @Override
    public Animation getTexture() {
        return null;
    }

    @Override
    protected void setupShot() {
        setLeftTip(60f+originX,12f+originY);
        setRightTip(100f+originX,18f+originY);
    }

    @Override
    protected boolean isInFlight() {
        return false;
    }
}
