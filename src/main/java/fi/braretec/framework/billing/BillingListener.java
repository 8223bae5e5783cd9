/*
 * Receives purchase outcomes, by product id, from a Billing service.
 */
package fi.braretec.framework.billing;

public interface BillingListener {
	void purchaseStateChanged(String productId);

	void purchaseFailed(String productId);
}
