/*
 * The score panel of the results scene. Over its background it draws the win or lose image, then
 * an optional reward label with a diamond, then one ScoreLine per score modifier of the current
 * DaredogsLevel mode, each row 40 below the last. Constructing it builds those ScoreLines and so
 * credits their scores.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.ScoreModifier;

class ScoreList extends SceneObject {
	final ResultPanel screen;
	
	private final String label;
	private final float value;
	
	private final Array<ScoreLine> lines;


	public ScoreList(ResultPanel screen, SmoothValuePair position, SmoothValue offset, SmoothValue scale,
			Animation drawable, String label) {

		super(position, offset, scale, drawable);
		
		this.screen = screen;
		
		this.label = label;
		if (label != null) {
			// Half the label width, used to centre the label and place the diamond just right of
			// it.
			this.value = screen.popupFont.getBounds(label).width / 2;
		} else {
			this.value = 0;
		}
		

		lines = new Array<ScoreLine>();

		ScoreModifier[] modifiers = DaredogsLevel.mode.getScoreModifiers();
		if (modifiers != null) {
			for (ScoreModifier modifier : modifiers) {
				lines.add(new ScoreLine(screen, modifier, modifier.getScore()));
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float alpha) {
		super.draw(batch, alpha);
		
		float winLoseY = posY + 70;

		if (screen.won) {
			screen.youWinImage.draw(0, posX, winLoseY, batch);
		} else {
			screen.youLoseImage.draw(0, posX, winLoseY, batch);
		}
		
		float levelLabelY = winLoseY - 70;
		

		if (label != null) {
			screen.popupFont.draw(batch, label, posX - value - 20, levelLabelY + 24);
			
			screen.diamondIconImage.draw(0, posX + value, levelLabelY, batch);
		}
		
		// Rows start 10 below the label row. With posY 300, the win image sits at 370, the label
		// row at 300, and the rows at 290, 250 and 210.
		float scoreItemY = levelLabelY - 10;

		int i = 0;
		for (ScoreLine line : lines) {
			line.draw(batch, posX, scoreItemY - (i * 40));
			i++;
		}
	}
}
