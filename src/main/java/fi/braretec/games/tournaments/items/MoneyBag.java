/*
 * A collectible bag that falls under MoneyBagMover with a 40 by 40 box and is drawn from its
 * animated sprite. onCollect scores the collector with the game mode, clears the shared item flag,
 * pauses the opponent's steering, pays 50 cash only when the player collects and marks the bag
 * dead. isDead also kills it once it drops below y 0, and reset revives it.
 */
package fi.braretec.games.tournaments.items;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.HindenburgGameMode;
import fi.braretec.games.tournaments.steering.ItemState;

public class MoneyBag extends Pointer {

	private final Animation sprite;

	public MoneyBag() {
		sprite = AssetLoader.load("moneyBag", false);
		mover = new MoneyBagMover(this);
		shape = new Rectangle(0, 0, 40, 40);
	}

	@Override
	public void draw(CameraRenderer renderer) {
		renderer.drawRotated(sprite, stateTime, position.x, position.y, scaleX,
				scaleY, rotation);
	}

	@Override
	protected float getOffsetX() {
		return 0;
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	public void onCollect(Pointer collector) {
		HindenburgGameMode.recordHit(collector);
		ItemState.hasItem = false;
		DaredogsLevel.opponent.pauseSteering();
		if (collector == DaredogsLevel.player) {
			DaredogsLevel.player.spawnCash(50, position);
		}
		dead = true;
	}

	@Override
	public boolean isDead() {
		if (position.y < 0) {
			dead = true;
		}
		return dead;
	}

	public void reset() {
		dead = false;
	}
}
