/*
 * Cannon whose shells end by age. It keeps the inherited firing logic, shows the cannon sprite
 * through getTexture, and ends each shell inside drawBullet rather than elsewhere in this class.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.world.ParticleEffects;

public class AntiAirGunWeapon extends Weapon {
    private final Animation projectileSprite;
    private final Animation cannonSprite;

    public AntiAirGunWeapon() {
        speed = 1000f;
        aimOffset = 5f;
        cooldownTime = 0.7f;
        ammo = 80;
        projectileSprite = AssetLoader.load("GlauncherProjectile", false);
        cannonSprite = AssetLoader.load("antiaircannon", false);
        loadSound("AntiAircraftGun-SoundBible.com-TomSample.ogg");
    }

    @Override
    protected void loadAssets() {
        projectileSprite.dispose();
        cannonSprite.dispose();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        // Once a shell is older than 0.6, it is marked RECYCLE and replaced by a yellow explosion
        // plus spawnNone particles, and it is not drawn on that call. The age check runs only when
        // drawBullet is called.
        if(bullet.getAge()>0.6f){
            //we should explode instead of playing the last frame of the animation
            bullet.setState(BulletState.RECYCLE);
            ParticleEffects.instance.spawnYellowExplosion(bullet.getX(),bullet.getY(),1f);
            ParticleEffects.instance.spawnNone(bullet.getX(),bullet.getY(),140f,20);
        }else {
            renderer.drawRotated(projectileSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, 1f, bullet.getRotation());
        }
    }

    @Override
    public BulletType getBulletType() {
        // These shells share the Grenade type with GrenadeLauncherWeapon and PirateGunWeapon.
        return BulletType.Grenade;
    }

    @Override
    protected void setupShot() {
        // Both tips are offsets from originX and originY, so changing those values moves both
        // points together.
        setLeftTip(5f+originX,-10f+originY);
        setRightTip(93f+originX,13f+originY);
    }

    @Override
    public Animation getTexture() {
        return cannonSprite;
    }

    @Override
    protected boolean isInFlight() {
        return timer < 0.55f;
    }
}
