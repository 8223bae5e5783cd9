/*
 * A pooled 100-gold pickup built like Coin, but with its own pool instead of PopupManager's.
 * newToken reuses an instance after init resets it, and free returns it.
 */
package fi.braretec.daredogs.items;

import com.badlogic.gdx.utils.Pool;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.managers.SoundManager;

/** A rarer and bigger prize than a coin. */
public class Token extends PopupItem {

	private static final int value = 100;

	private static final Pool<Token> pool = new Pool<Token>() {
		@Override
		protected Token newObject() {
			return new Token();
		}
	};

	public static Token newToken(PopupItem.Callback callback, float scale, float rotation, BraretecAnimation animation) {
		Token token = pool.obtain();
		token.init(callback, scale, rotation, animation);
		return token;
	}

	@Override
	protected void applyEffect(Unit unit) {
		// An enemy touch still collects the token, yet adds no gold and plays nothing.
		if (unit == Game.player) {
			SoundManager.playCoinSound();
			Game.player.addGold(value, position);
		}
	}

	@Override
	public void free() {
		pool.free(this);
	}
}
