/*
 * Hindenburg-heist strategy that tries options in priority order. First it chases the money bag if
 * the bag is airborne and at most 500 units behind this character in x. Next, with chance
 * timeToShootPlayer and only if the living player is to its right, it shoots at the player.
 * Otherwise it shoots at the Hindenburg 80% of the time, or else flies to a random point. bag and
 * bagInTheAir are static, so every instance shares them.
 */
package fi.braretec.daredogs.gameAI.behaviour;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.items.MoneyBag;
import fi.braretec.daredogs.levels.gamemodes.HindenHeist;
import fi.braretec.daredogs.random;

public class HindenAI extends GameModeAi {
	public static MoneyBag bag;
	public static boolean bagInTheAir;

	public HindenAI(Behaviour[] behaviourArray, BehaviourAI.AIDifficulty difficulty) {
		super(behaviourArray, difficulty);
	}

	@Override
	public void newBehaviour() {
		// Short-circuiting means bag is read only while bagInTheAir is true, so it must be
		// non-null then.
		if (bagInTheAir &&bag.getPositionX()>this.getFlyToTarget().actOn.getPosition().x-500) {
			 this.getFlyToTarget().setTarget(bag.getPosition());;
			 setBehaviour(BehaviourAI.flyToTarget);
		}
		else if(random.rand.nextFloat()<difficulty.timeToShootPlayer&& targetPlayer()){
			this.getFlyAndShoot().setTarget(Game.player.getPosition());
			setBehaviour(BehaviourAI.flyToAndShoot);
		}
		else if(random.rand.nextFloat()>0.2f){
			this.getFlyAndShoot().setTarget(HindenHeist.hindenburg.getPosition());
			setBehaviour(BehaviourAI.flyToAndShoot);
		}
		else	{
			this.getFlyToTarget().setRandomTarget();
			setBehaviour(BehaviourAI.flyToTarget);
		}
	}

	private boolean targetPlayer() {
		if(Game.player.getDied())return false;
		if(this.getFlyAndShoot().actOn.getPosition().x<Game.player.getPositionX())return true;
		return false;
	}
	@Override
	public void reset() {
		this.newBehaviour();
	}

}
