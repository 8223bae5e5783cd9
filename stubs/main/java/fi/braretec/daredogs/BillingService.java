// Stand-in for the Market in-app billing service (an Android Service that binds the Market's
// IMarketBillingService, an outside service). It answers unpaid: billing is reported supported, every
// purchase request is answered RESULT_SERVICE_UNAVAILABLE through ResponseHandler, a restore is
// answered RESULT_OK with no purchases, and no purchase ever completes. Only a test may set paid: then
// a request is answered RESULT_OK and its item as purchased, and a restore reports the items bought.
package fi.braretec.daredogs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import fi.braretec.daredogs.inAppPurhcase.PurchaseState;
import fi.braretec.daredogs.inapp.Consts;
import fi.braretec.daredogs.inapp.ResponseHandler;

public class BillingService {

	static boolean paid;
	/** The items bought while paid, kept for the process as the store keeps them for the account. */
	private static final List<String> bought = new ArrayList<String>();

	public class RequestPurchase {
		public final String productId;

		public RequestPurchase(String productId) {
			this.productId = productId;
		}
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	public boolean checkBillingSupported(String itemType) {
		return true;
	}

	public boolean requestPurchase(String productId, String itemType, String developerPayload) {
		if (!paid) {
			ResponseHandler.responseCodeReceived(new RequestPurchase(productId), Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE);
			return true;
		}
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId), Consts.ResponseCode.RESULT_OK);
		bought.add(productId);
		ResponseHandler.purchaseStateChanged(PurchaseState.PURCHASED, productId, 1, System.currentTimeMillis(), developerPayload);
		return true;
	}

	public boolean restoreTransactions() {
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
		if (paid) {
			for (String productId : bought)
				ResponseHandler.purchaseStateChanged(PurchaseState.PURCHASED, productId, 1, System.currentTimeMillis(), "");
		}
		return true;
	}

	public void unbind() {
	}
}
