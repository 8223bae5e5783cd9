/*
 * Spread weapon that fires five pellets at once. fire checks the cooldown, restarts the cooldown
 * and the firing timer, then calls spawnPellets. spawnPellets passes each pellet to
 * BulletManager.spawn with this weapon attached, and drawBullet later renders those pellets at 0.7
 * scale.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.world.BulletManager;

public class ActionShotgunWeapon extends Weapon {
    private final Animation pelletSprite;
    private final Animation fireSprite;

    public ActionShotgunWeapon() {
        speed = 1200f;
        aimOffset = 5f;
        cooldownTime = 0.8f;
        ammo = 5;
        fireSprite = AssetLoader.load("ActionShotgunFire", false);
        pelletSprite = AssetLoader.load("bullet4",false);
        loadSound("normal_shotgun_Soundeffects.ogg");
    }

    @Override
    protected void loadAssets() {
        fireSprite.dispose();
        pelletSprite.dispose();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        renderer.drawRotated(pelletSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 0.7f, 0.7f, bullet.getRotation());
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.Basic;
    }

    @Override
    public void fire(Vector2 origin, Vector2 velocity) {
        // The test is strictly below zero, so a cooldown of exactly 0 still blocks the shot.
        // Setting timer to 0.3 leaves 0.25 before the 0.55 limit in isInFlight.
        if (cooldown < 0f) {
            cooldown = cooldownTime;
            firing = true;
            timer = 0.3f;
            spawnPellets(origin, velocity);
        }
    }

    private void spawnPellets(Vector2 origin, Vector2 velocity) {
        float x, y, vx, vy, f, pelletAngle;
        int i;
        // Facing left mirrors the aim by adding 180 degrees and subtracting the offset instead of
        // adding it. With angle 0, rotation 0 and aimOffset 5, this gives 175 degrees facing left
        // and 5 facing right.
        if (facingLeft) {
            f = (angle - aimOffset+180 + rotation) * MathUtils.degreesToRadians;
        } else {
            f = (angle + aimOffset  +rotation) * MathUtils.degreesToRadians;
        }
        for (i = 0; i < 5; i++) {
            // random spread of up to 0.2 radians either way around the aim
            pelletAngle = (Game.random.nextFloat() - 0.5f) * 0.4f + f;
            x = MathUtils.cos(pelletAngle);
            y = MathUtils.sin(pelletAngle);
            // Each pellet adds half the shooter's velocity to its own 1200-unit speed, so a
            // shooter moving at (200, 0) adds 100 to vx.
            vx = (x * speed) + (velocity.x * 0.5f);
            vy = (y * speed) + (velocity.y * 0.5f);
            // Every pellet starts at the same rightTip point and is passed the weapon's angle, not
            // its own spread angle.
            BulletManager.spawn(rightTip.x + origin.x, rightTip.y + origin.y, angle, vx, vy, ammo, owner, this);
        }
        // The sound plays once per blast, after all five pellets have been spawned.
        playSound();
    }

    @Override
    protected void setupShot() {
        setLeftTip(0f+originX,5f+originY);
        setRightTip(75f+originX,10f+originY);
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
