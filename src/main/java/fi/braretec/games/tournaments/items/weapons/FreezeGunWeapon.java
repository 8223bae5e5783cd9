/*
 * Ice-cube gun whose bullets pass through three looks. The flying cube is drawn by age. Once the
 * bullet is in the FOLLOWCENTER state, a hit animation plays, then a static animation, and then
 * drawBullet itself marks the bullet RECYCLE. The constructor computes both phase lengths once
 * from frame counts.
 */
package fi.braretec.games.tournaments.items.weapons;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class FreezeGunWeapon extends Weapon {
    private final Animation gunSprite;
    private final Animation cubeSprite;
    private final Animation hitSprite;
    private final Animation staticSprite;
    private final float hitDuration;
    private final float staticDuration;

    public FreezeGunWeapon() {
        speed = 1200f;
        aimOffset = 12f;
        cooldownTime = 1f;
        ammo = 0;
        gunSprite = AssetLoader.load("freezeGun",false);
        cubeSprite = AssetLoader.load("iceCube",false);
        hitSprite = AssetLoader.load("iceCubeHit", false);
        staticSprite = AssetLoader.load("iceCubeStatic", false);
        // Full length of the hit clip; for example, 10 frames of 0.05 give 0.5.
        hitDuration = hitSprite.frames.length * hitSprite.frameDuration;
        // The static phase is cut 0.1 short: 8 frames of 0.1 give 0.7 instead of 0.8.
        staticDuration = (staticSprite.frames.length * staticSprite.frameDuration) - 0.1f;
        loadSound("freezegun.ogg");
    }

    @Override
    protected void loadAssets() {
        gunSprite.dispose();
        cubeSprite.dispose();
        hitSprite.dispose();
        staticSprite.dispose();
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        if(bullet.getState() ==  BulletState.FOLLOWCENTER){
            // The phase is chosen from time in the current state, not total age. With hitDuration
            // 0.5 and stateTime 1.0, the static clip plays at time 0.5, which is still under 0.7,
            // so the bullet stays alive.
            if (bullet.getStateTime() > hitDuration) {
                float time = bullet.getStateTime() - hitDuration;
                // RECYCLE is set, but the static frame is still drawn on this call.
                if (time > staticDuration) bullet.setState(BulletState.RECYCLE);
                renderer.drawRotated(staticSprite, time, bullet.getX(), bullet.getY(), 1f, 1f, bullet.getRotation());
            }else {
                renderer.drawRotated(hitSprite, bullet.getStateTime(), bullet.getX(), bullet.getY(), 1f, 1f, bullet.getRotation());
            }
        }else{
            renderer.drawRotated(cubeSprite, bullet.getAge(), bullet.getX(), bullet.getY(), 1f, 1f, bullet.getRotation());
        }
    }

    @Override
    public BulletType getBulletType() {
        return BulletType.Freeze;
    }

    @Override
    public Animation getTexture() {
        return gunSprite;
    }

    @Override
    protected void setupShot() {
        setLeftTip(8f+originX,2f+originY);
        setRightTip(80f+originX,18f+originY);
    }

    @Override
    protected boolean isInFlight() {
        return timer < 0.55f;
    }
}
