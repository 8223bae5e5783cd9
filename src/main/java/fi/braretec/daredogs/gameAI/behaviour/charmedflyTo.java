package fi.braretec.daredogs.gameAI.behaviour;

import fi.braretec.daredogs.Game;

/**
 * Charmed by the hearts: it trails after the player and does not shoot until the charm wears off.
 */
public class charmedflyTo extends Behaviour {

	public charmedflyTo(BehaviourAI.Action actOn, BehaviourAI.AIDifficulty difficulty) {
		super(actOn, difficulty);
	}

	@Override
	public void update(float deltaTime) {
		time += deltaTime;
		steerTowards(Game.player.getPosition());
	}

	/** The charm lasts until BehaviourAI's next forced pick, or until the player is down. */
	@Override
	public boolean needsUpdating() {
		return Game.player.getDied();
	}
}
