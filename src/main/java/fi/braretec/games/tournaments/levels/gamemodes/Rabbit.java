/*
 * A Racer that climbs or dives by adjusting its rotation and flings its body forward. Each update
 * ticks movement and weapon and lays a mine every (3 − 0.1·level index) seconds when `canHop` is
 * set. It then picks a target: in RACE mode the player once the opponent is past the threshold
 * point and the opponent otherwise, and in other modes the plains target. It steers within height
 * bounds and scales speed by horizontal distance. Finally it either pins health at 100 or, if it
 * can die and has no health left, calls `onDestroyed` then `onTimeUp`. Subclasses override those
 * hooks and `updateHopSpeed`.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.steering.ThresholdState;
import fi.braretec.games.tournaments.items.weapons.MineLayerWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.EndCriteria;
import fi.braretec.games.tournaments.planes.ScoreScaledPlaneSettings;

public class Rabbit extends Racer {

    private final Animation sprite;
    protected boolean canHop;
    protected boolean canDie;

    protected float ceiling;
    protected boolean hidden;
    private float hopTimer;
    private Vector2 targetPos;

    /**
     * The defaults are `canHop` true, `canDie` false and `ceiling` 800; `reset` runs before the
     * flick body's target and damping are set.
     */
    public Rabbit(Animation texture) {
        super(new ScoreScaledPlaneSettings(), 10);
        this.canHop = true;
        this.canDie = false;
        this.ceiling = 800;
        sprite = texture;
        this.setBounds(new Rectangle(0, 0, 100, 60));
        setWeapon(new MineLayerWeapon(34));
        reset();

        FlickScroller flick = getBody();
        flick.setTarget(this);
        flick.setDamping(1);
    }

    /**
     * The modifier is 4 - d/100, and above 0.7 (d below 330) the squared modifier is applied; for
     * example, d = 100 gives 3, so 9. For d above 1000, turn speed drops to 0 and y snaps to 500,
     * and between 330 and 1000 nothing is applied.
     */
    protected void updateHopSpeed(float distanceToTarget) {
        float modifier = (4 - distanceToTarget / 100);
        if (modifier > 0.7f) {
            applyTurnSpeed(modifier * modifier);
        } else if (distanceToTarget > 1000) {
            applyTurnSpeed(0);

            position.y = 500;
        }
    }

    @Override
    protected void onDestroyed() {
    }

    public void releaseAssets() {
        sprite.dispose();
        weapon.dispose();
    }

    @Override
    public void render(CameraRenderer renderer) {
        // Drawn only while its position is on the player's screen and it is not hidden.
        if (DaredogsLevel.player.isOnScreen(position) && !hidden) {
            renderer.drawRotated(sprite, stateTime, position.x, position.y, scaleX, scaleY, rotation);
            weapon.draw(renderer, position, scaleX, scaleY);
        }
    }

    @Override
    protected void drawBlob(CameraRenderer renderer, float x, float y, float alpha) {
    }

    @Override
    protected void onTurnComplete() {
    }

    @Override
    public void onReset() {
    }

    @Override
    protected void onTimeUp() {
    }

    /**
     * The sign of modifier picks the direction, and reversed reverses it. Each step is random in
     * [0, 1), and rotation is clamped to [-16, 16].
     */
    private void steer(int modifier) {
        if (reversed == false) {
            this.rotation += modifier * Game.random.nextFloat();
        } else {
            this.rotation -= modifier * Game.random.nextFloat();
        }

        if (this.rotation > 16) {
            this.rotation = 16;
        } else if (this.rotation < -16) {
            this.rotation = -16;
        }

    }

    public void setHidden(boolean b) {
        hidden = b;

    }

    @Override
    protected void updateExtra(float deltaTime) {
    }

    @Override
    protected void updateAnimation(float deltaTime) {
    }

    /**
     * A tilt of ±20 lies beyond the ±16 limit, so the first `steer` call clamps it to 16 or -16.
     */
    public void randomizeTilt() {
        if (Game.random.nextBoolean()) {
            this.rotation = 20;
        } else {
            this.rotation = -20;
        }
    }

    protected void applyTurnSpeed(float modifier) {
        // Turns apply only while the body is moving.
        if (body.isMoving()) {
            body.fling(modifier, 0.2f);
        }
    }

    @Override
    public void update(float deltaTime) {
        updateMovement(deltaTime);
        weapon.update(deltaTime);
        fireCooldown -= deltaTime;
        this.hopTimer -= deltaTime;
        if (hopTimer < 0 && canHop) {
            this.weapon.fire(this.position, mover.getPosition());
            // For example, level index 5 gives a 2.5 s interval between mines.
            hopTimer = 3 - TournamentState.getLevelIndex() * 0.1f;
        }

        if (DaredogsLevel.endCriteria == EndCriteria.RACE) {
            if (ThresholdState.isPastPoint(DaredogsLevel.opponent.getX())) {
                targetPos = DaredogsLevel.player.getPosition();
            } else {
                targetPos = DaredogsLevel.opponent.getPosition();
            }
        } else {
            targetPos = OnThePlainsMode.getTargetPosition();
        }
        // `distanceToTarget` is positive when the rabbit is right of its target;
        // `distanceToTargetX` holds target y minus rabbit y.
        float distanceToTarget = position.x - targetPos.x;
        float distanceToTargetX = targetPos.y - position.y;
        // Below y 200 it always steers +1 and above the ceiling always -1; between them it steers
        // toward the target's height.
        if (position.y < 200) {
            steer(1);
        } else if (position.y > ceiling) {
            steer(-1);
        } else {
            if (distanceToTargetX < 0) {
                steer(-1);
            } else {
                steer(1);
            }
        }

        updateHopSpeed(distanceToTarget);
        body.applyDrag(position.y);
        // When `canDie` is false, health is restored every frame, so damage never ends the rabbit.
        if (canDie == false) {
            health = 100;
        } else {
            if (health <= 0) {
                onDestroyed();
                onTimeUp();
            }
        }

    }
}
