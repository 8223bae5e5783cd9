/*
 * Keeps the agent 150 to one side of a target and offset from it in y, with the sign of the offset
 * set by which side of the target the aim point lies on. When the agent is on the opposite y side
 * from the aim point, it is stopped and aimed at the target's x. pursuePoint derives the aim point
 * from a y offset, pursueAim takes a given one, and steer recomputes the goal each tick.
 */
package fi.braretec.games.tournaments.steering;

import com.badlogic.gdx.math.Vector2;

// Moves beside a target and lines up with an aim point above or
// below it.
public class InterceptState extends SteeringFlight {
	private Vector2 target;
	private float offsetY;
	private Vector2 aimPoint;
	private final Vector2 desired = new Vector2();
	private boolean hasAim;

	public InterceptState(Agent body, BehaviorParams params) {
		super(body, params);
	}

	private void computeDesired() {
		if (!hasAim) {
			aimPoint = desired;
			aimPoint.x = target.x;
			aimPoint.y = target.y + offsetY;
		}
		// A 150 gap in x gives 1 and an offsetY of ±50, and a gap of 300 or more is capped at 2.
		// Under 100 the value turns negative, which flips the side of the offset.
		float turnRate = Math.abs(target.x - agent.getPosition().x) / 50 - 2.0f;
		if (turnRate > 2.0f)
			turnRate = 2.0f;

		// These locals shadow the offsetY field, which only places the derived aim point.
		float offsetX = 0;
		float offsetY = 0;
		boolean turnLeft = false;
		boolean turnRight = false;

		// Stopping condition
		if (aimPoint.y > target.y) {
			turnLeft = (agent.getPosition().y < target.y);
			offsetY = -50.0f * turnRate;
		} else {
			turnRight = (agent.getPosition().y > target.y);
			offsetY = 50.0f * turnRate;
		}
		if (!turnRight) {
			if (!turnLeft) {
				if(agent.getPosition().x > target.x)
					offsetX = 150.0f;
				else {
					offsetX = -150;
				}
			} else {
				if(canSteer())
					agent.stop();
				offsetX = 0;
			}
		} else {
			if(canSteer())
				agent.stop();
			offsetX = 0;
		}
		desired.x = target.x + offsetX;
		desired.y = target.y + offsetY;
	}

	public void pursuePoint(Vector2 target, float offset) {
		this.target = target;
		this.offsetY = offset;
		this.hasAim = false;
		super.steerTo(desired);
	}

	public void pursueAim(Vector2 target, Vector2 aim) {
		this.target = target;
		this.aimPoint = aim;
		this.hasAim = true;
		computeDesired();
		super.steerTo(desired);
	}

	@Override
	public void steer(float secondsTick) {
		super.steer(secondsTick);
		computeDesired();
		
		// Done once the aim point is level with the target.
		if (Math.abs(aimPoint.y - this.target.y) < 20) {
			// Marking the behavior active makes SteeringState.tick ask the state for a new choice.
			active = true;
		}
	}
}
