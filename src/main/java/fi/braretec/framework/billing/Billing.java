package fi.braretec.framework.billing;

import java.util.List;
import java.util.concurrent.Future;

/**
 * The platform's in-app billing service. It reports purchases to the listener Game hands it.
 */
public interface Billing {
	void setListener(BillingListener listener);

	void purchase(String productId);

	void consume(String productId);

	Future<List<SkuDetails>> querySkuDetails(List<String> productIds);
}
