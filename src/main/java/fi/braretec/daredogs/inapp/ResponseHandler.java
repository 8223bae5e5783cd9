package fi.braretec.daredogs.inapp;

import fi.braretec.daredogs.BillingService;
import fi.braretec.daredogs.inAppPurhcase.PurchaseState;

/**
 * Hands the billing service's answers to the registered observer, on the observer's thread. Answers
 * that come while no observer is registered are dropped.
 */
public class ResponseHandler {
	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver o) {
		observer = o;
	}

	public static synchronized void responseCodeReceived(final BillingService.RequestPurchase request, final Consts.ResponseCode responseCode) {
		final PurchaseObserver o = observer;
		if (o != null)
			o.post(new Runnable() {
				@Override
				public void run() {
					o.onRequestPurchaseResponse(request, responseCode);
				}
			});
	}

	public static synchronized void responseCodeReceived(final BillingService.RestoreTransactions request, final Consts.ResponseCode responseCode) {
		final PurchaseObserver o = observer;
		if (o != null)
			o.post(new Runnable() {
				@Override
				public void run() {
					o.onRestoreTransactionsResponse(request, responseCode);
				}
			});
	}

	/**
	 * A purchase's state has changed: bought, cancelled or refunded, or found again by a restore.
	 */
	public static synchronized void purchaseStateChanged(final PurchaseState purchaseState, final String itemId, final int quantity, final long purchaseTime, final String developerPayload) {
		final PurchaseObserver o = observer;
		if (o != null)
			o.post(new Runnable() {
				@Override
				public void run() {
					o.onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
				}
			});
	}
}
