/*
 * A sliding card showing one item's icon. When locked, the icon is darkened with a lock drawn over
 * it and taps are ignored; otherwise a tap inside targetBounds is passed to the listener. The draw
 * centre is refreshed from targetBounds on each update, and only the back layer is drawn.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.Collision;
import fi.braretec.framework.screen.SlidingElement;

public class ItemCardWidget extends SlidingElement {
	private final ItemCard itemCard;
	private final Animation itemIcon;
	private final Animation lockIcon;
	private final ItemCardListener listener;
	private final boolean locked;
	private float centerX;
	private float centerY;

	public ItemCardWidget(ItemCard itemCard, ItemCardListener listener, boolean locked) {
		super(1, 1);
		this.itemCard = itemCard;
		this.itemIcon = AssetLoader.load(itemCard.getName(), true);
		this.lockIcon = AssetLoader.load("lockIcon", true);
		this.listener = listener;
		this.locked = locked;
	}

	@Override
	protected void renderFront(SpriteBatch batch) {
	}

	@Override
	protected void renderBack(SpriteBatch batch) {
		if (!locked) {
			itemIcon.draw(0, centerX, centerY, 1, 0, batch);
		} else {
			// Dims the icon and the lock drawn over it to 40% brightness. White is restored
			// afterwards so that later draws in the shared batch are not tinted.
			batch.setColor(0.4f, 0.4f, 0.4f, 1.0f);
			itemIcon.draw(0, centerX, centerY, 1, 0, batch);
			lockIcon.draw(0, centerX, centerY, batch);
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	public ItemCard getItemCard() {
		return itemCard;
	}

	@Override
	protected void onUpdate() {
		centerX = targetBounds.position.x + targetBounds.width * 0.5f;
		centerY = targetBounds.position.y + targetBounds.height * 0.5f;
	}

	@Override
	public void touchDown(float screenX, float screenY) {
	}

	@Override
	public void touchDragged(float screenX, float screenY) {
	}

	@Override
	public void touchUp(float screenX, float screenY) {
		// Y is flipped because touch coordinates count from the top while the bounds count from
		// the bottom.
		if (!locked && Collision.pointInRect(screenX, Gdx.graphics.getHeight() - screenY, targetBounds)) {
			listener.onItemCardClicked(this);
		}
	}
}
