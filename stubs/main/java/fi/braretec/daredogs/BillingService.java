// Stand-in for the Market in-app billing service (an Android Service that binds the Market's
// IMarketBillingService, an outside service). It answers unpaid: billing is reported supported, every
// purchase request is answered RESULT_SERVICE_UNAVAILABLE through ResponseHandler, a restore is
// answered RESULT_OK with no purchases, and no purchase ever completes.
package fi.braretec.daredogs;

import android.content.Context;

import fi.braretec.daredogs.inapp.Consts;
import fi.braretec.daredogs.inapp.ResponseHandler;

public class BillingService {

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
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId), Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE);
		return true;
	}

	public boolean restoreTransactions() {
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
		return true;
	}

	public void unbind() {
	}
}
