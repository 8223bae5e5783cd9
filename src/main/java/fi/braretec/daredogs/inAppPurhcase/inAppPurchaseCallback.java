package fi.braretec.daredogs.inAppPurhcase;

/**
 * Answers to purchase and restore requests. They come on the Android UI thread.
 */
public interface inAppPurchaseCallback {
	void purchaseStateChanged(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	void purchaseRequestStateChanged(String responseCode);

	void transactionsRestored(String responseCode);
}
