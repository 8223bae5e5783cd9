package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fi.braretec.framework.Display;
import fi.braretec.framework.storage.SaveStorage;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.games.tournaments.screens.ItemCard;
import fi.braretec.host.GdxHarness;
import fi.braretec.utils.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Saving: the diamonds, a bought item, the loadout, the opponent's rounds and the music and sound switches survive a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class SavingTest {

	static final int[] ARMOR1 = { 139, 130 }, BUY = { 119, 279 }, PICKER_ARMOR1 = { 514, 241 };

	@Test
	public void progressItemsAndOpponentsSurviveRestart() {
		GdxHarness h = GdxHarness.start(TournamentsActivity.class);
		SaveGame save = new SaveGame();
		save.slide = 1;
		Currency diamonds = Currency.fromValue(600);
		save.d1 = diamonds.amount;
		save.d2 = diamonds.exponent;
		SaveStorage.save(save, "save");
		MenuSteps.toMainMenu(h);
		MenuSteps.toCharacterSelect(h);
		MenuSteps.toLoadout(h);
		// the round's mode is chosen when the opponent is shown
		DaredogsLevel.EndCriteria mode = TournamentGame2.playHistory.getCriteria(Character.Ajax, Campaign.takeoff, 1);
		assertNotNull(mode);
		// buy Armor 1 in the shop and wear it
		MenuSteps.tap(h, MenuSteps.SHOP);
		MenuSteps.untilShown(h, "ShopScreen", 200);
		h.frames(120);
		MenuSteps.tap(h, ARMOR1);
		MenuSteps.tap(h, BUY);
		MenuSteps.tap(h, MenuSteps.OK);
		MenuSteps.untilShown(h, "MenuScreen", 200);
		h.frames(120);
		MenuSteps.tap(h, MenuSteps.ARMOR_SLOT);
		MenuSteps.tap(h, PICKER_ARMOR1);
		assertEquals(ItemCard.Armor1, TournamentState.armorCard);
		// music and sound off on the main menu
		h.back();
		h.back();
		MenuSteps.untilShown(h, "MainMenuScreen", 400);
		h.frames(120);
		MenuSteps.tap(h, MenuSteps.MUSIC);
		MenuSteps.tap(h, MenuSteps.SOUND);
		h.pause();
		h.finish();

		// a new process starts with the switches' defaults
		Display.musicOn = Display.soundOn = true;
		h = MenuSteps.boot();
		assertEquals(100, Currency.toValue(TournamentGame2.saveGame.d1, TournamentGame2.saveGame.d2));
		assertEquals(1, TournamentGame2.saveGame.slide);
		assertTrue(TournamentGame2.levels.hasItem(ItemCard.Armor1));
		assertEquals(ItemCard.Armor1, TournamentState.armorCard);
		assertEquals(mode, TournamentGame2.playHistory.getCriteria(Character.Ajax, Campaign.takeoff, 1));
		assertFalse(Display.musicOn);
		assertFalse(Display.soundOn);
		h.finish();
	}
}
