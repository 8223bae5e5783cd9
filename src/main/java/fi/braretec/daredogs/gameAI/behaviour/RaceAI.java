/*
 * Race strategy. When the player leads toward the end zone, it shoots them with chance
 * timeToShootPlayer if they are 50 to 300 units ahead in x; otherwise it picks a new speed-boost
 * target. When the AI leads, timeToShootPlayer decides between a new and a random speed-boost
 * target.
 */
package fi.braretec.daredogs.gameAI.behaviour;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.random;

public class RaceAI extends GameModeAi {
	/**
	 * This is static, so every instance shares it; it holds the last result for checkPlayerAhead.
	 */
	private static boolean playerAhead;
	public RaceAI(Behaviour[] behaviourArray, BehaviourAI.AIDifficulty difficulty) {
		super(behaviourArray,  difficulty);
	}

	@Override
	public void newBehaviour() {
		if(playerAhead(this.getFlyToTarget().actOn.getPosition().x)){
			// dist is a signed x difference, so on a leftward race a leading player gives a
			// negative dist and the shooting branch cannot run.
			float dist=Game.player.getPositionX()-this.getFlyToTarget().actOn.getPosition().x;
			if(random.rand.nextFloat()<difficulty.timeToShootPlayer && dist<300 && dist>50){
				this.getFlyAndShoot().setTarget(Game.player.getPosition());
				setBehaviour(BehaviourAI.flyToAndShoot);
			}
			else {
				this.getFlyToWithSpeedBoost().pickNewTarget();
				setBehaviour(BehaviourAI.flyToWithSpeedBoost);
			}
		}
		else{
			// At timeToSpeedBoost 1.0, pickRandomTarget never runs, because nextFloat is always
			// below 1.
			if(random.rand.nextFloat()>difficulty.timeToSpeedBoost) this.getFlyToWithSpeedBoost().pickRandomTarget();
			else this.getFlyToWithSpeedBoost().pickNewTarget();
			setBehaviour(BehaviourAI.flyToWithSpeedBoost);
		}
	}
	public static boolean playerAhead(float position){
		boolean ahead=true;
		// An end zone right of centre means the race runs rightward, so ahead means a larger x;
		// otherwise a smaller x. Equal x counts as not ahead.
		if(DaredogsLevel.EndzoneX>DaredogsLevel.width/2){
			if(Game.player.getPositionX()>position) {}
			else ahead=false;
		}
		else{
			if(Game.player.getPositionX()<position) {}
			else ahead=false;
		}
		return ahead;
	}
	
	@Override
	public void reset() {
		this.newBehaviour();
		
	}
	
	/**
	 * Returns true only when the player goes from not ahead to ahead. For example, a stored false
	 * with a new true gives true, and the next true call gives false.
	 */
	public static boolean checkPlayerAhead(float AIposition){
		boolean result=playerAhead(AIposition);
		if(!playerAhead&& result) playerAhead=true;
		else{
			playerAhead=result;
			result=false;
		}
		return result;
	}

}
