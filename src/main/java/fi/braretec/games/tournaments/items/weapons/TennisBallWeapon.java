/*
 * Sets up a ball-firing cannon: the constructor fixes speed, aim offset, cooldown and ammo and
 * loads the ball and cannon animations and a sound. Firing goes to the inherited triggerBurst with
 * fixed arguments instead of Weapon's single-shot fire. Weapon.draw shows the cannon animation,
 * and drawBullet uses the ball animation.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class TennisBallWeapon extends BurstWeapon {
    public TennisBallWeapon() {
        speed = 1500;
        aimOffset = 7;
        cooldownTime = 1.0f;
        ammo = 10;

        ballAnimation = AssetLoader.load("tennisball", false);
        cannonAnimation = AssetLoader.load("tennisballCannon", false);
        loadSound("dsglaun_wildweasel.ogg");
    }

    private final Animation ballAnimation, cannonAnimation;

    @Override
    protected void loadAssets() {
        ballAnimation.load();
        cannonAnimation.load();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        // Each ball is drawn at half scale and turned by the bullet's rotation, with its age as
        // animation time, so it animates over its flight.
        renderer.drawRotated(ballAnimation, bullet.getAge(), bullet.getX(), bullet.getY(), 0.5f, 0.5f, bullet.getRotation());
    }

    @Override
    public void fire(Vector2 firePoint, Vector2 ownerVelocity) {
        triggerBurst(firePoint, ownerVelocity, 3, 0.25f, 0.05f);
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.TennisBall;
    }

    @Override
    public Animation getTexture() {
        return cannonAnimation;
    }

    @Override
    protected void setupShot() {
        setLeftTip(45 + originX, 7 + originY);
        setRightTip(110 + originX, 15 + originY);
    }

    @Override
    protected boolean isInFlight() {
        // Weapon.update keeps firing true, and so the cannon animating, while the timer is under
        // 0.55.
        return timer < 0.55f;
    }

}
