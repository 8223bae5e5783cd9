package fi.braretec.framework;

import fi.braretec.acetales.common.Lifecycle;
import fi.braretec.framework.ads.AdManager;
import fi.braretec.framework.analytics.Analytics;
import fi.braretec.framework.billing.Billing;

/**
 * The platform's services, built by the host and handed to Game.
 */
public class PlatformInfo {

	/**
	 * The platform's own views shown over the game.
	 */
	public interface Ui {
		void hide();
	}

	private final int version;
	private final Billing billing;
	private final AdManager adManager;
	private final Analytics analytics;
	private final Lifecycle services;
	private final Ui ui;

	/**
	 * @param version - the installed build's version; Game calls onUpdated when it changes
	 */
	public PlatformInfo(int version, Billing billing, AdManager adManager, Analytics analytics, Lifecycle services, Ui ui) {
		this.version = version;
		this.billing = billing;
		this.adManager = adManager;
		this.analytics = analytics;
		this.services = services;
		this.ui = ui;
	}

	public int getVersion() {
		return version;
	}

	public Billing getBilling() {
		return billing;
	}

	public AdManager getAdManager() {
		return adManager;
	}

	public Analytics getAnalytics() {
		return analytics;
	}

	public Lifecycle getServices() {
		return services;
	}

	public Ui getUi() {
		return ui;
	}
}
