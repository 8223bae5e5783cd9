/*
 * Base for the per-mode strategies. It holds the shared behaviour array and difficulty and keeps
 * one current behaviour. Subclasses choose the next behaviour in newBehaviour. update ticks the
 * current behaviour, and when it reports it is finished, asks for a new one and hands a zeroed
 * timer back to BehaviourAI.
 */
package fi.braretec.daredogs.gameAI.behaviour;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.characters.SpecialAbility;

public abstract class GameModeAi {
	/**
	 * The same behaviour instances are reused across mode switches, so targets set under one mode
	 * carry over.
	 */
	protected final Behaviour[] allDifferenBehaviours;
	protected Behaviour currentBehaviour;
	protected final BehaviourAI.AIDifficulty		difficulty;
	
	public GameModeAi(Behaviour[] behaviourArray,BehaviourAI.AIDifficulty difficulty) {
		this.allDifferenBehaviours=behaviourArray;
		this.difficulty=difficulty;
	}

	public abstract void newBehaviour();

	public float update(float delta, float timer ) {
		currentBehaviour.update(delta);
		if (currentBehaviour.needsUpdating()) {
			newBehaviour();
			SpecialAbility.setActive(false);
			timer = 0;
		}
		return timer;
	}

	/**
	 * BehaviourName must be one of BehaviourAI's index constants 0 to 4; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected void setBehaviour(int BehaviourName) {
		currentBehaviour = allDifferenBehaviours[BehaviourName];
	}
	
	protected flyToAndShoot getFlyAndShoot(){
		return (flyToAndShoot) allDifferenBehaviours[BehaviourAI.flyToAndShoot];
	}
	protected flyToTarget getFlyToTarget(){
		return (flyToTarget) allDifferenBehaviours[BehaviourAI.flyToTarget];
	}
	protected flyToWithSpeedBoost getFlyToWithSpeedBoost(){ 
		return (flyToWithSpeedBoost) allDifferenBehaviours[BehaviourAI.flyToWithSpeedBoost];
	}
	protected flyToBossFight getflyToBossFight(){ 
		return (flyToBossFight) allDifferenBehaviours[BehaviourAI.flyToBossFight];
	}

	public abstract void reset();

	/**
	 * This turns on SpecialAbility without BehaviourAI's underSpecialAbility flag. So it is
	 * cleared only when the behaviour reports needsUpdating in update, or on reset.
	 */
	public void followBone(Entity entity) {
		currentBehaviour=getFlyToTarget();
		getFlyToTarget().setTarget(entity.getPosition());
		SpecialAbility.setActive(true);
	}
}
