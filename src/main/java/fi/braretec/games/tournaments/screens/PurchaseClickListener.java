/*
 * Starts a purchase when a row's buy button is clicked. It sends the promo product id if the row
 * is selected and has one, otherwise the base id, and logs the attempt as "iapTried".
 * InappPurchaseCallback uses the same selected-and-promo rule to match the id back to this row.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.Game;
import fi.braretec.framework.billing.Billing;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;

class PurchaseClickListener implements ClickListener {
	final ProductItem item;

	PurchaseClickListener(ProductItem item) {
		this.item = item;
	}

	@Override
	public void onClick() {
		Billing billing = Game.getInstance().platform.getBilling();
		if (item.selected && item.promoProduct != null )
			{
			billing.purchase(item.promoProduct.toString());
			Game.getInstance().getAnalytics().logEvent("iapTried", item.promoProduct.toString());
			}
		else
			{
			billing.purchase(item.product.toString());
			Game.getInstance().getAnalytics().logEvent("iapTried", item.product.toString());
			}

		GameSounds.buttonClick.play();
	}
}
