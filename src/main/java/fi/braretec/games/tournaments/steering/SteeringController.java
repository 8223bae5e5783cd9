/*
 * Owns the five shared behaviors, all built on the same agent, and one SteeringState chosen by
 * setCriteria. update asks the state for a new behavior each time the timer passes switchInterval,
 * and lets the state tick the current behavior every frame. pause, pressed, onTarget and onHit
 * override the choice. state is null until setCriteria runs, so every other call after the
 * constructor needs that first.
 */
package fi.braretec.games.tournaments.steering;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.games.tournaments.characters.TargetIndicator;
import fi.braretec.games.tournaments.levels.DaredogsLevel.EndCriteria;

// Steering AI. A game mode specific state picks which of the shared
// behaviors is used.
public class SteeringController {
	private final Behavior[] behaviors;
	private final BehaviorParams params = new BehaviorParams(this);
	private SteeringState state;
	private float timer;
	private boolean alerted;

	public SteeringController(Agent body) {
		this.applyDifficulty(1);
		// The index order matters: SteeringState reads slots 0, 1, 2 and 4 through typed casts,
		// and pressed selects slot 3.
		this.behaviors = new Behavior[5];
		this.behaviors[0] = new SteeringFlight(body, params);
		this.behaviors[1] = new TimedFlight(body, params);
		this.behaviors[2] = new PatrolFlight(body, params);
		this.behaviors[3] = new PatrolBehavior(body, params);
		this.behaviors[4] = new InterceptState(body, params);
		this.timer = 2.0f;
	}
	
	// Clears the path of the current behavior.
	public void reset() {
		state.current.updatePath();
	}

	// The scale parameters grow or shrink with the game order.
	private void applyDifficulty(int order) {
		params.switchInterval = 3.0f;
		// Each value moves linearly with order/26. Order 13 gives pursue 0.5, evade 1.25, attack
		// 0.7, wander 0.35 and flare 0.55. Orders above 26 keep going, so pursueScale passes 1
		// from order 30.
		params.pursueScale = 0.1f + 0.8f * ((float)order / 26.0f);
		params.evadeScale = 2.0f - 1.5f * ((float)order / 26.0f);
		params.attackScale = 0.5f + 0.4f * ((float)order / 26.0f);
		params.wanderScale = 0.1f + 0.5f * ((float)order / 26.0f);
		params.flareScale = 0.3f + 0.5f * ((float)order / 26.0f);
	}
 
	public void pause() {
		state.restart();
		TargetIndicator.setVisible(false);
		alerted = false;
	}

	private void resume() {
		TargetIndicator.setVisible(true);
		alerted = true;
		// Zeroing the timer gives the override a full switch interval before update asks the state
		// again.
		timer = 0.0f;
	}

	public void pressed(float x, float y) {
		// Behavior 3 steers once and then reports itself inactive, so tick will not replace it
		// before the timer runs out.
		state.select(3);
		resume();
	}

	public void onTarget(Vector2 target) {
		state.getPlayer().moveAwayFrom(target);
		state.select(0);
		resume();
	}
	
	public void setCriteria(EndCriteria criteria, int gameOrder) {
		switch (criteria) {
		case DOGFIGHT:
		case BOSSFIGHT: {
			state = new AttackState(behaviors, params); break;
		}
		case RACE: {
			state = new ThresholdState(behaviors, params); break;
		}
		case HINDENHEIST: {
			state = new ItemState(behaviors, params); break;
		}
		case CTF: {
			state = new FlagState(behaviors, params); break;
		}
		case SHEEPABDUCTION: {
			state = new UfoState(behaviors, params); break;
		}
		case PIRATESREVENGE: {
			state = new AimState(behaviors, params); break;
		}
		// An unlisted criteria keeps the previous state, but difficulty is still reapplied and
		// that state is restarted.
		default:
			break;
		}
		applyDifficulty(gameOrder);
		state.restart();
	}

	public void onHit(Pointer pointer) {
		state.onEnter(pointer);
		timer = 0.0f;
	}

	// The state is asked for a new behavior every switch interval.
	public void update(float elapsedTime) {
		timer += elapsedTime;
		if (timer > params.switchInterval) {
			timer = 0.0f;
			state.update();
			if (alerted) {
				alerted = false;
				TargetIndicator.setVisible(false);
			}
		}
		// tick may zero the timer when the current behavior reports itself active.
		timer = state.tick(elapsedTime, timer);
	}
}
