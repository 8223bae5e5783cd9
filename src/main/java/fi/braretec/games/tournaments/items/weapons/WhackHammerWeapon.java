/*
 * Sets up a hammer weapon. Each shot spawns a bullet that draws nothing and is recycled once it is
 * older than 0.15 seconds. The hammer animation is the weapon's own texture.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class WhackHammerWeapon extends Weapon {
    public WhackHammerWeapon() {
        speed = 1000;
        aimOffset = 0f;
        cooldownTime = 0.5f;
        ammo = 10;
        loadSound("kick04_oscillator.ogg");
    }

    private final Animation hammerAnimation = AssetLoader.load("whackHammer", false);

    @Override
    protected void loadAssets() {
        hammerAnimation.load();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        if (bullet.getAge() > 0.15f) bullet.setState(BulletState.RECYCLE);
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.WhackHammer;
    }

    @Override
    public Animation getTexture() {
        return hammerAnimation;
    }

    @Override
    protected void setupShot() {
        setLeftTip(15 + originX, 0 + originY);
        // The left tip, where Weapon.draw places the hammer, is 10 units further out than the
        // right tip, where bullets spawn.
        setRightTip(5 + originX, 0 + originY);
    }

    @Override
    protected boolean isInFlight() {
        // Weapon.fire starts the timer at 0.3, so the swing animates for about 0.12 seconds plus
        // one frame, because the check comes before the increment.
        return timer < 0.42f;
    }
}
