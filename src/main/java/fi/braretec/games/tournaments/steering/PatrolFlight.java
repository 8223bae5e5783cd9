/*
 * Flies an agent to a cannon found from its position and heading, then past it. seekObstacle picks
 * the first leg from where the cannon lies. steer runs the inherited waypoint following first and
 * then watches patrolLimit. The first crossing sends the agent to 400 beyond the cannon, and the
 * next crossing sets active and drops the cannon.
 */
package fi.braretec.games.tournaments.steering;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.overlays.RaceOverlay;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class PatrolFlight extends SteeringFlight {

	private RaceOverlay obstacle = null;
	private float patrolLimit;
	public PatrolFlight(Agent car, BehaviorParams settings) {
		super(car, settings);
	}
	/**
	 * Find suitable obstacle at hand and navigate to it
	 */
	public void seekObstacle(){
		elapsed = 0;
		obstacle = DaredogsLevel.findCannonAt(agent.getPosition(), agent.getHeading());
		if(obstacle != null){
			// A cannon more than 200 greater in y gets only a halfway climb, and it is then
			// dropped so no patrol runs; for example, agent y 100 and cannon y 900 give targetY
			// 500.
			if(obstacle.originY-200 > agent.getPosition().y){
				float targetY =  agent.getPosition().y + (obstacle.originY-agent.getPosition().y)/2;
				resetAt(obstacle.originX-400, targetY);
				obstacle = null;
			}else{
				if(obstacle.originX > agent.getPosition().x+500){
					resetAt(obstacle.originX-400, obstacle.originY);
					patrolLimit = obstacle.originX-500;
				}else{
					this.active = true;
				}
			}
			
		}else{
			resetAt(agent.getPosition().x+300*agent.getHeading(), agent.getPosition().y);
			this.active = true;
		}
	}
	public void wander(){
		elapsed = 0;
		resetAt(agent.getPosition().x+1000, agent.getPosition().y+Game.random.nextInt(200)-100);
	}
	@Override
	public void steer(float dt) {
		super.steer(dt);
		if(obstacle != null){
			// Check if patrol is outside from range of order
			if(agent.getPosition().x > patrolLimit-50){
				if(obstacle.originX+400 > agent.getPosition().x){
					resetAt(obstacle.originX+400, obstacle.originY);
					patrolLimit = obstacle.originX+500;
				}else{
					this.active = true;
					obstacle = null;
				}


			}
		}
	}

}
