/*
 * One pooled tap effect. reset starts it at half scale and full alpha, and update grows it to full
 * scale while alpha falls by 1.4 times delta. It finishes once lifetime passes or alpha reaches
 * zero. Every ripple draws at the owner's shared touch position, so all active ripples appear at
 * the latest touch.
 */
package fi.braretec.games.tournaments.input;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

class Ripple {
	boolean finished;
	private float scale;
	private float elapsed;

	final Color tint;

	final RippleEffects owner;
	private float lifetime;

	public Ripple(RippleEffects owner) {
		this.owner = owner;
		tint = new Color(1, 1, 1, 1);
	}


	public void draw(SpriteBatch spriteBatch) {
		Color color = spriteBatch.getColor();
		spriteBatch.setColor(tint);
		owner.tapEffect.draw(elapsed, owner.touchX, owner.touchY, scale, 0, spriteBatch);
		spriteBatch.setColor(color);
	}

	final void reset(float lifetime) {
		elapsed = 0;
		scale = 0.5f;
		tint.a = 1;
		finished = false;
		this.lifetime = lifetime;
	}

	public void update(float delta) {
		elapsed += delta;
		scale += delta;

		if (elapsed > lifetime) {
			finished = true;
			return;
		}

		tint.a -= 1.4f * delta;

		if (tint.a <= 0) {
			tint.a = 0;
			finished = true;
		}

		if (scale > 1) {
			scale = 1;
		}
	}
}
