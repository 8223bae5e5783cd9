package fi.braretec.daredogs.inAppPurhcase;

/**
 * Billing requests the game makes to its platform. A request replaces the platform's callback with
 * the one passed.
 */
public interface inAppPurchaseRequests {
	void requestPurchase(String id, inAppPurchaseCallback callback);

	void requestPurchase(DaredogsInAppItem item, inAppPurchaseCallback callback);

	void requestRestoreTransactions(inAppPurchaseCallback callback);

	boolean inAppBillingSupported();

	boolean internetConnectionAvailable();
}
