package fi.braretec.games.tournaments.steering;

import fi.braretec.games.tournaments.levels.DaredogsLevel;

// Dogfight and boss fight: chase the player or fly ahead.
public class AttackState extends SteeringState {
	public AttackState(Behavior[] behaviors, BehaviorParams params) {
		super(behaviors, params);
	}

	@Override
	public void update() {
		// Chase only while the player is alive and the agent is high enough.
		if (!DaredogsLevel.player.isDestroyed()) {
			// Below y 200 the agent flies ahead rather than chasing, even while the player lives.
			if (!(getPlayer().agent.getPosition().y < 200)) {
				getChase().steerTo(DaredogsLevel.player.getPosition());
				select(1);
				return;
			}
		}
		getPlayer().retargetAhead();
		select(0);
	}

	@Override
	public void restart() {
		// The chase target is set in both cases, but chase is selected only for a living player.
		getChase().steerTo(DaredogsLevel.player.getPosition());
		if (DaredogsLevel.player.isDestroyed()) {
			getPlayer().retargetAhead();
			select(0);
		} else {
			getChase().retargetAhead();
			select(1);
		}
	}
}
