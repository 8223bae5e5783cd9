package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;

import fi.braretec.framework.storage.SaveStorage;
import fi.braretec.games.tournaments.screens.MessagePopup;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The in-app popup: a purchase is answered unpaid, grants nothing and says it failed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class InappTest {

	static final int[] RONYA_ROW = { 397, 291 }, RONYA_BUY = { 568, 256 }, MESSAGE_CLOSE = { 620, 260 };

	@Test
	public void purchaseIsAnsweredUnpaidAndGrantsNothing() {
		GdxHarness h = GdxHarness.start(TournamentsActivity.class);
		SaveGame save = new SaveGame();
		save.slide = 1;
		SaveStorage.save(save, "save");
		MenuSteps.toMainMenu(h);
		MenuSteps.toCharacterSelect(h);
		// the locked pilot Ronya opens the popup; her row unfolds to show its buy button
		MenuSteps.tap(h, MenuSteps.RONYA);
		assertEquals("InappPopup", MenuSteps.shownName());
		MenuSteps.tap(h, RONYA_ROW);
		MenuSteps.tap(h, RONYA_BUY);
		assertEquals("MessagePopup", MenuSteps.shownName());
		assertEquals("Purchase failed", MenuSteps.field(MenuSteps.shown(), MessagePopup.class, "message"));
		assertEquals(0, TournamentGame2.saveGame.ro);
		assertEquals(0, TournamentGame2.saveGame.ad);

		MenuSteps.tap(h, MESSAGE_CLOSE);
		assertEquals("InappPopup", MenuSteps.shownName());
		// back over the message closes the message first, then the popup
		MenuSteps.tap(h, RONYA_BUY);
		assertEquals("MessagePopup", MenuSteps.shownName());
		h.back();
		h.frames(45);
		assertEquals("InappPopup", MenuSteps.shownName());
		h.back();
		h.frames(45);
		assertEquals("CharacterSelectScreen", MenuSteps.shownName());
		h.finish();
	}
}
