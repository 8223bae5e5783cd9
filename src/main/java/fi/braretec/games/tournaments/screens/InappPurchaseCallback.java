/*
 * Billing listener that handles purchase results. It resolves the product id to an enum value and
 * consumes consumable items. It then writes the save data, turns ads off, finds the matching
 * ProductItem in the popup's scroll list to mark it bought, and may push a message popup. A failed
 * purchase only pushes a "Purchase failed" message.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.Game;
import fi.braretec.framework.billing.BillingListener;
import fi.braretec.framework.screen.Element;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.screens.InappPopup.IAPProducsString;

class InappPurchaseCallback implements BillingListener{

	@Override
	public void purchaseStateChanged(String productId) {
		boolean showPopup = false;
		IAPProducsString product = null;
		if (Game.debug)
			System.out.println("item purchaseStateChanged:"+productId);
		//Handle the test instruments
		if (productId.equals("android.test.purchased"))
			{
			// The test id is consumed directly and never looked up in the enum, so product stays
			// null and the consume block below is skipped.
			showPopup = true;
			Game.getInstance().platform.getBilling().consume(productId);
			}
		else
		{
		try {
			// valueOf throws for ids that are not enum constant names; the exception is printed
			// and product stays null, so unknown ids skip consumption but still run the steps
			// below.
			product = IAPProducsString.valueOf(productId);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}}

		if (product!=null && product.isConsumable) {
			showPopup = true;
			if (Game.debug)
				System.out.println("GetDiamondsPopup: consuming item:"+productId);
			Game.getInstance().platform.getBilling().consume(productId);
			// The counter key is "logIap" plus the id; isCountBelow reads the same key further
			// down.
			Game.incrementCounter("logIap"+productId);
		}

		if (InappPopup.instance == null)
			System.out.println("InAppPurchaseCallback: instance null");
		// This and the ad change run for every purchase callback, whatever the id.
		TournamentGame2.saveGame.ad = 1;
		Game.getInstance().platform.getAdManager().setAdsEnabled(false);
		for (Element e : InappPopup.getInstance().scrollList)
		{
			if (e instanceof ProductItem)
			{
				ProductItem item = (ProductItem)e;
				IAPProducsString product1 = item.product;
				// A selected row with a promo product is matched by the promo id, which is the id
				// PurchaseClickListener sends in that case.
				if (item.selected && item.promoProduct != null )
					product1 = item.promoProduct;
				if (product1.toString().equals(productId))
				{
					item.iconPanel.dispose();
					item.markPurchased();
					Game.getInstance().getAnalytics().logEvent("iap", productId);
					if (Game.isCountBelow("logIap"+productId, 1))
					{
						showPopup = true;
					}
					// Only the first matching row is handled.
					break;
				}
			}
		}

		if (showPopup)
		{
			MessagePopup popup = new MessagePopup();
			popup.setCenter(400, 220);
			Game.getInstance().getCurrentState().getPopupManager().pushScreen("Purchase successful", -1, popup);
		}
	}

	@Override
	public void purchaseFailed(String productId) {
		MessagePopup popup = new MessagePopup();
		popup.setCenter(400, 220);
		Game.getInstance().getCurrentState().getPopupManager().pushScreen("Purchase failed", -1, popup);
	}

}
