/*
 * Overlay at a finish rectangle that marks the player or opponent as finished whenever their
 * position lies inside it, and draws two animated flags near it. The check runs on every draw
 * call, and update only advances the animation time.
 */
package fi.braretec.games.tournaments.overlays;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Collision;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class FinishFlagOverlay extends AnchoredOverlay {
	/**
	 * Animation time in seconds, used as the frame time when drawing the flags.
	 */
	private float t;
	private Animation flagTexture;
	private static final Color HALF_WHITE = new Color(1, 1, 1, 0.5f);

	public FinishFlagOverlay(float d, Rectangle anchor) {
		super(d, anchor);
		flagTexture = AssetLoader.load("finishFlag", false);
	}

	@Override
	public void dispose() {
		// The texture is cleared after disposal, so calling dispose again does nothing.
		if (flagTexture != null) {
			flagTexture.dispose();
			flagTexture = null;
		}
	}

	@Override
	public void draw(final CameraRenderer batch, float delta) {
		// crossFinishLine can be called on every frame the racer stays inside, since repeated
		// calls do no harm.
		if (Collision.rectContainsVector(anchor, DaredogsLevel.player.getPosition())) {
			DaredogsLevel.player.crossFinishLine();
		}
		if (Collision.rectContainsVector(anchor, DaredogsLevel.opponent.getPosition())) {
			DaredogsLevel.opponent.crossFinishLine();
		}
		// Two flags are drawn 280 above and below the camera centre and 150 left of the anchor,
		// but only while the camera, which follows the player, sees the point 500 above it.
		if (batch.isVisible(anchor.position.x, anchor.position.y + 500)) {
			batch.drawRotated(flagTexture, t, anchor.position.x - 150, batch
					.getCameraY() - 280, 0.7f, 0.7f, 0);
			batch.drawRotated(flagTexture, t, anchor.position.x - 150, batch
					.getCameraY() + 280, 0.7f, 0.7f, 0);
		}
	}

	@Override
	public boolean update(float delta) {
		t += delta;
		return false;
	}
}
