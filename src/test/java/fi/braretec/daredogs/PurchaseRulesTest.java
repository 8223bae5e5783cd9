package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import fi.braretec.daredogs.inAppPurhcase.PurchaseState;
import fi.braretec.host.GdxHarness;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The grant rule of the store and of the restore: only a paid answer grants, and the grant is saved.
 * The billing stand-in never pays; here the test sets it to paid, and hands the observer the cancelled
 * and refunded answers itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class PurchaseRulesTest {

	static final int[] RONYA = { 305, 160 }, GOLD_30K = { 400, 320 };

	private static void answer(GdxHarness h, PurchaseState state, String item) throws Exception {
		Field f = DaredogsActivity.class.getDeclaredField("observer");
		f.setAccessible(true);
		((DaredogsPurchaseObserver)f.get(h.app)).onPurchaseStateChange(state, item, 1, 0L, "");
	}

	@After
	public void unpaid() {
		BillingService.paid = false;
	}

	@Test
	public void onlyPaidAnswersGrantAndTheGrantIsSaved() throws Exception {
		BillingService.paid = true;
		GdxHarness h = Steps.boot();
		assertEquals(0, Settings.globals.ronyaUnlocked);
		// bought in the store: the request goes through billing, and its answer to the observer
		Steps.tap(h, Steps.STORE);
		h.frames(5);
		h.tap(RONYA[0], RONYA[1]);
		h.frames(300); // the thank-you notification shows and ends
		assertEquals(1, Settings.globals.ronyaUnlocked);
		assertEquals(0, Settings.globals.rascalUnlocked);
		assertFalse(Settings.showAds());
		int gold = GameProgression.currentGame.gold;
		h.tap(GOLD_30K[0], GOLD_30K[1]);
		h.frames(300);
		assertEquals(gold + 30000, GameProgression.currentGame.gold);
		assertEquals(2, Settings.globals.iapPurchases);
		answer(h, PurchaseState.CANCELED, "gold_30k");
		answer(h, PurchaseState.REFUNDED, "gold_30k");
		assertEquals(gold + 30000, GameProgression.currentGame.gold);
		assertEquals(2, Settings.globals.iapPurchases);

		assertEquals(gold + 30000, Savegame.load().gold);
		GlobalSettings saved = GlobalSettings.load();
		assertEquals(1, saved.ronyaUnlocked);
		assertEquals(1, saved.adsOff);
		assertEquals(2, saved.iapPurchases);
		h.finish();

		// a new install: the restore at first start finds the bought character again
		File dir = h.app.getFilesDir();
		for (String name : new String[] { "savegame", "global", "backup.xml" })
			new File(dir, name).delete();
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().clear().commit();
		h = Steps.boot();
		assertEquals(1, Settings.globals.ronyaUnlocked);
		h.finish();
	}
}
