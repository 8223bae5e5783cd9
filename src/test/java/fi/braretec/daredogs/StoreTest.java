package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.braretec.daredogs.inAppPurhcase.InappPurchaseScreen;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store: the restore at first start and a purchase request are answered unpaid and grant nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class StoreTest {

	@Test
	public void purchaseIsAnsweredUnpaidAndRestoreGrantsNothing() {
		GdxHarness h = Steps.boot();
		// the first start restored the transactions: none
		assertEquals(0, Settings.globals.iapPurchases);
		assertTrue(Settings.showAds());

		Steps.tap(h, Steps.STORE);
		assertEquals(GameState.INAPPPURCHASE, Game.gameState);
		h.frames(5);
		InappPurchaseScreen store = (InappPurchaseScreen)Game.fadeScreenToRender;
		int gold = GameProgression.currentGame.gold;
		h.tap(115, 160); // all characters
		h.frames(5);
		// the stand-in answered the request: the store is not available
		assertTrue(store.popupActive);
		assertTrue(Screen.basicPopup.lines[0].startsWith("The store is not available"));
		Steps.tap(h, Steps.POPUP_NO);
		h.frames(40);
		h.tap(400, 320); // 30000 gold
		h.frames(5);
		assertTrue(store.popupActive);
		Steps.tap(h, Steps.POPUP_YES);
		h.frame();
		assertFalse(store.popupActive);
		assertEquals(gold, GameProgression.currentGame.gold);
		assertEquals(0, Settings.globals.rascalUnlocked + Settings.globals.ronyaUnlocked + Settings.globals.indieUnlocked);
		assertEquals(0, Settings.globals.iapPurchases);
		assertTrue(Settings.showAds());

		h.tap(740, 425); // back to the screen that opened the store
		assertEquals(GameState.FADEOUT, Game.gameState);
		Steps.until(h, GameState.MENU, 100);
		h.finish();
	}
}
