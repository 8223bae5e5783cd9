/*
 * Steers for capture the flag. Once the flag is captured, it chases the carrier if that is the
 * player and otherwise returns to the own platform. While the flag is free, each decision goes for
 * the flag with chance pursueScale and chases the player the rest of the time.
 */
package fi.braretec.games.tournaments.steering;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.CaptureBone;
import fi.braretec.games.tournaments.levels.gamemodes.FlagPlatform;

// Capture the flag: go for the flag or return to the own platform
// once it is captured.
public class FlagState extends SteeringState {
	/**
	 * These are static and read by every update, so gameMode and ownFlag must be assigned before
	 * the controller first restarts this state.
	 */
	public static CaptureBone gameMode;
	public static FlagPlatform ownFlag;
	public static FlagPlatform enemyFlag;

	public FlagState(Behavior[] behaviors, BehaviorParams params) {
		super(behaviors, params);
	}

	@Override
	public void update() {
		if (gameMode.captured) {
			if (gameMode.capturedUnit == DaredogsLevel.player) {
				// The player carries the flag, chase them
				getChase().steerTo(DaredogsLevel.player.getPosition());
				select(1);
			} else {
				if (ownFlag.getY() - getPlayer().agent.getPosition().y > 40) {
					// When the flag's y exceeds the agent's by more than 40, the agent aims 120
					// past it, with x spread over -150..149 by nextInt(300) minus 150. Closer than
					// that, it heads for flag y plus 40.
					getPlayer().resetAt(ownFlag.getX() + Game.random.nextInt(300) - 150,
									ownFlag.getY() + 120);
				} else {
					getPlayer().resetAt(ownFlag.getX(), ownFlag.getY() + 40);
				}
				select(0);
			}
		} else if (Game.random.nextFloat() < params.pursueScale) {
			if (gameMode.attached) {
				if (gameMode.getY() - getPlayer().agent.getPosition().y > 40) {
					getPlayer().resetAt(gameMode.getX() + Game.random.nextInt(300) - 150,
									gameMode.getY() + 120);
				} else {
					getPlayer().resetAt(gameMode.getX(), gameMode.getY() + 40);
				}
			} else {
				getPlayer().steerTo(gameMode.getPosition());
			}
			select(0);
		} else {
			getChase().steerTo(DaredogsLevel.player.getPosition());
			select(1);
		}
	}

	@Override
	public void restart() {
		update();
	}
}
