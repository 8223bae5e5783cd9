/*
 * Renders a diamond count as locale-grouped text with a diamond icon placed just after the text's
 * measured width.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.Renderable;

class DiamondAmountLabel implements Renderable{
	final InappPopup popup;
	private final String text;
	private final float offset;
	private final float width;

	public DiamondAmountLabel(InappPopup popup, int diamonds, int percentAmount) {
		this.popup = popup;
		// "%,d" inserts the default locale's grouping separators, so 15000 becomes "15,000" in an
		// English locale.
		text = String.format("%,d", diamonds);
		offset = popup.boogalooFont.getBounds(text).width-5;
		width = popup.boogalooFont.getBounds(text).width;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		popup.boogalooFont.draw(batch, text, x, y);
		// The icon's x is x+25+offset, which is x+20 plus the text width, so the icon sits 20
		// units past the end of the text; y is lowered by 25 and the icon is drawn at 0.8 scale.
		popup.diamondIconOne.draw(0,x+25+offset, y-25, 0.8f, 0.8f, 0f,batch);
	}

}
