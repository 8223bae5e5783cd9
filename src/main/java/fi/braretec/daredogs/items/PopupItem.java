package fi.braretec.daredogs.items;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.physics.Rectangle;

/**
 * An item that pops up on the map and is picked up by flying through it. The spawner that owns it
 * calls update, PopupManager draws it and hands it to the unit that touches it.
 */
public abstract class PopupItem extends Entity {

	public interface Callback {
		public void decreaseSpawn();
	}

	protected Callback callback;
	protected BraretecAnimation animation;
	protected boolean collected;

	public PopupItem() {
		super();
		bShape = new Rectangle(-30, -30, 60, 60);
	}

	protected void init(Callback callback, float scale, float rotation, BraretecAnimation animation) {
		this.callback = callback;
		this.animation = animation;
		this.rotation = rotation;
		scaleX = scale;
		scaleY = scale;
		deltaTime = 0;
		collected = false;
	}

	/**
	 * @return true once the item is gone, so its owner can free it
	 */
	public boolean update(float deltaTime) {
		updateDeltaTime(deltaTime);
		return collected;
	}

	public void draw() {
		animation.drawOrderDraw(deltaTime, position.x, position.y, scaleX, scaleY, rotation);
	}

	/**
	 * Only the first touch counts: the spawner gets its slot back and the unit gets the effect.
	 */
	public void pickUp(Unit unit) {
		if (!collected) {
			collected = true;
			if (callback != null) callback.decreaseSpawn();
			applyEffect(unit);
		}
	}

	public boolean isCollected() {
		return collected;
	}

	protected abstract void applyEffect(Unit unit);

	/** Returns the item to its own pool. */
	public abstract void free();
}
