/*
 * A pooled pickup that gives 30 health to whichever unit touches it. newMedikit takes an instance
 * from its own pool, and init clears the state left by its last use.
 */
package fi.braretec.daredogs.items;

import com.badlogic.gdx.utils.Pool;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.managers.SoundManager;

/** Repairs the unit that picks it up. */
public class Medikit extends PopupItem {

	private static final int repair = 30;

	private static final Pool<Medikit> pool = new Pool<Medikit>() {
		@Override
		protected Medikit newObject() {
			return new Medikit();
		}
	};

	public static Medikit newMedikit(PopupItem.Callback callback, float scale, float rotation, BraretecAnimation animation) {
		Medikit medikit = pool.obtain();
		medikit.init(callback, scale, rotation, animation);
		return medikit;
	}

	@Override
	protected void applyEffect(Unit unit) {
		unit.addHealth(repair);
		// The enemy is healed too, only without the sound.
		if (unit == Game.player) SoundManager.playRepairSound();
	}

	@Override
	public void free() {
		pool.free(this);
	}
}
