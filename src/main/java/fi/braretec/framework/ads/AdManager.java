package fi.braretec.framework.ads;

/**
 * The platform's ad service.
 */
public interface AdManager {
	void showBanner(BannerConfig config);

	void setAdsEnabled(boolean enabled);
}
