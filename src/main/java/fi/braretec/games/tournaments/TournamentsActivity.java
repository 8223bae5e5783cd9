package fi.braretec.games.tournaments;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import fi.braretec.acetales.common.StandInServices;
import fi.braretec.framework.PlatformInfo;
import fi.braretec.framework.StandInUi;
import fi.braretec.framework.ads.StandInAdManager;
import fi.braretec.framework.analytics.StandInAnalytics;
import fi.braretec.framework.billing.StandInBilling;

/**
 * Android host for the tournaments game. It builds the platform's services and starts the game
 * with them.
 */
public class TournamentsActivity extends AndroidApplication {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useCompass = false;
		config.useAccelerometer = false;
		config.useWakelock = true;
		config.useGL20 = false;

		// The game calls onUpdated when the installed version differs from the last one run.
		int version = 0;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		PlatformInfo platform = new PlatformInfo(version, new StandInBilling(), new StandInAdManager(),
				new StandInAnalytics(), new StandInServices(), new StandInUi());

		// The game works in an 800x480 virtual resolution.
		initialize(new TournamentGame2(800, 480, platform, platform.getServices()), config);
	}
}
