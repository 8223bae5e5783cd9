/*
 * Owns ten ripples that move between a pool and an active list. spawn takes one from the pool,
 * update advances the active ones and returns finished ones to the pool, and draw renders the
 * active ones.
 */
package fi.braretec.games.tournaments.input;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;

public class RippleEffects {
	final private Array<Ripple> activeRipples = new Array<Ripple>(false, 10);
	final private Array<Ripple> ripplePool = new Array<Ripple>(false, 10);
	final private Array<Ripple> expiredRipples = new Array<Ripple>(false, 10);

	float touchX;
	float touchY;

	private float cooldown;

	final Animation tapEffect;

	public RippleEffects() {
		for (int i = 0; i < 10; i++) {
			ripplePool.add(new Ripple(this));
		}

		tapEffect = AssetLoader.getAnimation("hudTap", false);
	}

	public void spawn(float r, float g, float b, float a) {
		// Spawns are rate limited. At least 0.2 seconds of update time must pass since the last
		// spawn, and nothing spawns while all ten are active.
		if (cooldown > 0.2f && ripplePool.size > 0) {
			Ripple ripple = ripplePool.removeIndex(0);
			ripple.reset(0.6f);
			activeRipples.add(ripple);
			cooldown = 0;

			// These overwrite the tint, including the alpha of 1 that reset set.
			ripple.tint.r = r;
			ripple.tint.g = g;
			ripple.tint.b = b;
			ripple.tint.a = a;
		}
	}

	public void draw(SpriteBatch spriteBatch) {

		for (Ripple ripple : activeRipples) {
			ripple.draw(spriteBatch);
		}
	}

	public void setTouchPosition(float x, float y) {
		touchX = x;
		touchY = y;
	}

	public void update(float delta) {
		cooldown += delta;

		for (Ripple ripple : activeRipples) {
			ripple.update(delta);

			if (ripple.finished) {
				expiredRipples.add(ripple);
			}
		}

		// Finished ripples are collected first and removed afterward, so the active list is not
		// changed while it is being iterated.
		if (expiredRipples.size > 0) {
			for (Ripple ripple : expiredRipples) {
				activeRipples.removeValue(ripple, true);
				ripplePool.add(ripple);
			}

			expiredRipples.clear();
		}
	}
}
