/*
 * Scene object that copies its eased position and scale into CharacterSelectScreen's static cursor
 * fields after every update, so code reading the cursor follows it; showMatchResult uses it to
 * move the selected character.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;

public class PayerCard extends SceneObject {
	public PayerCard(SmoothValuePair position, SmoothValue scale, SmoothValue rotation, Animation animation) {
		super(position, scale, rotation, animation);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		CharacterSelectScreen.cursorX = posX;
		CharacterSelectScreen.cursorY = posY;
		CharacterSelectScreen.cursorScale = this.scale;
	}

}
