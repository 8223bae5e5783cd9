/*
 * Follows waypoints for flying agents. resetAt and steerTo build a path on the inherited pathing
 * object, take its current point as the waypoint, and clear active. steer, run each frame, turns
 * the agent toward that waypoint and moves along the path. It sets active again when the path
 * ends, when a reached point is within range, or when the waypoint passes target.x in the facing
 * direction.
 */
package fi.braretec.games.tournaments.steering;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.geometry.Angles;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class SteeringFlight extends Behavior {
	/**
	 * Normalize angle between 180 deg and -180 deg
	 */
	public static float normalizeAngle(float angle){
		// Angles beyond ±360 first lose whole turns, leaving a value in [0, 360). For example, 730
		// becomes 10, and -400 becomes 320, which the next step maps to -40.
		if(angle > 360 || angle < -360)angle -= MathUtils.floor(angle/360) * 360;
		if(angle >= 180){
			angle -= 360;
		}else if(angle <= -180){
			angle += 360;
		}
		return angle;
	}
	protected Vector2 target;
	private Vector2 waypoint;
	private int facing;
	public SteeringFlight(Agent car, BehaviorParams settings){
		super(car, settings);
	}
	public void moveAwayFrom(Vector2 target) {
		Vector2 n = agent.getPosition();
		float targetX;
		float targetY;
		if(target.x > n.x){
			targetX = n.x - 400;
		}else{
			targetX = n.x + 400;
		}
		if(target.y > n.y){
			targetY = n.y - 400;
		}else{
			targetY = n.y + 400;
		}
		resetAt(targetX, targetY);
	}
	protected boolean canSteer(){
		return pathing.finished;
	}
	public void setTarget(Vector2 target, int facing){
		this.target = target;
		this.facing = facing;
	}
	public void retargetAhead(){
		float x = agent.getPosition().x;
		float y = agent.getPosition().y;
		// The level is split into bands gateDistance wide, and the agent normally jumps one band
		// along its heading. Past the third band it always moves back one band, and before the
		// first it always moves forward. A y below 400 is raised by 400.
		float gateDistance = DaredogsLevel.viewLeft+DaredogsLevel.levelWidth/4;
		int direction = 1;
		if(agent.getHeading() < 0){
			direction = -1;
		}
		if(x > gateDistance*2){
			if(x < gateDistance*3){
				x += gateDistance*direction;
			}else{
				x -= gateDistance;
			}
		}else{
			if(x < gateDistance){
				x += gateDistance;
			}else{
				x += gateDistance*direction;
			}
		}
		
		if(y < 400){
			y += 400;
		}
		this.resetAt(x, y);
	}
	public void resetAt(float x, float y){
		target = null;
		Vector2 n = agent.getPosition(); 
		pathing.started = false;
		pathing.finished = false;
		pathing.buildCurve(x, y,n, 0);
		waypoint = pathing.current;
		this.active = false;
	}
	public void steerTo(Vector2 target) {
		this.target = null;
		Vector2 n = agent.getPosition();
		pathing.start(target, n);
		waypoint = pathing.current;
		this.active = false;
		
	}

	public void steer(float dt) {
		if(waypoint != null){
			Vector2 n = agent.getPosition();
			
			pathing.tickTimer(dt, n, normalizeAngle(agent.getTurnRate()));
			float dx = waypoint.x-n.x + .0001f;
			float dy = waypoint.y - n.y;
			float abs = dx*dx+dy*dy;
			// 30000 is a squared distance, so the waypoint counts as reached within about 173
			// units.
			if(abs < 30000){
				if(pathing.nextWaypoint()){
					if(pathing.isWithinRange(abs)){
						this.active = true;	
					}
					waypoint = pathing.nextPoint();
				}else{
					this.active = true;
				}
			}
			float angle = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees;
			angle = Angles.shortestDelta(angle, normalizeAngle(agent.getSpeed()));

			agent.moveBy(angle);
			if(target != null){
				if(facing == 1){
					if(waypoint.x > target.x){
						this.active = true;
					}
				}else{
					if(waypoint.x < target.x){
						this.active = true;
					}
				}
			}
		}
	}
}
