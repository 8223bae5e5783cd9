/*
 * Dog-fight strategy, also used for boss fights. While the player is alive and this character is
 * at y 130 or above, it chases with flyToBossFight; otherwise it flies to a random point. Unlike
 * newBehaviour, reset decides on player death alone and ignores height.
 */
package fi.braretec.daredogs.gameAI.behaviour;

import fi.braretec.daredogs.Game;

public class DogFightAI extends GameModeAi {

	public DogFightAI(Behaviour[] behaviourArray, BehaviourAI.AIDifficulty difficulty) {
		super(behaviourArray, difficulty);
	}

	@Override
	public void newBehaviour() {
		if(!Game.player.getDied()&&!(this.getFlyToTarget().actOn.getPosition().y<130)){
			setBehaviour(BehaviourAI.flyToBossFight);
		}
		else{
			this.getFlyToTarget().setRandomTarget();
			setBehaviour(BehaviourAI.flyToTarget);
		}
	}

	@Override
	public void reset() {
		if(Game.player.getDied()){
			this.getFlyToTarget().setRandomTarget();
			setBehaviour(BehaviourAI.flyToTarget);
		}
		else{
			this.getflyToBossFight().setRandomTarget();
			setBehaviour(BehaviourAI.flyToBossFight);
		}
	}

}
