package fi.braretec.daredogs.gameAI.behaviour;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.levels.gamemodes.CTF;

/**
 * Capture the bone: fetch the bone, carry it home, or go after the player carrying it.
 */
public class CTFAI extends GameModeAi {

	public CTFAI(Behaviour[] behaviourArray, BehaviourAI.AIDifficulty difficulty) {
		super(behaviourArray, difficulty);
	}

	@Override
	public void newBehaviour() {
		if (CTF.boneCarrier == null) {
			getFlyToTarget().setTarget(CTF.bonePosition);
			setBehaviour(BehaviourAI.flyToTarget);
		} else if (CTF.boneCarrier == Game.player) {
			getFlyAndShoot().setTarget(Game.player.getPosition());
			setBehaviour(BehaviourAI.flyToAndShoot);
		} else {
			getFlyToTarget().setTarget(CTF.enemyHome);
			setBehaviour(BehaviourAI.flyToTarget);
		}
	}

	@Override
	public void reset() {
		newBehaviour();
	}
}
