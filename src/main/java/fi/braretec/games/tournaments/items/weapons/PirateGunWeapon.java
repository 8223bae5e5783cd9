/*
 * Each frame's calls share angle, timer, firing and rightTip. aimAt is given the gun's position
 * and moves angle toward target, updates onTarget and rebuilds rightTip from the new angle. draw
 * reads angle and timer to pose the arm, and update advances the cooldown and timer. target starts
 * as DaredogsLevel.player and changes only through selectTarget. Shells burst by age in
 * drawBullet, as in AntiAirGunWeapon.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletState;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.world.ParticleEffects;

/**
 * An arm cannon that aims on its own at DaredogsLevel.player or opponent, turns at a limited rate,
 * and exposes onTarget to its caller.
 */
public class PirateGunWeapon extends Weapon {
    private final Animation armSprite;
    private final Animation projectileSprite;
    /**
     * Racer that aimAt follows. It is copied from DaredogsLevel.player at construction, and while
     * it is null aimAt does nothing.
     */
    private Racer target;
    /**
     * Written only by aimAt. It is true only while the arm is tracking and diffX is below 600. It
     * keeps its last value whenever target is null.
     */
    public boolean onTarget;

    public PirateGunWeapon() {
        speed = 1000f;
        // setupShot and updateSpread run before aimOffset, cooldownTime and ammo are assigned. The
        // tips set here are absolute, and draw adds originX and originY instead.
        setupShot();
        updateSpread();
        aimOffset = 0f;
        cooldownTime = 1f;
        ammo= 30;
        armSprite = AssetLoader.load("pirateGunArm",false);
        projectileSprite = AssetLoader.load("GlauncherProjectile",false);
        // -180 is also the angle that aimAt drifts back toward when the target is out of reach.
        angle=-180f;
        loadSound("Cannon-SoundBibleTomSample.ogg");
        target = DaredogsLevel.player;
    }

    @Override
    protected void loadAssets() {
        armSprite.dispose();
        projectileSprite.dispose();
    }

    @Override
    public void draw(CameraRenderer renderer, Vector2 origin, float flipPlayerXScale, float flipPlayerYScale) {
        // While firing, firing is refreshed from isInFlight and the arm animates by timer around
        // pivot (160, 22). Otherwise timer is forced to 0, which holds the first frame, and the
        // pivot is (94, 18). Both branches rotate by 180 plus angle and place the arm 50 units
        // right of leftTip plus the origin offsets.
        if (firing) {
            firing = isInFlight();
            renderer.drawTransformed(armSprite, timer, origin.x + leftTip.x + 50f + originX, origin.y + leftTip.y + originY + 5f,
                    flipPlayerXScale * scaleX, scaleY * flipPlayerYScale, 180f + angle, 160f, 22f);
        } else {
            timer = 0;//don't animate
            renderer.drawTransformed(armSprite, timer, origin.x + leftTip.x + 50f + originX, origin.y + leftTip.y + originY + 5f,
                    flipPlayerXScale * scaleX, scaleY * flipPlayerYScale, 180f + angle, 94f, 18f);
        }
    }

    @Override
    public void drawBullet(CameraRenderer renderer, Bullet bullet) {
        // Same 0.6 age limit as AntiAirGunWeapon: past it the shell is recycled and replaced by
        // particles, and it is not drawn on that call.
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
        return BulletType.Grenade;
    }

    @Override
    public Animation getTexture() {
        return armSprite;
    }

    public void selectTarget(){
        // Picks whichever of player and opponent has the greater x; a tie picks the opponent.
        if(DaredogsLevel.player.getX()>DaredogsLevel.opponent.getX()){
            target = DaredogsLevel.player;
        }else{
            target = DaredogsLevel.opponent;
        }
    }

    @Override
    protected void setupShot() {
        setLeftTip(105f,0f);
        setRightTip(-80f,-10f);
    }

    /**
     * These values only move where draw places the arm; setupShot's tips do not include them.
     */
    public void setOffset(float offsetX, float offsetY){
        originX=offsetX;
        originY=offsetY;
    }

    @Override
    protected boolean isInFlight() {
        return timer < 0.55f;
    }
    public void aimAt(final Vector2 targetPoint) {
        if(target!=null){
            final Vector2 position = targetPoint;
            // targetPoint is the gun's position. diffX is measured from 105 units to its right,
            // the same x as leftTip.
            final float diffX = target.getX() - (position.x + 105f);
            final float diffY = (target.getY() - position.y);
            // This local shadows the field, so this.angle is the arm's current angle and angle is
            // the wanted one.
            float angle;
            // Above the gun the vertical difference is stretched by 1.4, and below it is shrunk to
            // 0.8. For example, diffX -300 and diffY 100 give atan2(140, -300), about 155 degrees.
            if (diffY > 0) {
                angle = MathUtils.atan2(1.4f * diffY, diffX) * MathUtils.radiansToDegrees;
            }else{
                angle=MathUtils.atan2(diffY-0.2f*diffY,diffX)*MathUtils.radiansToDegrees;
            }
            int quadrant = Angles.quadrantOf(angle);
            // Only angles that Angles.quadrantOf reports as quadrant 2 or 3 are tracked; every
            // other angle goes to the drift branch.
            if (quadrant == 3 || quadrant == 2) {
                // turn towards the target by at most 3 degrees per call
                final float seekDelta = Angles.shortestDelta(angle,this.angle);
                float aimSpeed = 3f;
                float turn;
                // Clamp examples: a seekDelta of 10 turns by 3, and a seekDelta of -1.2 turns by
                // the full -1.2.
                if(seekDelta>aimSpeed){
                    turn = aimSpeed;
                }else if(seekDelta<-aimSpeed){
                    turn = -aimSpeed;
                }else{
                    turn = seekDelta;
                }
                this.angle += turn;
                // Any negative diffX counts, so a target left of the reference point is on target
                // at any distance.
                if(diffX<600f){
                    onTarget = true;
                }else{
                    onTarget = false;
                }
            }else{
                onTarget = false;
                // target out of reach: drift back towards -180 degrees
                if (this.angle > -180f) {
                    this.angle -=0.5f;
                } else {
                    this.angle += 0.5f;
                }
            }
            // rightTip is rebuilt from (135, 0) on every aim, then moved 100 along the current
            // angle, so it follows the arm.
            rightTip.x = 135f;
            rightTip.y = 0f;
            Angles.moveByAngle(rightTip, this.angle, false, 100f);
        }
    }

    @Override
    public void update(float dt) {
        // The cooldown falls every frame. timer grows only while firing, and draw sets it back to
        // 0 when idle.
        cooldown -= dt;
        if (firing) {
            timer += dt;
        }
    }
}
