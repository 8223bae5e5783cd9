/*
 * Fires Grenade bullets at speed 1200 and detonates them by age. drawBullet draws each bullet
 * until it is older than 0.6 s, then marks it RECYCLE and spawns explosion particles at its
 * position instead of drawing it.
 */
package fi.braretec.games.tournaments.weapons;

import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.world.ParticleEffects;

public class GrenadeLauncher extends ProjectileWeapon {

    public GrenadeLauncher(float originX, float originY, float speed, int ammoCount, String flashSprite, String bulletSprite) {
        super(speed, flashSprite, bulletSprite);
        this.originX = originX;
        this.originY = originY;
        this.speed = 1200;
        this.aimOffset = 0f;
        this.cooldownTime = speed;
        this.ammo = ammoCount;
        this.loadSound("AntiAircraftGun-SoundBible.com-SamPark.ogg");
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.Grenade;
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        // The fuse is checked only here, so a grenade explodes on the first draw after its age
        // passes 0.6, and only if it is drawn.
        if (bullet.getAge() > 0.6f) {
            bullet.setState(BulletState.RECYCLE);
            ParticleEffects.instance.spawnYellowExplosion(bullet.getX(), bullet.getY(), 1f);
            ParticleEffects.instance.spawnNone(bullet.getX(), bullet.getY(), 140, 20);
        } else {
            renderer.drawRotated(bulletSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, 1f, bullet.getRotation());
        }
    }

}
