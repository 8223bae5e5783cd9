/*
 * Scene object that draws its animation and then a text label centred horizontally on its current
 * position, 30 units above it; OpponentSelectScreen uses it for the two rank boxes.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;

class LabelCard extends SceneObject{
	private final String label;
	private final BitmapFont labelFont;
	private final float halfWidth;
	final CharacterSelectScreen game;
	
	public LabelCard(CharacterSelectScreen game, SmoothValuePair position, SmoothValue scale, SmoothValue rotation, Animation animation, String label) {
		super(position, scale, rotation, animation);
		this.game = game;
		labelFont = FontRegistry.get("boogaloo");
		this.label = label;
		// Half the width is measured once; the label is final, so the value stays valid for every
		// draw.
		halfWidth = labelFont.getBounds(label).width / 2;
	}

	@Override
	public void draw(SpriteBatch batch, float elapsedTime) {
		super.draw(batch, elapsedTime);
		// Subtracting halfWidth centres the text on posX, and drawing after super puts the text
		// over the card image.
		labelFont.draw(batch, label, posX - halfWidth, posY + 30);
	}
	
}
