/*
 * A pooled pickup worth 50 gold. newCoin takes an instance from PopupManager.coinPool and resets
 * it through init, and free puts it back.
 */
package fi.braretec.daredogs.items;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.managers.PopupManager;
import fi.braretec.daredogs.managers.SoundManager;

/** Gold for the player; an enemy that flies through it only takes it away. */
public class Coin extends PopupItem {

	private static final int value = 50;

	public static Coin newCoin(PopupItem.Callback callback, float scale, float rotation, BraretecAnimation animation) {
		Coin coin = PopupManager.coinPool.obtain();
		coin.init(callback, scale, rotation, animation);
		return coin;
	}

	@Override
	protected void applyEffect(Unit unit) {
		// Any unit's touch collects the coin, but only the player hears it and gets the gold.
		if (unit == Game.player) {
			SoundManager.playCoinSound();
			Game.player.addGold(value, position);
		}
	}

	@Override
	public void free() {
		PopupManager.coinPool.free(this);
	}
}
