package fi.braretec.framework.billing;

/**
 * A product as the store lists it, with its price in the store's format.
 */
public class SkuDetails {
	public final String productId;
	public final String price;

	public SkuDetails(String productId, String price) {
		this.productId = productId;
		this.price = price;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + productId + " " + price;
	}
}
