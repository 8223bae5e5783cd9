/*
 * Seeds a save with the intro seen and 600 diamonds, then walks the menus into the shop, buys
 * Armor 1 for 500 so 100 remain, and checks that Armor 2 at 2500 opens the in-app popup and leaves
 * the balance and items unchanged.
 */
package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fi.braretec.framework.effects.SpeechText;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.framework.storage.SaveStorage;
import fi.braretec.games.tournaments.screens.ItemCard;
import fi.braretec.host.GdxHarness;
import fi.braretec.utils.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shop: an item bought with diamonds, the shopkeeper's words, too few diamonds open the in-app popup, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class ShopTest {

	/**
	 * Tap points in the 800x480 view that GdxHarness.tap touches.
	 */
	static final int[] ARMOR1 = { 139, 130 }, ARMOR2 = { 284, 45 }, BUY = { 119, 279 };

	/**
	 * The saved balance is a Currency pair, d1 as amount and d2 as exponent, turned back into one
	 * number here.
	 */
	private static int diamonds() {
		return Currency.toValue(TournamentGame2.saveGame.d1, TournamentGame2.saveGame.d2);
	}

	@Test
	public void buyWithDiamondsThenTooFewOpenTheInappPopup() {
		GdxHarness h = GdxHarness.start(TournamentsActivity.class);
		SaveGame save = new SaveGame();
		// Slide 1 marks the intro as seen, so Play skips the slide show.
		save.slide = 1;
		Currency diamonds = Currency.fromValue(600);
		save.d1 = diamonds.amount;
		save.d2 = diamonds.exponent;
		SaveStorage.save(save, "save");
		MenuSteps.toMainMenu(h);
		MenuSteps.toCharacterSelect(h);
		MenuSteps.toLoadout(h);
		MenuSteps.tap(h, MenuSteps.SHOP);
		MenuSteps.untilShown(h, "ShopScreen", 200);
		h.frames(120);

		// Armor 1 costs 500
		MenuSteps.tap(h, ARMOR1);
		// the shopkeeper speaks in the shop's font
		assertSame(FontRegistry.get("boogaloo"), MenuSteps.field(null, SpeechText.class, "font"));
		MenuSteps.tap(h, BUY);
		// 600 minus the 500 for Armor 1 leaves 100.
		assertEquals(100, diamonds());
		assertTrue(TournamentGame2.levels.hasItem(ItemCard.Armor1));

		// Armor 2 costs 2500
		MenuSteps.tap(h, ARMOR2);
		MenuSteps.tap(h, BUY);
		assertEquals("InappPopup", MenuSteps.shownName());
		// A refused purchase takes nothing from the balance.
		assertEquals(100, diamonds());
		assertFalse(TournamentGame2.levels.hasItem(ItemCard.Armor2));

		h.back();
		// A few frames let the popup close before the shown screen is read.
		h.frames(5);
		assertEquals("ShopScreen", MenuSteps.shownName());
		MenuSteps.tap(h, MenuSteps.OK);
		MenuSteps.untilShown(h, "MenuScreen", 200);
		h.finish();
	}
}
