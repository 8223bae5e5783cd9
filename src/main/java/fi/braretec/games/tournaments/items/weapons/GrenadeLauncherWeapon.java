/*
 * Launcher that keeps the inherited firing logic and shows its launch sprite through getTexture.
 * It draws each grenade from the projectile animation by age and rotation, flipped vertically when
 * the bullet is flipped.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class GrenadeLauncherWeapon extends Weapon {
    private int direction;
    private final Animation fireSprite;
    private final Animation projectileSprite;

    public GrenadeLauncherWeapon() {
        speed = 1000f;
        aimOffset = 8f;
        cooldownTime = 0.7f;
        ammo = 35;
        fireSprite = AssetLoader.load("GrenadeLauncherFire", false);
        projectileSprite = AssetLoader.load("GlauncherProjectile",false);
        loadSound("launching-shooting-propelled-grenade_fxuser.ogg");
    }

    @Override
    protected void loadAssets() {
        fireSprite.dispose();
        projectileSprite.dispose();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        // direction goes back to 1 before each bullet, so a flipped bullet's -1 never carries over
        // to the next draw.
        direction = 1;
        if (bullet.isFlipped()) {
            direction = -1;
        }
        renderer.drawRotated(projectileSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, direction, bullet.getRotation());
    }

    @Override
    public BulletType getBulletType() {
        // Same Grenade type as AntiAirGunWeapon and PirateGunWeapon, but this class adds no
        // age-based burst in drawBullet.
        return BulletType.Grenade;
    }

    @Override
    protected void setupShot() {
        // Tips are offsets from originX and originY.
        setLeftTip(0f+originX,-4f+originY);
        setRightTip(90f+originX,20f+originY);
    }

    @Override
    public Animation getTexture() {
        return fireSprite;
    }

    @Override
    protected boolean isInFlight() {
        return timer < 0.55f;
    }
}
