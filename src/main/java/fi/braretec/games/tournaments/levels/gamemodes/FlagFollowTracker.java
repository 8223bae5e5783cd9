/*
 * Steers a FlagPlatform toward its posX and posY goal with a vector that advance adjusts and
 * returns each step. setPosition can overwrite that vector only outside the cooldown.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.motion.inertia.InertialBody;

class FlagFollowTracker extends InertialBody {

    private final Vector2 position;
    final FlagPlatform platform;
    private float cooldown;


    FlagFollowTracker(FlagPlatform platform) {
        this.position = new Vector2();
        this.platform = platform;
    }

    @Override
    public Vector2 getPosition() {
        return this.position;
    }

    @Override
    public float getX() {
        return this.position.x;
    }

    @Override
    public float getY() {
        return this.position.y;
    }

    @Override
    public void setPosition(float x, float y) {
        // Changes are accepted only after the cooldown is negative, then locked for 0.3 s. Because
        // the cooldown starts at 0, a call before any advance is ignored.
        if (this.cooldown < 0) {
            this.cooldown = 0.3f;
            this.position.x = x;
            this.position.y = y;
        }
    }

    @Override
    protected Vector2 advance(float tpf) {
        this.cooldown -= tpf;
        // Outside a 5-unit band around posX, the vector gains 1% of the gap minus 1% of itself.
        // For example, platform x 100, posX 200 and vector x 0 give +1.0. Inside the band the
        // vector only decays by 1%, and only once the cooldown is negative.
        if (this.platform.position.x < this.platform.posX - 5 || this.platform.position.x > this.platform.posX + 5) {
            this.position.x += ((this.platform.posX - this.platform.position.x) * 0.01f) - (this.position.x * 0.01f);
        } else {
            if (this.cooldown < 0) {
                this.position.x -= this.position.x * 0.01f;
            }
        }
        // The y axis follows the same rule with a wider band of 11 units.
        if (this.platform.position.y < this.platform.posY - 11 || this.platform.position.y > this.platform.posY + 11) {
            this.position.y += ((this.platform.posY - this.platform.position.y) * 0.01f) - (this.position.y * 0.01f);
        } else {
            if (this.cooldown < 0) {
                this.position.y -= this.position.y * 0.01f;
            }
        }
        return this.position;
    }
}
