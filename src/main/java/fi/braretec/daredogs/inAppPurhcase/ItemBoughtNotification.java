/*
 * Thanks the player for four seconds, with the line below giving the label
 * InappPurchaseScreen.describe finds for the item id, or the id itself when it is not one of the
 * store's items.
 */
package fi.braretec.daredogs.inAppPurhcase;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Notification;
import fi.braretec.daredogs.Settings;

/**
 * Thanks the player for a purchase and tells what it gave.
 */
public class ItemBoughtNotification extends Notification {

	public ItemBoughtNotification(String itemId) {
		super(InappPurchaseScreen.describe(itemId));
		showTime = 4f;
	}

	@Override
	protected void draw(SpriteBatch guiBatch) {
		drawCentered(guiBatch, "Thank you for your purchase!", Settings.height - 40);
		drawCentered(guiBatch, text, Settings.height - 75);
	}
}
