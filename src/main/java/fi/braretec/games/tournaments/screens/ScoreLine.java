/*
 * One row of the score list: constructing it credits the score to the panel as diamonds, and draw
 * centres the modifier text plus the score on x with a diamond icon just to its right.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.games.tournaments.levels.DaredogsLevel.ScoreModifier;

class ScoreLine {
	final ResultPanel screen;

	private final String text;
	private final float textHalfWidth;

	public ScoreLine(ResultPanel screen, ScoreModifier modifier, int score) {
		this.screen = screen;
		
		screen.addDiamonds(score);

		text = modifier.getText() + score;
		
		// Half the text width is measured once so that draw can centre the text without measuring
		// again.
		textHalfWidth = screen.popupFont.getBounds(text).width / 2;
	}

	public void draw(SpriteBatch batch, float x, float y) {
		screen.popupFont.draw(batch, text, x - textHalfWidth - 20, y);
		
		screen.diamondIconImage.draw(0, x + textHalfWidth, y - 24, batch);
	}
}
