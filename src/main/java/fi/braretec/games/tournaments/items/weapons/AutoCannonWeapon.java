/*
 * Cannon that fires in bursts. fire hands every shot to BurstWeapon.triggerBurst with fixed
 * arguments. This class only supplies speed, cooldown, ammo, tip positions, the gun sprite and the
 * bullet sprite. Bullets are drawn at full scale from the bullet animation, using their age and
 * rotation.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class AutoCannonWeapon extends BurstWeapon {
    private final Animation bulletSprite;
    private final Animation iconSprite;

    public AutoCannonWeapon() {
        speed = 1500f;
        aimOffset = 0f;
        cooldownTime = 0.8f;
        ammo = 25;
        bulletSprite = AssetLoader.load("autocannonBullet",false);
        iconSprite = AssetLoader.load("autocannon",false);
        loadSound("Blast_SoundBible_TomSample.com.ogg");
    }

    @Override
    protected void loadAssets() {
        bulletSprite.dispose();
        iconSprite.dispose();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        renderer.drawRotated(bulletSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, 1f, bullet.getRotation());
    }

    @Override
    public void fire(Vector2 origin, Vector2 velocity) {
        // This method checks no cooldown itself. It passes 3, 0.15f and 0.1f unchanged to
        // triggerBurst.
        triggerBurst(origin,velocity,3,0.15f,0.1f);
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.Cannon;
    }

    @Override
    public Animation getTexture() {
        return iconSprite;
    }

    @Override
    protected void setupShot() {
        // Tips are offsets from originX and originY.
        setLeftTip(30f+originX,4f+originY);
        setRightTip(80f+originX,17f+originY);
    }

    @Override
    protected boolean isInFlight() {
        return timer < 0.55f;
    }
}
