/*
 * Holds one animation, given by setAnimation, and draws it either straight into a batch or as draw
 * orders at the map's time; dispose gives it back.
 */
package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Map scenery that plays an animation on the map's clock.
 */
public class BraretecMapElementAnimation extends BraretecMapElement {

	private BraretecAnimation anim;

	public BraretecMapElementAnimation(float x, float y, float scale, float rotation) {
		super(x, y, scale, rotation);
	}

	public void setAnimation(BraretecAnimation animation) {
		this.anim = animation;
	}

	@Override
	public void draw(float absX, float absY, SpriteBatch batch) {
		// Time 0 always shows the animation's first frame, shifted by (absX, absY).
		anim.draw(0, x + absX, y + absY, scale, scale, rotation, batch);
	}

	@Override
	public boolean update(float deltaTime) {
		return false;
	}

	@Override
	public void draw(float time) {
		// setAnimation must have been called before either draw.
		anim.drawOrderDraw(time, x, y, scale, scale, rotation);
	}

	@Override
	public void dispose() {
		if (anim != null) {
			anim.releaseAsset();
			// Clearing the field makes a second dispose release nothing more.
			anim = null;
		}
	}

	@Override
	public void sanityCheck() {
		if (anim != null) anim.sanityCheck();
	}
}
