/*
 * A scene object that draws a ScrollList showing a given row model and keeps the list centred on
 * its own animated position. It switches the owner's renderer off when built and back on when
 * disposed, so both never run together.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList2;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;

class ScrollListScreen extends SceneObject {

	private final ScrollList scrollList;

	final float originX;
	final float originY;
	final CharacterSelectScreen owner;

	public ScrollListScreen(CharacterSelectScreen owner, SmoothValuePair pair, SmoothValue fade, SmoothValue scale, Animation a,
			ScrollList scrollList, ScrollList2 model) {
		super(pair, fade, scale, a);
		this.owner = owner;
		// The list's 800x360 size; half of it is subtracted so posX and posY mark the centre. A
		// posX of 500 puts the list's left edge at 100.
		originX = 800;
		originY = 360;

		this.scrollList = scrollList;
		this.scrollList.setModel(model);
		this.scrollList.setPosition(this.posX - originX / 2, this.posY - originY / 2);
		owner.characterRenderer.active = false;
	}

	@Override
	public void dispose() {
		super.dispose();
		this.owner.characterRenderer.active = true;
	}

	public boolean isOffscreen() {
		// Offscreen only while the second timeline runs in reverse and its value is below -100.
		return this.timeline.second.reversed && this.timeline.secondValue < -100;
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float dt) {
		this.scrollList.draw(spriteBatch);
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		this.scrollList.setPosition(this.posX - originX / 2, this.posY - originY / 2);
	}

}
