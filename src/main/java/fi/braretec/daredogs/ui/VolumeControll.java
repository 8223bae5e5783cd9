package fi.braretec.daredogs.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.GameGFX;
import fi.braretec.daredogs.Settings;
import fi.braretec.daredogs.physics.Rectangle;

/**
 * Volume slider of the in-game menu, centred on its position. A touch on it sets the sound or music
 * volume from the touch x. It has no action, so it never reports itself touched.
 */
public class VolumeControll extends UIelement<Assets.ActionMovement> {
	private static final float width = 300, height = 60, barHeight = 20;
	private static final Color barColor = new Color(0.2f, 0.2f, 0.2f, 0.8f);
	private static final Color volumeColor = new Color(0.8f, 0.5f, 0.2f, 1f);

	private final boolean soundNotMusic;

	public VolumeControll(float x, float y, boolean soundNotMusic) {
		super(x, y);
		this.soundNotMusic = soundNotMusic;
		// Like the buttons' shapes, this one is in translated screen units.
		boundingShape = new Rectangle(Assets.translateXpos(x - width / 2), Assets.translateYpos(y - height / 2),
				Assets.translateXpos(width), Assets.translateYpos(height));
	}

	@Override
	public boolean testOverlapPoint(float x, float y) {
		if (boundingShape.overlapPoint(x, y)) {
			Rectangle r = (Rectangle) boundingShape;
			float volume = (x - r.lowerLeft.x) / r.width;
			if (volume < 0) volume = 0;
			if (volume > 1) volume = 1;
			if (soundNotMusic) Settings.soundVolume = volume;
			else Settings.musicVolume = volume;
		}
		return false;
	}

	/**
	 * Called inside a begun batch; the bar is drawn with the shape renderer, so the batch is ended
	 * around it.
	 */
	@Override
	public void draw(SpriteBatch gameBatch) {
		float volume = soundNotMusic ? Settings.soundVolume : Settings.musicVolume;
		gameBatch.end();
		GameGFX.basicRenderer.drawBox(position.x - width / 2, position.y - barHeight / 2, width, barHeight, barColor);
		GameGFX.basicRenderer.drawBox(position.x - width / 2, position.y - barHeight / 2, width * volume, barHeight, volumeColor);
		gameBatch.begin();
	}

	public void dispose() {
	}
}
