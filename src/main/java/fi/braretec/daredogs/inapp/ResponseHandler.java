package fi.braretec.daredogs.inapp;

import fi.braretec.daredogs.BillingService;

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
}
