/*
 * Defines the race's fleeing target: a unit that steers its tilt toward the current race leader's
 * height, boosts harder the closer the leader gets and drops mines on a timer. Every update
 * recomputes the leader by checking whether the player is ahead of the enemy. Health is held at
 * 100, and the unit draws itself inside update only when it is in the player's view. Because of
 * this, most Unit hooks (respawn, die, the draw overloads, weapon and sound updates) are left
 * empty.
 */
package fi.braretec.daredogs.levels.gamemodes;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.airplanes.RabbitPlane;
import fi.braretec.daredogs.gameAI.behaviour.RaceAI;
import fi.braretec.daredogs.items.weapons.Mine;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.random;

public class Rabbit extends Unit {

    private final BraretecAnimation rabbit;
    /**
     * Counts down in update. When it drops below zero, the mine weapon fires and the countdown
     * restarts.
     */
    private float shootTime;
    private Vector2 raceLeaderPosition;

    public Rabbit() {
        super(new RabbitPlane(), 10);
        rabbit = BraretecAssetLibrary.getAnimation("rabbit", false);
        // This 50x50 box is the shape Race tests the player's and enemy's shapes against to detect
        // a catch.
        setBShape(new Rectangle(0, 0, 50, 50));
        setWeapon(new Mine());
        reset();
    }

    public void setStartRotation() {
        // Picks a random start tilt of +20 or -20. The first rotateRabbit call clamps it to 16 or
        // -16.
        if (random.getChance()) {
            rotation = 20;
        } else {
            rotation = -20;
        }
    }

    @Override
    protected void respawn() {
    }

    @Override
    protected void draw() {
    }

    @Override
    public void update(float deltatime) {
        updateDeltaTime(deltatime);
        updatePosition(deltatime);
        weapon.update(deltatime);
        boostCooldown -= deltatime;
        shootTime -= deltatime;
        if (shootTime < 0) {
            weapon.fire(position, movement.getSpeed());
            // The interval shrinks by 0.1 per game level. For example, level 5 gives 3 - 0.5 =
            // 2.5.
            shootTime = 3 - GameProgression.getLevel() * 0.1f;
        }
        if (RaceAI.playerAhead(DaredogsLevel.enemy.getPositionX())) {
            raceLeaderPosition = Game.player.getPosition();
        } else {
            raceLeaderPosition = DaredogsLevel.enemy.getPosition();
        }
        // dist is positive when the rabbit is at a larger x than the leader. ydist is positive
        // when the leader is higher.
        float dist = position.x - raceLeaderPosition.x;
        float ydist = raceLeaderPosition.y - position.y;
        // The altitude band of 200 to 800 takes priority. Inside the band, the rabbit tilts toward
        // the leader's height.
        if (position.y < 200) {
            rotateRabbit(1);
        } else if (position.y > 800) {
            rotateRabbit(-1);
        } else if (ydist < 0) {
            rotateRabbit(-1);
        } else {
            rotateRabbit(1);
        }
        boost(dist);
        plane.setAltitude(position.y);
        // Reset every frame, so damage never accumulates.
        health = 100;
        // The weapon and the animation are drawn only while the rabbit is in the player's field of
        // view.
        if (Game.player.inFOV(position)) {
            rabbit.drawOrderDraw(deltaTime, position.x, position.y, scaleX, scaleY, rotation);
            weapon.draw(position, scaleX, scaleY);
        }
    }

    private void rotateRabbit(int direction) {
        // Each call changes the tilt by a random step in [0, 1), negated when flipped, then clamps
        // it to the range -16 to 16.
        if (!flipped) {
            rotation += direction * random.rand.nextFloat();
        } else {
            rotation -= direction * random.rand.nextFloat();
        }
        if (rotation > 16) {
            rotation = 16;
        } else if (rotation < -16) {
            rotation = -16;
        }
    }

    private void boost(float dist) {
        // factor = 4 - dist/100. At dist 100, factor is 3 and the boost is 9. At dist 0, it is 16.
        // Above dist 330, factor is 0.7 or less and no boost is applied. Beyond dist 1000, a zero
        // boost is requested and the rabbit is moved to height 500.
        float factor = 4 - dist / 100;
        if (factor > 0.7f) {
            speedBoost(factor * factor);
        } else if (dist > 1000) {
            speedBoost(0);
            position.y = 500;
        }
    }

    private void speedBoost(float factor) {
        // A boost is requested only while the plane reports normal speed, so a running boost is
        // not restarted every frame.
        if (plane.getNormalSpeed()) {
            plane.speedBoost(factor, 0.2f);
        }
    }

    @Override
    protected void die() {
    }

    @Override
    public BraretecAnimation getJumper() {
        return null;
    }

    /**
     * Releases the animation, the mine weapon and the inherited smoke.
     */
    public void dispose() {
        rabbit.releaseAsset();
        weapon.dispose();
        smoke.dispose();
    }

    public BraretecAnimation getAnimation() {
        return rabbit;
    }

    @Override
    public void resetPlayerCustom() {
    }

    @Override
    protected void updateWeapons(float deltatime) {
    }

    @Override
    protected void flipWeapons() {
    }

    @Override
    protected void updateUnitSounds(float deltatime) {
    }

    @Override
    protected void draw(float offsetX, float offsetY, float alpha) {
    }

}
