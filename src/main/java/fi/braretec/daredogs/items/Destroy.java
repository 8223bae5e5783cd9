/*
 * A pooled pickup that costs the unit touching it 20 health. newDestroy reuses or creates an
 * instance from the class's own pool, and free returns it there.
 */
package fi.braretec.daredogs.items;

import com.badlogic.gdx.utils.Pool;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.managers.SoundManager;

/** The skull: it damages the unit that picks it up. */
public class Destroy extends PopupItem {

	private static final int damage = 20;

	private static final Pool<Destroy> pool = new Pool<Destroy>() {
		@Override
		protected Destroy newObject() {
			return new Destroy();
		}
	};

	public static Destroy newDestroy(PopupItem.Callback callback, float scale, float rotation, BraretecAnimation animation) {
		// A reused skull keeps its old state until init clears collected and the clock.
		Destroy skull = pool.obtain();
		skull.init(callback, scale, rotation, animation);
		return skull;
	}

	@Override
	protected void applyEffect(Unit unit) {
		unit.takeDamage(damage);
		if (unit == Game.player) SoundManager.playSkullSound();
	}

	@Override
	public void free() {
		pool.free(this);
	}
}
