/*
 * Star sprite drawn at a fixed offset from a card's position; the round number picks the row (55,
 * -10, -70 for rounds 1 to 3), and LevelInfoCard passes a horizontal offset for the result.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;

class ResultMarker {
	private final Animation starSprite;
	private final float yOffset;
	private final float xOffset;
	
	public ResultMarker(int i, float xOffset) {
		starSprite = AssetLoader.load("vsStar", true);
		this.xOffset = xOffset;
		switch(i) {
		case 1:
			yOffset = 55;
			break;
		case 2:
			yOffset = -10;
			break;
		case 3:
			yOffset = -70;
			break;
			// Any other round number puts the star at -500, far below the card.
			default:
				yOffset = -500;
				break;
		}
	}
	
	public void draw(float x, float y, SpriteBatch batch) {
		starSprite.draw(0, xOffset + x, yOffset + y, batch);
	}
}
