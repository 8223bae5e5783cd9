/*
 * Base for the game mode states, each sharing the controller's behavior array: slot 0 is read as
 * getPlayer, 1 as getChase, 2 as getEnemy and 4 as getIntercept. update picks one through select
 * into current. tick steers current and hands the controller back its timer.
 */
package fi.braretec.games.tournaments.steering;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.games.tournaments.characters.TargetIndicator;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

// Game mode specific choice of the current behavior.
public abstract class SteeringState {
	protected final Behavior[] behaviors;
	protected Behavior current;
	protected final BehaviorParams params;

	/**
	 * Measures from the player to the opponent and is squared, so limits must be squared too:
	 * 400 units is 160000.
	 */
	public static float playerDistanceSq() {
		float dx = (DaredogsLevel.player.getX() - DaredogsLevel.opponent.getX());
		float dy = (DaredogsLevel.player.getY() - DaredogsLevel.opponent.getY());
		return (dx * dx + dy * dy);
	}
	
	/**
	 * The square root of playerDistanceSq, for limits given in plain units.
	 */
	public static float playerDistance() {
		return (float)Math.sqrt(playerDistanceSq());
	}

	public SteeringState(Behavior[] sharedBehaviors,
					BehaviorParams stateParams) {
		this.behaviors = sharedBehaviors;
		this.params = stateParams;
	}

	public void onEnter(Pointer pointer) {
		current = getPlayer();
		getPlayer().steerTo(pointer.getPosition());
		TargetIndicator.setVisible(true);
	}

	protected TimedFlight getChase() {
		return ((TimedFlight)this.behaviors[1]);
	}

	protected InterceptState getIntercept() {
		return ((InterceptState)this.behaviors[4]);
	}

	protected SteeringFlight getPlayer() {
		return ((SteeringFlight)this.behaviors[0]);
	}

	protected PatrolFlight getEnemy() {
		return ((PatrolFlight)this.behaviors[2]);
	}

	protected void select(int index) {
		current = behaviors[index];
	}

	/**
	 * When current reports itself active, the state chooses again at once and returns 0, so the
	 * controller's switch timer restarts; otherwise the timer passes through unchanged.
	 */
	public float tick(float elapsedTime, float timer) {
		current.steer(elapsedTime);
		if (current.isActive()) {
			update();
			TargetIndicator.setVisible(false);
			timer = 0.0f;
		}
		return timer;
	}

	public abstract void update();

	public abstract void restart();
}
