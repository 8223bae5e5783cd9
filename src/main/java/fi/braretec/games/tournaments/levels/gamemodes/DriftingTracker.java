/*
 * Drives a launched bone. The stored pair acts as a velocity that update damps and bends toward
 * gravity, and getX and getY report it.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.motion.inertia.Movable;

class DriftingTracker implements Movable {

    final CaptureBone owner;
    private final Vector2 velocity;

    DriftingTracker(CaptureBone owner) {
        this.owner = owner;
        this.velocity = new Vector2();
    }

    @Override
    public void setPosition(float x, float y) {
        this.velocity.x = x;
        this.velocity.y = y;
    }

    @Override
    public Vector2 update(float tpf) {
        // Each update loses 1% of x. y moves 1% of the way toward the gravity's y, so y = 300 with
        // gravity -500 becomes 292.
        this.velocity.x -= this.velocity.x * 0.01f;
        // The steps are fixed per call and not scaled by tpf, so frame rate sets how fast the
        // drift settles; an x of 200 becomes 198 after one call.
        this.velocity.y += (Game.physics.getGravityY() * 0.01f)
                - (this.velocity.y * 0.01f);
        return this.velocity;
    }

    @Override
    public void setTarget(Pointer p) {
    }

    @Override
    public Vector2 getPosition() {
        return null;
    }

    @Override
    public float getX() {
        return this.velocity.x;
    }

    @Override
    public float getY() {
        return this.velocity.y;
    }

}
