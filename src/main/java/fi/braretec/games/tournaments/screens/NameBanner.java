/*
 * A scene object that draws a bubble image and wraps black label text inside it, using the font
 * owned by the ResultPanel. value is passed as the fourth draw argument; ResultsPanel sets it to 1
 * after a win and -1 after a loss.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;

class NameBanner extends SceneObject {
	final ResultPanel screen;
	private final String label;
	private final float value;


	public NameBanner(ResultPanel screen, SmoothValuePair position, SmoothValue offset, SmoothValue scale,
			Animation drawable, String label, float value) {
		super(position, offset, scale, drawable);
		this.screen = screen;
		this.label = label;
		this.value = value;
	}

	@Override
	public void draw(SpriteBatch batch, float alpha) {
		this.drawable.draw(alpha, this.posX, this.posY, this.value, 1, this.offset, batch);

		screen.font.setColor(0, 0, 0, 1);
		// Text wraps to a width of 470, starting 230 left of the bubble position. The shared font
		// is set back to white afterwards so other text is not drawn black.
		screen.font.drawWrapped(batch, this.label, this.posX - 230, this.posY + 45, 470);
		screen.font.setColor(1, 1, 1, 1);
	}
}
