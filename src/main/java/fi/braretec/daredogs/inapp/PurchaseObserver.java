package fi.braretec.daredogs.inapp;

import android.app.Activity;
import android.os.Handler;

import fi.braretec.daredogs.BillingService;
import fi.braretec.daredogs.inAppPurhcase.PurchaseState;

/**
 * Receives the billing answers. ResponseHandler posts each answer to the handler given here, so
 * the methods run on that handler's (UI) thread.
 */
public abstract class PurchaseObserver {
	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported, String type);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);

	void post(Runnable r) {
		handler.post(r);
	}
}
