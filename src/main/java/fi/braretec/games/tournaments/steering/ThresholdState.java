package fi.braretec.games.tournaments.steering;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

// Race: seek obstacles or wander, and sometimes chase the player.
public class ThresholdState extends SteeringState {
	/**
	 * Static, so the crossing memory is shared by all ThresholdStates and survives restarts.
	 */
	private static boolean wasInRange;

	// True only on the call where the player first gets past the value.
	public static boolean crossedThreshold(float value) {
		boolean crossed = false;
		boolean inRange = isPastPoint(value);
		// A crossing returns true once. The flag stays set until a call finds the player out of
		// range.
		if (!wasInRange && inRange) {
			crossed = true;
			wasInRange = true;
			return crossed;
		}
		wasInRange = inRange;
		return crossed;
	}

	public static boolean isPastPoint(float value) {
		boolean playerBehind = true;
		// When timer exceeds half of levelWidth, "past" means a greater x, and before that a
		// smaller x.
		if (DaredogsLevel.timer > DaredogsLevel.levelWidth / 2) {
			playerBehind = (DaredogsLevel.player.getX() > value);
		} else {
			playerBehind = (DaredogsLevel.player.getX() < value);
		}
		return playerBehind;
	}

	public ThresholdState(Behavior[] behaviors, BehaviorParams params) {
		super(behaviors, params);
	}

	@Override
	public void update() {
		if (isPastPoint(getPlayer().agent.getPosition().x)) {
			// This is an x difference. Chasing needs the player 50 to 300 ahead in x and a passing
			// attack roll.
			float vertOffset = DaredogsLevel.player.getX() - getPlayer().agent.getPosition().x;
			if (Game.random.nextFloat() < params.attackScale && vertOffset < 300
					&& vertOffset > 50) {
				getChase().steerTo(DaredogsLevel.player.getPosition());
				getChase().setTarget(getPlayer().agent.getPosition(),-1);
				select(1);
			} else {
				getEnemy().seekObstacle();
				getEnemy().setTarget(getPlayer().agent.getPosition(),-1);
				select(2);
			}
		} else {
			if (Game.random.nextFloat() < params.wanderScale) {
				getEnemy().seekObstacle();
			} else {
				getEnemy().wander();
			}
			getEnemy().setTarget(getPlayer().agent.getPosition(),-1);
			select(2);
		}
	}
	
	@Override
	public void restart() {
		update();
	}
}
