/*
 * Tutorial strategy: newBehaviour makes the same choice as DogFightAI. reset randomises both the
 * boss-fight and fly-to targets, then always starts with flyToTarget.
 */
package fi.braretec.daredogs.gameAI.behaviour;

import fi.braretec.daredogs.Game;

public class TutorialAI extends GameModeAi {

	public TutorialAI(Behaviour[] behaviourArray, BehaviourAI.AIDifficulty difficulty) {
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
		this.getflyToBossFight().setRandomTarget();
		this.getFlyToTarget().setRandomTarget();
		setBehaviour(BehaviourAI.flyToTarget);
	}

}
