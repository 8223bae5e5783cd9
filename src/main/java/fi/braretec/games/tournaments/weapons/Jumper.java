/*
 * Builds an enemy plane from level-scaled plane settings, registers it as the level's opponent and
 * picks its death animation, falling back to "BeastJumps" when the name-based one is missing. Each
 * animation update advances a SteeringController, whose agent wraps this plane, and keeps the
 * weapon aimed along the rotation. Hits passed to addEffect go to that controller. Reset and
 * time-up pause it, and time-up also relaunches the plane at the level's enemy spawn point.
 * Destruction counts an enemy hit, spawns an explosion and hides the target indicator.
 */
package fi.braretec.games.tournaments.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.steering.Agent;
import fi.braretec.games.tournaments.steering.SteeringController;
import fi.braretec.games.tournaments.characters.TargetIndicator;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.FlagDogFightMode;
import fi.braretec.games.tournaments.planes.ScaledPlaneSettings;
import fi.braretec.games.tournaments.world.ParticleEffects;

/**
 * An enemy plane whose hit and steering effects run through a SteeringController fed by
 * JumperListener.
 */
public class Jumper extends Racer {

    private Animation jumpSprite;

    @Override
    protected void onDestroyed() {
        FlagDogFightMode.enemyHits++;
        ParticleEffects.instance.spawnPlaneExplosion(position.x, position.y);
        // The death effect reuses the jump animation chosen in loadSprites.
        deathEffect.setSprite(getJumpSprite());
        deathEffect.reset(position, mover.getPosition());
        TargetIndicator.setVisible(false);
        TargetIndicator.setLocked(false);
    }

    /**
     * Declared before effects because field initializers run in source order, so the listener
     * exists when the controller is built; both are ready before the constructor body calls
     * loadSprites.
     */
    private final Agent effectListener = new JumperListener(this);
    public final SteeringController effects = new SteeringController(effectListener);

    public Jumper(String sprite, String name, int level) {
        super(new ScaledPlaneSettings(level), 15);
        // The body steers by this plane's rotation, as Player.create does for the player.
        body.setTarget(this);
        this.sprite = AssetLoader.getAnimation(sprite, false);
        baseName = name;
        variant = level;
        // loadSprites reads baseName and variant, so it must run after both are assigned. It also
        // makes this the level's opponent, so the last Jumper built wins.
        loadSprites();
    }

    public Jumper(String sprite, String name, ProjectileWeapon weapon, int level) {
        this(sprite, name, level);
        this.setWeapon(weapon);
    }

    protected Animation sprite;

    public void bounceOffSides() {
        sprite.load();
        jumpSprite.load();
        weapon.dispose();
    }

    @Override
    public void draw(CameraRenderer renderer) {
        renderer.drawRotated(sprite, stateTime, position.x, position.y, scaleX, scaleY, rotation);
        renderer.end();
        effects.reset();
        renderer.flush();

    }

    @Override
    protected void drawBlob(CameraRenderer renderer, float x, float y, float alpha) {
        // WHITE's alpha is left at this value after the call.
        WHITE.a = alpha;
        renderer.drawColored(sprite, stateTime, WHITE, position.x + x, position.y + y, scaleX, scaleY, rotation);
    }

    @Override
    protected void onTurnComplete() {
        // Realigns the weapon after a turn: its angle follows the new rotation, and it faces left
        // while the plane is reversed.
        weapon.resetAngle(rotation);
        weapon.setFacingLeft(reversed);
    }

    @Override
    protected void updateExtra(float delta) {
    }

    public Animation getJumpSprite() {
        return jumpSprite;
    }

    private final String baseName;
    private final int variant;

    private void loadSprites() {
        DaredogsLevel.opponent = this;
        bounds = new Rectangle(-40, -40, 80, 80);

        String jumps = baseName + "Jumps";

        if (!AssetLoader.hasAnimation(jumps)) {
            System.out.println("did not find jumper:" +jumps);
            jumps = "BeastJumps";
        }

        jumpSprite = AssetLoader.getAnimation(jumps, false);
        effects.setCriteria(DaredogsLevel.endCriteria, variant);
        // Health grows with the level index, e.g. index 3 gives 100 + 30 = 130.
        maxHealth = 100 + (10 * TournamentState.getLevelIndex());

        TargetIndicator.setLocked(true);
    }

    public void setTarget(Vector2 target) {

    }

    public void addEffect(Pointer pointer) {
        effects.onHit(pointer);

    }

    public void pauseSteering() {
        effects.pause();
    }

    @Override
    public void onReset() {
        pauseSteering();
    }

    @Override
    protected void onTimeUp() {
        // Steering is paused after the relaunch, and the indicator is locked again, as at
        // construction.
        reset();
        launch(DaredogsLevel.enemyX, DaredogsLevel.enemyY);
        pauseSteering();
        TargetIndicator.setLocked(true);
    }


	@Override
	protected void updateAnimation(float deltaTime) {
		// The weapon's aim is set again every frame to the plane's rotation, so the gun turns with
		// the plane.
		effects.update(deltaTime);
		weapon.update(deltaTime);
		weapon.setAngle(rotation);
	}
 
}
