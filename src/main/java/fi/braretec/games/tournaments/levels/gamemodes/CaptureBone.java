/*
 * Models a bone pickup that sits on a flag platform and can go through several states. It can be
 * launched into a drift, captured and carried by a racer, or parked on another platform before it
 * returns home. Its mover switches between the shared idle tracker and its own drifting tracker,
 * and update places it each frame through updateMovement and then updateAttachment. The timer
 * gates capture: launchTo sets it to 1 and attachTo sets it to 2, and tryCapture succeeds only
 * after it drops below 0.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.Shape;
import fi.braretec.framework.motion.inertia.Movable;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class CaptureBone extends Pointer {

    /**
     * Shared by every bone; while it is the mover the bone gets no motion of its own, and
     * updateAttachment pins it to the platform.
     */
    public static Movable idleState = new FixedPointTracker();
    public boolean captured;
    public Racer capturedUnit;
    public boolean pendingRelease;
    public boolean attached;
    private float timer;
    private FlagPlatform platform;
    private FlagPlatform homePlatform;
    private final Animation boneAnimation;
    private final Rectangle boneBounds;
    private final Movable trackingState;

    public CaptureBone(FlagPlatform platform) {
        this.platform = platform;
        this.health = 100;
        this.homePlatform = platform;
        this.boneAnimation = AssetLoader.load("captureBoneRolling", false);
        this.boneBounds = new Rectangle(-40, -40, 80, 80);
        this.setBounds(this.boneBounds);
        this.mover = CaptureBone.idleState;
        // homePlatform must already be set here, because resetToHome copies it into platform and
        // places the bone 80 units above it.
        this.resetToHome();
        this.trackingState = new DriftingTracker(this);
    }

    public void launchTo(float x, float y) {
        this.timer = 1.0f;
        this.captured = false;
        this.mover = this.trackingState;
        // x becomes the drift's horizontal value and the vertical value starts at 300, which
        // DriftingTracker then pulls toward gravity.
        this.trackingState.setPosition(x, 300);
        // previousPosition is synced so the drift starts from where the bone is now.
        this.previousPosition.x = this.position.x;
        this.previousPosition.y = this.position.y;
        DaredogsLevel.opponent.pauseSteering();
    }

    private void updateAttachment() {
        if (this.captured) {
            // When carried, the bone takes the racer's rotation and sits 80 units from it along
            // that angle, on the side its flip gives.
            this.rotation = this.capturedUnit.getRotation();
            this.position.x = this.capturedUnit.getX();
            this.position.y = this.capturedUnit.getY();
            boolean r = this.capturedUnit.isFlipped();
            Angles.moveByAngle(this.position, this.rotation, r, 80f);
        } else if (this.mover == CaptureBone.idleState) {
            this.rotation = this.platform.getRotation();
            this.position.x = this.platform.getX();
            this.position.y = this.platform.getY();
            Angles.moveByAngle(this.position, this.rotation + 90f,
                    this.platform.isFlipped(), 80);
        }
    }

    /**
     * Fails while the bone is already carried or while the timer is 0 or more, so a launched or
     * attached bone cannot be grabbed for one or two seconds. A successful capture stops any drift
     * by restoring the idle mover.
     */
    public boolean tryCapture(Racer p) {
        boolean captured = true;
        if (!this.captured && this.timer < 0) {
            this.captured = true;
            this.capturedUnit = p;
            this.attached = false;
            this.mover = CaptureBone.idleState;
            DaredogsLevel.opponent.pauseSteering();
        } else {
            captured = false;
        }
        return captured;
    }

    public boolean checkCollision(Shape bounds) {
        float y = this.boneBounds.position.y;
        // The rectangle passed to setBounds is moved by -50 in y for this one overlap test and
        // then restored, so the hit area differs from the drawn position only during this check.
        this.boneBounds.position.y -= 50;
        boolean collision = this.overlaps(bounds);
        this.boneBounds.position.y = y;
        return collision;
    }

    public void dispose() {
        this.boneAnimation.dispose();
    }

    @Override
    public void render(CameraRenderer d) {
        d.drawRotated(this.boneAnimation, this.stateTime, this.position.x,
                this.position.y, 1, 1, this.rotation);
    }

    @Override
    protected float getOffsetX() {
        return 0;
    }

    @Override
    protected float getOffsetY() {
        return 0;
    }

    @Override
    public boolean isDead() {
        return false;
    }

    public void resetToHome() {
        this.platform = this.homePlatform;
        this.setPosition(this.platform.getX(), this.platform.getY() + 80);
        this.captured = false;
        this.mover = CaptureBone.idleState;
        this.pendingRelease = false;
        this.attached = true;
    }

    /**
     * Parks the bone on the given platform with pendingRelease set, so update sends it back home
     * once the 2-second timer runs out.
     */
    public void attachTo(FlagPlatform platform) {
        DaredogsLevel.opponent.pauseSteering();
        this.platform = platform;
        this.timer = 2.0f;
        this.mover = CaptureBone.idleState;
        this.pendingRelease = true;
        this.captured = false;
    }

    @Override
    public void update(float delta) {
        // A bone goes home when it, or the racer carrying it, falls below y 0.
        if (this.captured) {
            if (this.capturedUnit.getY() < 0) {
                this.resetToHome();
            }
        } else if (this.position.y < 0) {
            this.resetToHome();
        }
        this.timer -= delta;
        this.updateMovement(delta);
        this.updateAttachment();
        if (this.timer > 0) {
            // while the timer runs, roughly every other frame ends here
            if (Game.random.nextBoolean()) {
                return;
            }
        } else if (this.pendingRelease) {
            this.resetToHome();
        }
    }
}
