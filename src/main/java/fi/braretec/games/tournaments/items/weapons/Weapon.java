/*
 * Base class for weapons held by a Racer owner. It keeps aim, cooldown, a firing timer and two tip
 * points that are relative to the weapon. Subclasses set the tips in setupShot; setOrigin then
 * derives the spread angles, and setAngle and setFacingLeft rotate the tips in place. update
 * counts the cooldown down, which fire needs below zero, and advances the timer that animates the
 * weapon while isInFlight holds.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Display;
import fi.braretec.framework.SoundHandle;
import fi.braretec.framework.SoundManager;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.world.BulletManager;

public abstract class Weapon {

    protected float angle, lastAngle;
    protected float speed, aimOffset, cooldown, cooldownTime, timer, leftSpread, rightSpread;
    protected float knockback;
    protected int ammo;
    protected Vector2 leftTip = new Vector2();
    protected Vector2 rightTip = new Vector2();
    protected float originX, originY;

    protected boolean facingLeft, firing;

    protected Racer owner;

    protected boolean soundLoaded;
    protected long soundId;
    private SoundHandle sound;

    protected float scaleX = 1, scaleY = 1;
    protected float volume = 0.5f;
    private String soundPath;

    private boolean initialized = false;

    protected float rotation = 0;

    protected void updateSpread() {
        // Spread is twice the tip's angle from the x axis, in degrees: a tip of (45, 7) gives
        // about 2 × 8.8 = 17.7. An x of 0 with a positive y gives 180, because float division
        // yields infinity.
        leftSpread = (float) (Math.atan(leftTip.y / leftTip.x) * MathUtils.radiansToDegrees);
        leftSpread *= 2f;

        rightSpread = (float) (Math.atan(rightTip.y / rightTip.x) * MathUtils.radiansToDegrees);
        rightSpread *= 2f;
    }

    public void dispose() {
        // Only the first call acts: it stops a sound that is still playing, drops the handle and
        // then calls loadAssets. Later calls return at once.
        if (!initialized) {
            initialized = true;
            if (soundLoaded) {
                if (!sound.finished) {
                    SoundManager.stop(sound);
                    sound = null;
                    soundLoaded = false;
                }
            }
            loadAssets();
        }
    }

    protected abstract void loadAssets();

    public abstract BulletType getBulletType();

    public abstract void drawBullet(CameraRenderer renderer, Bullet bullet);

    public void draw(CameraRenderer renderer, Vector2 shipPosition, float scaleX, float scaleY) {
        Animation texture = getTexture();
        if (texture != null) renderer.drawRotated(texture, timer, shipPosition.x + leftTip.x,
                shipPosition.y + leftTip.y, this.scaleX * scaleX, this.scaleY * scaleY, angle);
    }

    public abstract Animation getTexture();

    public void fire(Vector2 firePoint, Vector2 ownerVelocity) {
        // cooldown must be below zero, so after reset sets it to 0 at least one update with a
        // positive delta must run before a shot.
        if (cooldown < 0) {
            cooldown = cooldownTime;
            firing = true;
            timer = 0.3f;

            float dir;
            // Facing left mirrors the aim by adding 180 and subtracting the offset: angle 10 with
            // offset 7 gives 183 degrees, against 17 facing right.
            if (facingLeft) dir = (angle - aimOffset + 180 + rotation) * MathUtils.degreesToRadians;
            else {
                dir = (angle + aimOffset + rotation) * MathUtils.degreesToRadians;
            }

            float cos = MathUtils.cos(dir);
            float sin = MathUtils.sin(dir);

            // Half the owner's velocity is added: speed 1500 at a total direction of 0 with owner
            // velocity (200, 0) gives (1600, 0).
            float x = cos * speed + (ownerVelocity.x * 0.5f);
            float y = sin * speed + (ownerVelocity.y * 0.5f);

            BulletManager.spawn(rightTip.x + firePoint.x, rightTip.y + firePoint.y, angle, x, y, ammo, owner, this);

            playSound();
        }
    }

    public Bullet tryFire(Vector2 firePoint, Vector2 ownerVelocity) {
        if (cooldown < 0) {
            fire(firePoint, ownerVelocity);
            return BulletManager.getCurrentBullet();
        }
        return null;
    }

    public boolean isFacingLeft() {
        return facingLeft;
    }

    protected void loadSound(String path) {
        //remove .ogg
        soundPath = "sounds/" + path.substring(0, path.length() - 4);
        soundPath += Display.soundExtension;
        sound = SoundManager.load(soundPath);
        soundLoaded = true;
    }

    protected void playSound() {
        if (soundLoaded) soundId = SoundManager.play(sound, false, volume);
    }

    public void reset() {
        cooldown = 0;
        setAngle(0);
        if (facingLeft) {
            resetAngle(angle);
            setFacingLeft(false);
        }
        firing = false;
        // setupShot runs last, so the tips end at their unrotated positions whatever rotation the
        // angle and facing steps applied.
        setupShot();
        if (soundLoaded) {
            if (sound.finished) sound = SoundManager.load(soundPath);
        }
    }

    protected abstract void setupShot();

    public void setAngle(float angle) {
        // Tips rotate by the change since lastAngle: going from 10 to 25 turns them 15 degrees,
        // and an unchanged angle does nothing.
        if (angle != lastAngle) {
            this.angle = angle;
            leftTip.rotate(angle - lastAngle);
            rightTip.rotate(angle - lastAngle);
            lastAngle = angle;
        }
    }

    public void setRotation(float angle) {
        this.rotation = angle;
    }

    public void setFacingLeft(boolean facingLeft) {
        this.facingLeft = facingLeft;
        // Each call rotates the tips by the spread without checking the current facing, so two
        // calls with the same value rotate them twice.
        if (facingLeft) {
            leftTip.rotate(-leftSpread);
            rightTip.rotate(-rightSpread);
        } else {
            leftTip.rotate(leftSpread);
            rightTip.rotate(rightSpread);
        }
    }

    public void resetAngle(float angle) {
        this.angle = angle;
        this.lastAngle = angle;

    }

    public void setOrigin(float x, float y) {
        this.originX = x;
        this.originY = y;
        setupShot();
        updateSpread();

    }

    public void setLeftTip(float x, float y) {
        this.leftTip.x = x;
        this.leftTip.y = y;
    }

    public void setRightTip(float x, float y) {
        this.rightTip.x = x;
        this.rightTip.y = y;
    }

    public void setOwner(Racer owner) {
        this.owner = owner;
    }

    public void update(float delta) {
        cooldown -= delta;
        if (firing) {
            // isInFlight is checked before the timer advances, so it sees the previous frame's
            // value; while not firing, the timer is held at 0.
            firing = isInFlight();
            timer += delta;
        } else timer = 0;
    }

    protected abstract boolean isInFlight();
}
