/*
 * Forwards in-app billing results from PurchaseObserver to a single inAppPurchaseCallback:
 * purchase state changes, purchase request responses and restore responses. The last two pass the
 * response code as its string form. Results are dropped while no callback is set, and
 * billing-support reports are ignored.
 */
package fi.braretec.daredogs;

import android.app.Activity;
import android.os.Handler;

import fi.braretec.daredogs.inAppPurhcase.PurchaseState;
import fi.braretec.daredogs.inAppPurhcase.inAppPurchaseCallback;
import fi.braretec.daredogs.inapp.Consts;
import fi.braretec.daredogs.inapp.PurchaseObserver;

public class DaredogsPurchaseObserver extends PurchaseObserver {
	private inAppPurchaseCallback iapCallback;
	 public DaredogsPurchaseObserver(Activity activity, Handler handler) {
         super(activity, handler);
     }
	 @Override
     public void onBillingSupported(boolean supported, String type) {
     }

	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload) {
		if (iapCallback!=null){
			iapCallback.purchaseStateChanged(purchaseState, itemId, quantity, purchaseTime, developerPayload);
		}
		
	}

	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request,Consts.ResponseCode responseCode) {
		if (iapCallback!=null){
			iapCallback.purchaseRequestStateChanged(responseCode.toString());
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,Consts.ResponseCode responseCode) {
		if (iapCallback!=null){
			iapCallback.transactionsRestored(responseCode.toString());
		}
	}
	
	/**
	 * Replaces any earlier callback, so only the one set last receives results.
	 */
	public void setCallback(inAppPurchaseCallback callback) {
		iapCallback=callback;
		
	}
}
