package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.items.Coin;
import fi.braretec.daredogs.items.Destroy;
import fi.braretec.daredogs.items.Medikit;
import fi.braretec.daredogs.items.PopupItem;
import fi.braretec.daredogs.items.Token;
import fi.braretec.daredogs.managers.PopupManager;

/**
 * A fixed spawn point of one pick-up: type 0 coin, 1 medikit, 2 token, 3 skull. The item is
 * spawned at once and again respawnTime seconds after it was picked up.
 */
public class BraretecMapElementPopup extends BraretecMapElement implements PopupItem.Callback {

	private static final float respawnTime = 10f;

	private final int type;
	private final BraretecAnimation animation;
	private PopupItem item;
	private float respawnTimer;
	private float lastUpdate;

	public BraretecMapElementPopup(float x, float y, float scale, float rotation, int type, BraretecAnimation animation) {
		super(x, y, scale, rotation);
		this.type = type;
		this.animation = animation;
	}

	private void spawn() {
		switch (type) {
		case 0:
			item = Coin.newCoin(this, scale, rotation, animation);
			break;
		case 1:
			item = Medikit.newMedikit(this, scale, rotation, animation);
			break;
		case 2:
			item = Token.newToken(this, scale, rotation, animation);
			break;
		case 3:
			item = Destroy.newDestroy(this, scale, rotation, animation);
			break;
		default:
			return;
		}
		item.setPosition(x, y);
		PopupManager.add(item);
	}

	/** The item was picked up: the next one comes after respawnTime. */
	@Override
	public void decreaseSpawn() {
		respawnTimer = respawnTime;
	}

	@Override
	public void draw(float absX, float absY, SpriteBatch batch) {
	}

	@Override
	public boolean update(float deltaTime) {
		if (item != null) {
			if (item.update(deltaTime)) {
				item.free();
				item = null;
			}
		} else {
			respawnTimer -= deltaTime;
			if (respawnTimer <= 0) {
				spawn();
			}
		}
		return false;
	}

	@Override
	public void draw(float time) {
		// The map clock is absolute; the gap since the last call is the step.
		update(time - lastUpdate);
		lastUpdate = time;
	}

	@Override
	public void dispose() {
		animation.releaseAsset();
	}

	@Override
	public void sanityCheck() {
		animation.sanityCheck();
	}
}
