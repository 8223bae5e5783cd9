package fi.braretec.daredogs.inAppPurhcase;

import fi.braretec.daredogs.GameProgression;

/**
 * Callback of the transaction restore at start. It replaces the activity's default callback, so it
 * grants restored items itself.
 */
public class inAppRestoreCallback implements inAppPurchaseCallback {

	@Override
	public void purchaseStateChanged(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {
		if (purchaseState == PurchaseState.PURCHASED) {
			GameProgression.purchasedAnItem(itemId);
		} else if (purchaseState == PurchaseState.REFUNDED) {
			GameProgression.refundedAnItem(itemId);
		}
	}

	@Override
	public void purchaseRequestStateChanged(String responseCode) {
	}

	@Override
	public void transactionsRestored(String responseCode) {
	}
}
