/*
 * A dialog that shows a sequence of images one at a time over a half-dark overlay, scaled by a
 * smooth value that grows from 0. Each tap inside bounds advances to the next image, and a tap
 * past the last one reverses the scale and deactivates the dialog once the scale settles. Taps
 * count only after the scale has settled and elapsed has reached 2; elapsed grows only while the
 * scale is settled, and setElapsed can reset it. Separately, onUpdate sets PlayScreen.frozen once
 * 0.3 of update time has passed.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.Collision;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.games.tournaments.PlayScreen;

public class FrameAnimationScreen extends DialogScreen {
	private final Rectangle bounds;

	private final SmoothValue frameSize;
	private final Animation[] frames;
	private Animation currentFrame;
	private int frameIndex;
	private float timer;
	private boolean finished;
	private float elapsed;
	
	public FrameAnimationScreen(Rectangle bounds, String ... frameAssets) {
		super(null, null, null);
		// All frames are loaded up front. At least one asset name is required, because frames[0]
		// is read below.
		this.frames = new Animation[frameAssets.length];
		int i = 0;
		for (String val : frameAssets) {
			frames[i] = AssetLoader.load(val, true);
			i++;
		}
		currentFrame = frames[0];	
		this.bounds = bounds;
		// The scale read in draw, reversed when the last frame is passed.
		this.frameSize = new SmoothValue(0, 1, 5);
		
		timer = 0.3f;
	}

	@Override
	protected void unload() {
		super.unload();
		
		for (Animation frame : frames) {
			frame.dispose();
		}
	}

	@Override
	public void draw() {
		graphics.fillOverlay(0.5f);

		SpriteBatch batch = graphics.beginBatch();
		
		// Always drawn at 400,240; bounds serves only as the tap area.
		currentFrame.draw(0, 400, 240, frameSize.value, 0, batch);

		graphics.endBatch();
	}


	public void setElapsed(float elapsed) {
		this.elapsed = elapsed;
	}

	@Override
	protected void onTouchUp(float screenX, float screenY) {
			// Requiring both a settled scale and an elapsed of at least 2 keeps quick taps from
			// skipping frames.
			if (!frameSize.isNearTarget() || elapsed < 2) {
				return;
			}

			if (Collision.pointInRect(screenX, Gdx.graphics.getHeight() - screenY, bounds)) {
				boolean moveNext = false;
				
				if (frames != null) {
					frameIndex++;
					if (frameIndex >= frames.length) {
						moveNext = true;
					} else {
						currentFrame = frames[frameIndex];
					}
				} else {
					moveNext = true;
				}

				if (moveNext) {
					frameSize.reverse();
					finished = true;
				}
			}
	}

	@Override
	protected void onUpdate(float alpha) {
		frameSize.step(alpha);

		// after a short delay, set the play screen's frozen flag
		if (!PlayScreen.frozen) {
			// Counts down only while the play screen is not frozen, and freezes it once the timer
			// drops below zero.
			timer -= alpha;
			if (timer < 0) {
				PlayScreen.frozen = true;
			}
		}

		// Deactivates only after finished is set and the reversed scale has settled, so the shrink
		// plays out before the dialog closes.
		if (finished && frameSize.isNearTarget()) {
			active = false;
		}
		
		if (frameSize.isNearTarget()) {
			elapsed += alpha;
		}
	}
}
