package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.braretec.daredogs.inAppPurhcase.PurchaseState;
import fi.braretec.host.GdxHarness;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The grant rule of the store and of the restore: only a paid answer grants, and the grant is saved.
 * The billing stand-in never pays; here the test itself hands the observer a paid answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class PurchaseRulesTest {

	private static void answer(GdxHarness h, PurchaseState state, String item) throws Exception {
		Field f = DaredogsActivity.class.getDeclaredField("observer");
		f.setAccessible(true);
		((DaredogsPurchaseObserver)f.get(h.app)).onPurchaseStateChange(state, item, 1, 0L, "");
	}

	@Test
	public void onlyPaidAnswersGrantAndTheGrantIsSaved() throws Exception {
		GdxHarness h = Steps.boot();
		// the restore at first start: a restored purchase is granted
		answer(h, PurchaseState.PURCHASED, "character_ronya");
		assertEquals(1, Settings.globals.ronyaUnlocked);
		assertEquals(0, Settings.globals.rascalUnlocked);
		assertFalse(Settings.showAds());

		Steps.tap(h, Steps.STORE);
		h.frames(5);
		h.tap(400, 320); // 30000 gold: the request hands the store's callback to the observer
		h.frames(5);
		int gold = GameProgression.currentGame.gold;
		answer(h, PurchaseState.CANCELED, "gold_30k");
		answer(h, PurchaseState.REFUNDED, "gold_30k");
		assertEquals(gold, GameProgression.currentGame.gold);
		assertEquals(1, Settings.globals.iapPurchases);
		answer(h, PurchaseState.PURCHASED, "gold_30k");
		assertEquals(gold + 30000, GameProgression.currentGame.gold);
		assertEquals(2, Settings.globals.iapPurchases);
		h.frames(300); // the thank-you notification shows and ends

		assertEquals(gold + 30000, Savegame.load().gold);
		GlobalSettings saved = GlobalSettings.load();
		assertEquals(1, saved.ronyaUnlocked);
		assertEquals(1, saved.adsOff);
		assertEquals(2, saved.iapPurchases);
		h.finish();
	}
}
