package fi.braretec.acetales.common;

import fi.braretec.framework.billing.SkuDetails;

import java.util.List;

/**
 * What a ShopScreen asks of its listener: the products to price, which prices to keep, and what
 * to do when the popup is tapped or the prices are not fetched.
 */
public interface ResultProvider {

	boolean isEligible(SkuDetails details);

	void onStart();

	void onStop();

	List<String> getLabels();
}
