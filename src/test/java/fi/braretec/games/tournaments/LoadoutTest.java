package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The loadout: a slot opens the item picker and takes the picked card; back returns to the character
 * select; OK starts the match, whose start reaches the analytics service (the menus' banners reach
 * the ad service on every screen shown).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class LoadoutTest {

	@Test
	public void slotPickerBackAndOkStartsTheMatch() {
		GdxHarness h = MenuSteps.boot();
		MenuSteps.toCharacterSelect(h);
		MenuSteps.toLoadout(h);

		MenuSteps.tap(h, MenuSteps.SPECIAL_SLOT);
		assertEquals("ItemPickerScreen", MenuSteps.shownName());
		MenuSteps.tap(h, MenuSteps.PICKER_ONE_CARD);
		assertEquals("MenuScreen", MenuSteps.shownName());
		assertEquals(Character.Ace.getPowerCardBig(), TournamentState.specialCard);

		h.back();
		MenuSteps.untilShown(h, "CharacterSelectScreen", 120);
		h.frames(120);
		MenuSteps.tap(h, MenuSteps.OK);
		MenuSteps.untilShown(h, "MenuScreen", 200);
		h.frames(120);
		MenuSteps.tap(h, MenuSteps.LOADOUT_OK);
		MenuSteps.until(h, PlayScreen.class, 120);
		h.frames(10);
		assertEquals(1, Game.getInstance().getAnalytics().getInt("games", "started"));
		h.finish();
	}
}
