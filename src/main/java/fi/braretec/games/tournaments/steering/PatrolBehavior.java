package fi.braretec.games.tournaments.steering;

// Pushes the agent towards a level angle once and then ends.
public class PatrolBehavior extends Behavior {
	public PatrolBehavior(Agent body, BehaviorParams params) {
		super(body, params);
	}

	@Override
	public void steer(float secondsElapsed) {
		// Between 89 and 91 nothing moves. Otherwise the agent moves 2500 units per second.
		float angle = SteeringFlight.normalizeAngle(agent.getSpeed());
		if (angle < -90) {
			agent.moveBy(-2500 * secondsElapsed);
		}
		else if (angle < 89) {
			agent.moveBy(2500 * secondsElapsed);
		} 
		else if (angle > 91) {
			agent.moveBy(-2500 * secondsElapsed);
		}
		// Always inactive after a call, so tick never reselects from this behavior.
		active = false;
	}

}
