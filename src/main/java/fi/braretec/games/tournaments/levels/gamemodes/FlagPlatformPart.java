/*
 * Represents one item on a dog-fight platform, either a skull or a wrench, with its own sprite,
 * scale, spin and lifetime. Touching it pays out a wrench's cash or attaches a skull. advanceTimer
 * then decides each step whether the part should drop.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.world.ParticleEffects;

class FlagPlatformPart {

    final DogFightPlatformItem owner;
    private float rotation;
    private final DogFightPlatformItem.TypeOfItem type;
    private final Animation sprite;
    private float scale;
    private float elapsed;

    public FlagPlatformPart(DogFightPlatformItem owner, DogFightPlatformItem.TypeOfItem type) {
        this.owner = owner;
        this.scale = 1;
        this.type = type;
        // Any type other than skull gets the wrench sprite at scale 1; the skull is drawn at 0.8.
        switch (this.type) {
            case skull:
                this.sprite = AssetLoader.load("skullPlatform", false);
                this.scale = 0.8f;
                break;
            case wrench:
            default:
                this.sprite = AssetLoader.load("wrenchPlatform", false);
        }
    }

    /**
     * Gives an effect to the player. Returns true if part attached to player,
     * otherwise false.
     */
    public boolean onPlayerTouch(Racer p) {
        boolean attach = false;
        switch (type) {
            case wrench:
                // A wrench spawns 50 cash at the racer and reports no attachment, so this returns
                // true only for a skull, whose lifetime restarts.
                ParticleEffects.instance.spawnCash(50, p.getPosition());
                this.scale = 1.0f;
                break;
            case skull:
                attach = true;
                this.elapsed = 0;
                this.scale = 0.8f;
                break;
        }
        return attach;
    }

    public void dispose() {
        this.sprite.dispose();
    }

    public void draw(CameraRenderer d, float stateTime, float x, float y, float angle) {
        d.drawRotated(this.sprite, stateTime, x, y, this.scale, this.scale, angle);
    }

    public float getRotation() {
        return this.rotation;
    }

    public void applyEffect() {
        // No type has an effect on respawn: the code names no weapon for the wrench to give the
        // opponent racer.
        switch (this.type) {
            case wrench:
                break;
        }
    }

    public boolean advanceTimer(float tpf) {
        boolean drop = true;
        // While the owner's opponent is alive and attachable, each call deals 40 damage and
        // returns true without advancing the lifetime.
        if (!this.owner.opponent.isDestroyed() && this.owner.attachable(this.owner.opponent)) {
            this.owner.opponent.takeDamage(40);
        } else {
            // Otherwise the part spins at 360 degrees per second, 180 degrees for a tpf of 0.5.
            // After 9 seconds it sets the owner's flickerTimer to 1 whenever that timer is
            // negative, and after 10 seconds it reports a drop.
            this.rotation += 360f * tpf;
            this.elapsed += tpf;
            if (this.elapsed > 9 && this.owner.flickerTimer < 0) {
                this.owner.flickerTimer = 1;
            }
            drop = this.elapsed > 10;
        }
        return drop;
    }
}
