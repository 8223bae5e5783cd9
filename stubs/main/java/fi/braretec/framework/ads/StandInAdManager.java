// Stand-in for the platform's ad service (an outside service): no banner is ever shown.
package fi.braretec.framework.ads;

public class StandInAdManager implements AdManager {
	@Override
	public void showBanner(BannerConfig config) {
	}

	@Override
	public void setAdsEnabled(boolean enabled) {
	}
}
