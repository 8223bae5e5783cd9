/*
 * Fires three-shot bursts at speed 2000, 0.3 s apart, each turned at random by up to 0.01 rad,
 * with no muzzle flash. Its bullets are typed Grenade but use the base drawBullet, so they lack
 * GrenadeLauncher's 0.6 s detonation.
 */
package fi.braretec.games.tournaments.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class MissileLauncher extends ProjectileWeapon {

    public MissileLauncher(float originX, float originY, float speed, int ammoCount, String bulletSprite) {
        super(speed, null, bulletSprite);
        this.originX = originX;
        this.originY = originY;
        this.speed = 2000;
        this.aimOffset = 0f;
        this.cooldownTime = speed;
        this.ammo = ammoCount;
        this.loadSound("Missle_Launch-Tumblefox_edited.ogg");
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.Grenade;
    }

    @Override
    public void fire(Vector2 pos, Vector2 velocity) {
        fireBurst(pos, velocity, 3, 0.3f, 0.02f);
    }

}
