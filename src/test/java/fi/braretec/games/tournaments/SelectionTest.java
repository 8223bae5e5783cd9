package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.braretec.framework.storage.SaveStorage;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Character and opponent selection: locked pilot, info card, pilot, opponent, Play again behind its popup, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class SelectionTest {

	static final int[] FIRST_OPPONENT = { 179, 231 }, CONFIRM_YES = { 175, 240 };

	@Test
	public void pickPilotAndBeatenOpponentThenPlayAgain() {
		GdxHarness h = GdxHarness.start(TournamentsActivity.class);
		// the first opponent beaten 3 - 0 and the intro seen, as the saves hold it
		PlayHistory history = new PlayHistory();
		for (int round = 1; round <= 3; round++)
			history.setResult(round, Character.Ajax, Campaign.takeoff, PlayHistory.Result.Won);
		history.markCleared(Character.Ajax, Campaign.takeoff);
		history.save();
		SaveGame save = new SaveGame();
		save.slide = 1;
		save.ct = 1;
		SaveStorage.save(save, "save");
		MenuSteps.toMainMenu(h);
		MenuSteps.toCharacterSelect(h);

		// a locked pilot offers the in-app popup; back closes it
		MenuSteps.tap(h, MenuSteps.RONYA);
		assertEquals("InappPopup", MenuSteps.shownName());
		h.back();
		h.frames(5);
		assertEquals("CharacterSelectScreen", MenuSteps.shownName());
		// the info icon shows the pilot's card
		MenuSteps.tap(h, MenuSteps.ACE_INFO);
		assertEquals("OkDialog", MenuSteps.shownName());
		MenuSteps.tap(h, MenuSteps.OK);
		assertEquals("CharacterSelectScreen", MenuSteps.shownName());

		// Ace against the next opponent; the opponent's panel opens the row, where the beaten one is picked
		MenuSteps.tap(h, MenuSteps.ACE);
		assertEquals(Character.Ace, TournamentState.lastPlayed);
		assertEquals(Character.Cognac, TournamentState.currentCharacter);
		h.frames(80);
		MenuSteps.tap(h, MenuSteps.OPPONENT_PANEL);
		h.frames(260);
		MenuSteps.tap(h, FIRST_OPPONENT);
		assertEquals(Character.Ajax, TournamentState.currentCharacter);
		h.frames(120);

		// Play again asks first, then clears the set's rounds
		MenuSteps.tap(h, MenuSteps.OK);
		assertEquals("ConfirmPopup", MenuSteps.shownName());
		MenuSteps.tap(h, CONFIRM_YES);
		assertEquals("CharacterSelectScreen", MenuSteps.shownName());
		assertFalse(TournamentGame2.playHistory.allPlayed(Character.Ajax, Campaign.takeoff));
		assertTrue(TournamentGame2.playHistory.isCleared(Character.Ajax, Campaign.takeoff));
		assertEquals(1, TournamentState.getRound());

		h.back();
		MenuSteps.until(h, MenuScreen.class, 120);
		h.finish();
	}
}
