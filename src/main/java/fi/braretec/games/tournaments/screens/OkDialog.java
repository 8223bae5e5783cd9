/*
 * A dialog with a single OK button, placed at 750,50 on entry, that shows three images in a row
 * over a dark overlay: the character's animation, its big plane and its big power card.
 * setCharacter loads the images, and until it is called nothing but the button is drawn. Each
 * image that is null is skipped in draw and in unload.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.DialogScreen;

public class OkDialog extends DialogScreen {

	private Animation titleImage;
	private Animation nameImage;
	private Animation subtitleImage;

	public OkDialog() {
		super("okButton", null, null);
	}

	@Override
	protected void unload() {
		super.unload();

		if (titleImage != null) {
			titleImage.dispose();
		}
		if (nameImage != null) {
			nameImage.dispose();
		}
		if (subtitleImage != null) {
			subtitleImage.dispose();
		}
	}

	@Override
	public void draw() {
		graphics.fillOverlay(0.8f);

		SpriteBatch batch = graphics.beginBatch();

		drawElements();

		if (titleImage != null) {
			titleImage.draw(0, 180, 240, batch);
		}
		if (nameImage != null) {
			nameImage.draw(0, 400, 240, batch);
		}
		if (subtitleImage != null) {
			subtitleImage.draw(0, 620, 240, batch);
		}

		graphics.endBatch();
	}

	@Override
	public void enter(String previousScreenId, int previousScreenViewId) {
		super.enter(previousScreenId, previousScreenViewId);

		yesButton.setPosition(750, 50);
	}

	public void setCharacter(CharacterCard card) {
		String name = card.getCharacter().getPlaneBig().getName();
		String subtitle = card.getCharacter().getPowerCardBig().getName();

		// The three images sit at x 180, 400 and 620, left to right in this order.
		titleImage = AssetLoader.load(card.getCharacter().getAnimation(), true);
		nameImage = AssetLoader.load(name, true);
		subtitleImage = AssetLoader.load(subtitle, true);
	}
}
