/*
 * Builds a ProductItem row for a product enum value and chooses the reward widget the row shows
 * and applies. Diamond products get a DiamondReward with a fixed amount, and character products
 * get a CharacterUnlockReward that names the characters to unlock.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.acetales.common.InappItem;
import fi.braretec.acetales.common.Widget;
import fi.braretec.games.tournaments.screens.InappPopup.IAPProducsString;

class ProductFactory {
	final InappPopup popup;

	ProductFactory(InappPopup popup) {
		this.popup = popup;
	}

	public ProductItem createProduct(IAPProducsString product, String popupname, String info, Color color) {
		Widget amount = null;
		switch (product) {
		case gold_one_dollar:
			amount = new DiamondReward(popup, 15000, 100);
			break;
		case gold_30k:
			amount = new DiamondReward(popup, 45000, 300);
			break;
		case gold_5_dollar:
			amount = new DiamondReward(popup, 100000, 500);
			break;
		case diamonds4:
			amount = new DiamondReward(popup, 250000, 1000);
			break;
		case character_ronya:
			amount = new CharacterUnlockReward(popup, "Unlock Ronya", Character.Ronya);
			break;
		case character_rascal:
			amount = new CharacterUnlockReward(popup, "Unlock Rascal", Character.Rascal);
			break;
		case character_indie:
			amount = new CharacterUnlockReward(popup, "Unlock Indie", Character.Indie);
			break;
		case character_bundle:
			// The bundle lists all three characters, so applying it sets all three unlock fields
			// at once.
			amount = new CharacterUnlockReward(popup, "Unlock all characters!", Character.Ronya, Character.Indie, Character.Rascal);
			break;
		// Any other product gets a zero-diamond reward, so its row shows "0" and applying it adds
		// nothing.
		default:
			amount = new DiamondReward(popup, 0, 0);
			break;
		}
			final ProductItem item = new ProductItem(popup, product, popupname, amount, info,

				InappItem.ItemType.IAP,  color);
		return item;
	}
}
