package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.effects.SpeechText;

class ShopTutorialScreen extends fi.braretec.framework.screen.SceneObject {
	final ShopScreen shop;

	public ShopTutorialScreen(ShopScreen shop2,
			fi.braretec.framework.screen.SmoothValuePair position, fi.braretec.framework.screen.SmoothValue scale,
			fi.braretec.framework.screen.SmoothValue centerRef, fi.braretec.framework.assets.Animation source) {
		super(position, scale, centerRef, source);
		this.shop = shop2;

	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Only while the timeline runs; after it finishes, the shop's item list stays at the last
		// position it was moved to.
		if (!this.timeline.isFinished()) {
			// keep the item list with this actor while it moves
			this.shop.itemList.setPosition(this.posX, this.posY);
		}
	}

	/**
	 * The tutorial text is the shopkeeper's speech, drawn from this actor's position.
	 */
	@Override
	public void draw(SpriteBatch batch, float elapsedTime) {
		SpeechText.draw(batch, this.posX, this.posY);
	}

}
