/*
 * Heist steering: while hasItem holds and the item source is no more than 500 behind the agent in
 * x, it flies to the item. Otherwise it chases the player with chance attackScale when an attack
 * is allowed, and else chases the airship.
 */
package fi.braretec.games.tournaments.steering;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.items.MoneyBag;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.HindenburgGameMode;

// Heist: fetch the item, attack the player or head for the airship.
public class ItemState extends SteeringState {
	public static MoneyBag itemSource;
	public static boolean hasItem;

	public ItemState(Behavior[] sharedBehaviors, BehaviorParams stateParams) {
		super(sharedBehaviors, stateParams);
	}

	@Override
	public void update() {
		if (hasItem && itemSource.getX() > getPlayer().agent.getPosition().x - 500) {
			getPlayer().steerTo(itemSource.getPosition());
			select(0);
		} else if (Game.random.nextFloat() < params.attackScale && shouldAttack()) {
			getChase().steerTo(DaredogsLevel.player.getPosition());
			select(1);
		} else {
			getChase().steerTo(HindenburgGameMode.hindenburg.getPosition());
			select(1);
		}
	}
	
	@Override
	public void restart() {
		update();
	}
	
	private boolean shouldAttack() {
		// Attacks only a living player who is ahead in x. The chase and player behaviors share one
		// agent, so either one's position serves.
		return (!DaredogsLevel.player.isDestroyed()
				&& getChase().agent.getPosition().x < DaredogsLevel.player.getX());
	}
}
