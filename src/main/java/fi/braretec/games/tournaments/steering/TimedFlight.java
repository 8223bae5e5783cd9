/*
 * Runs a timed chase cycle on top of the waypoint follower. Once elapsed passes Agent.SWITCH_TIME,
 * steer aims once at pursuitTarget, or at the player's position if none was set. After holdTime
 * passes 0.3, rearm stops the agent, but only if the path has finished. While cooling, once
 * elapsed exceeds 1, it retargets ahead and the cycle starts again.
 */
package fi.braretec.games.tournaments.steering;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class TimedFlight extends SteeringFlight {
	private boolean targetSet = false;
	private float holdTime;
	private boolean cooling;
	private Vector2 pursuitTarget;
	public TimedFlight(Agent car, BehaviorParams settings) {
		super(car, settings);
	}
	@Override
	public void resetAt(float x, float y) {
		super.resetAt(x, y);
		targetSet = false;
		holdTime = 0;
		cooling = false;
	}
	@Override
	public void steerTo(Vector2 target) {
		super.steerTo(target);
		targetSet = false;
		holdTime = 0;
		cooling = false;
		pursuitTarget = target;
	}
	private void rearm(){
		if(canSteer()){
			agent.stop();
			holdTime = 0;
			elapsed = 0;
			cooling = true;
		}
	}
	@Override
	public void steer(float dt) {
		super.steer(dt);
		elapsed += dt;
		if(elapsed > Agent.SWITCH_TIME){
			if(!targetSet){
				if(pursuitTarget == null)pursuitTarget = DaredogsLevel.player.getPosition();
				steerTo(pursuitTarget);
				targetSet = true;
			}else{
				holdTime += dt;
				if(holdTime > .3f){
					rearm();
				}
			}
		}else if(cooling && elapsed > 1){
			cooling = false;
			retargetAhead();
			targetSet = false;
		}
	}
}
