package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.DialogScreen;

/**
 * Ok-only dialog showing the three images of a character at x 180, 400 and 620.
 */
public class OkDialog extends DialogScreen {

	private Animation titleFont;
	private Animation nameFont;
	private Animation subtitleFont;

	public OkDialog() {
		super("okButton", null, null);
	}

	@Override
	protected void unload() {
		super.unload();

		// The fields stay null until setCharacter runs, so each one is checked.
		if (titleFont != null) {
			titleFont.dispose();
		}
		if (nameFont != null) {
			nameFont.dispose();
		}
		if (subtitleFont != null) {
			subtitleFont.dispose();
		}
	}

	@Override
	public void draw() {
		graphics.fillOverlay(0.8f);

		SpriteBatch batch = graphics.beginBatch();

		drawElements();

		if (titleFont != null) {
			titleFont.draw(0, 180, 240, batch);
		}
		if (nameFont != null) {
			nameFont.draw(0, 400, 240, batch);
		}
		if (subtitleFont != null) {
			subtitleFont.draw(0, 620, 240, batch);
		}

		graphics.endBatch();
	}

	@Override
	public void enter(String previousScreenId, int previousScreenViewId) {
		super.enter(previousScreenId, previousScreenViewId);

		// The button is repositioned after super.enter so this position is the one kept.
		yesButton.setPosition(750, 50);
	}

	public void setCharacter(CharacterCard card) {
		String name = card.getCharacter().getPlaneBig().getName();
		String subtitle = card.getCharacter().getPowerCardBig().getName();

		titleFont = AssetLoader.load(card.getCharacter().getAnimation(), true);
		nameFont = AssetLoader.load(name, true);
		subtitleFont = AssetLoader.load(subtitle, true);
	}
}
