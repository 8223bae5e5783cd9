/*
 * A Movable that never moves: update always returns the same zero vector, the setters are ignored
 * and both coordinates read 0, so whatever uses it stays where other code places it.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.motion.inertia.Movable;

class FixedPointTracker implements Movable {

    private final Vector2 zeroVector;

    FixedPointTracker() {
        this.zeroVector = new Vector2();
    }

    @Override
    public void setPosition(float x, float y) {
    }

    @Override
    public Vector2 update(float tpf) {
        return this.zeroVector;
    }

    @Override
    public void setTarget(Pointer p) {
    }

    @Override
    public Vector2 getPosition() {
        return this.zeroVector;
    }

    @Override
    public float getX() {
        return 0;
    }

    @Override
    public float getY() {
        return 0;
    }

}
