/*
 * Sets up a weapon whose bombs become active after four seconds. getTexture returns null, so
 * Weapon.draw shows nothing for the weapon, and only its bullets are drawn. The volume is lowered
 * to 0.3 after loadSound, which works because Weapon.playSound reads volume each time it plays.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class TrailingBombWeapon extends Weapon {
    public TrailingBombWeapon() {
        speed = 800;
        aimOffset = 90;
        cooldownTime = 2f;
        ammo = 30;

        bombAnimation = AssetLoader.load("TrailingBomb", false);
        loadSound("trailingbomb.ogg");
        volume = 0.3f;
    }

    private final Animation bombAnimation;

    @Override
    protected void loadAssets() {
        bombAnimation.load();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        // Past an age of 4 the bullet is activated on every draw and its animation is held at time
        // 0; younger bombs animate by age.
        if (bullet.getAge() > 4) {
            bullet.activate();
            renderer.drawRotated(bombAnimation, 0, bullet.getX(), bullet.getY(), 1, 1, 0);
        } else renderer.drawRotated(bombAnimation, bullet.getAge(), bullet.getX(), bullet.getY(), 1, 1, 0);
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.TrailingBomb;
    }

    @Override
    public Animation getTexture() {
        return null;
    }

    @Override
    protected void setupShot() {
        setLeftTip(0 + originX, 0 + originY);
        setRightTip(0 + originX, 30 + originY);
    }

    @Override
    protected boolean isInFlight() {
        // Returning false clears firing on the first update after a shot.
        return false;
    }

}
