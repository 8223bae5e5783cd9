/*
 * Sheep abduction steering: with chance flareScale it runs moveToUfo. Otherwise it checks, in
 * order, an enemy sheep in flight, the UFO within 400 of the enemy platform, and a nearby player
 * carrying a sheep, before falling back. moveAboveFlag sends behavior 0 to platform y plus 100
 * unless the player with a sheep is close enough to chase.
 */
package fi.braretec.games.tournaments.steering;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.entities.Sheep;
import fi.braretec.games.tournaments.entities.UFO;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.CrossingLandMode2;

// Sheep abduction: go for the sheep, guard the platform or chase.
public class UfoState extends SteeringState {
	/**
	 * These vectors are reused on each predictDistance call.
	 */
	private final Vector2 predictedPos = new Vector2();
	private final Vector2 offset = new Vector2();

	public UfoState(Behavior[] behaviors, BehaviorParams stateParams) {
		super(behaviors, stateParams);
	}
	
	private void moveAboveFlag() {
		if (CrossingLandMode2.playerSheepInFlight) {
			// playerDistance is measured from the player to the opponent, not to this agent.
			if (playerDistance() < 400) {
				this.getChase().steerTo(DaredogsLevel.player.getPosition());
				this.select(1);
			}
			else {
				this.getPlayer().resetAt(CrossingLandMode2.enemyPlatform.getX(),
						CrossingLandMode2.enemyPlatform.getY() + 100);
				this.select(0);
			}
		} else {
			this.getPlayer().resetAt(CrossingLandMode2.enemyPlatform.getX(),
					CrossingLandMode2.enemyPlatform.getY() + 100);
			this.select(0);
		}
	}
	
	/**
	 * The straight-line distance from the UFO to the enemy platform.
	 */
	private double predictDistance() {
		this.predictedPos.x = CrossingLandMode2.getUfoX();
		this.predictedPos.y = CrossingLandMode2.getUfoY();
		this.offset.x = (predictedPos.x - CrossingLandMode2.enemyPlatform.getX());
		this.offset.y = (predictedPos.y - CrossingLandMode2.enemyPlatform.getY());
		return Math.sqrt(offset.x*offset.x + offset.y*offset.y);
	}
	
	private void moveToUfo() {
		if (CrossingLandMode2.enemySheepInFlight) {
			this.moveAboveFlag();
		} else if (playerDistance() < 600
				&& CrossingLandMode2.playerSheepInFlight) {
			this.getChase().steerTo(DaredogsLevel.player.getPosition());
			this.select(1);
		} else {
			Sheep spawn = UFO.findSheepSpawn();
			if (spawn != null) {
				this.getPlayer().resetAt(spawn.getX(), 
						spawn.getY());
				this.select(0);
			} else {
				// With no sheep spawn found, the agent heads for the fixed point (800, 600).
				this.getPlayer().resetAt(800, 600);
				this.select(0);
			}
		}
	}

	@Override
	public void update() {
		if (this.params.flareScale > Game.random.nextFloat()) {
			this.moveToUfo();
		} else {
			if (CrossingLandMode2.enemySheepInFlight) {
				this.moveAboveFlag();
			} else if (this.predictDistance() < 400) {
				this.getChase().steerTo(CrossingLandMode2.getUfoPosition());
				this.select(1);
			} else if (playerDistance() < 600
					&& CrossingLandMode2.playerSheepInFlight) {
				this.getChase().steerTo(DaredogsLevel.player.getPosition());
				this.select(1);
			} else {
				// flareScale is 0.3 plus 0.5 times order/26, so this test passes from order 11
				// (about 0.51). Order 10 gives about 0.49, so the agent flies ahead instead.
				if (this.params.flareScale > 0.5f) {
					this.moveToUfo();
				} else {
					this.getPlayer().retargetAhead();
					this.select(0);
				}
			}
		}
	}
	
	@Override
	public void restart() {
		update();
	}
}
