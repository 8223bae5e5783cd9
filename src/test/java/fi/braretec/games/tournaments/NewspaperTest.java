package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.SlideGroup;
import fi.braretec.acetales.common.SlideShow;
import fi.braretec.framework.screen.AnimatedPopupScreen;
import fi.braretec.framework.storage.SaveStorage;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.games.tournaments.screens.TournamentResultPopup;
import fi.braretec.host.GdxHarness;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The slide show between the main menu and the character select: the intro once, then the newspaper after each finished set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class NewspaperTest {

	/** The texts of each slide the slide show state shows, once it is on. */
	private static List<List<String>> slides(GdxHarness h) {
		MenuSteps.until(h, SlideShowScreen.class, 200);
		Object popup = MenuSteps.field(MenuSteps.state().getPopupManager(), AnimatedPopupScreen.class, "screen");
		SlideShow show = (SlideShow)MenuSteps.field(popup, TournamentResultPopup.class, "result");
		assertNotNull(show);
		List<List<String>> slides = new ArrayList<List<String>>();
		for (Object slide : (Array<?>)MenuSteps.field(show, SlideShow.class, "elements")) {
			List<String> texts = new ArrayList<String>();
			for (Object e : (Array<?>)MenuSteps.field(slide, SlideGroup.class, "elements"))
				if (e.getClass().getSimpleName().equals("TextElement"))
					texts.add((String)MenuSteps.field(e, e.getClass(), "text"));
			slides.add(texts);
		}
		return slides;
	}

	@Test
	public void introShowsOnceOnTheFirstPlay() {
		GdxHarness h = MenuSteps.boot();
		MenuSteps.tap(h, MenuSteps.PLAY);
		assertEquals(3, slides(h).size());
		MenuSteps.toCharacterSelect(h);
		assertEquals(1, TournamentGame2.saveGame.slide);
		// back to the main menu and Play again: straight to the character select
		h.back();
		MenuSteps.until(h, MenuScreen.class, 200);
		MenuSteps.toMainMenu(h);
		MenuSteps.tap(h, MenuSteps.PLAY);
		MenuSteps.until(h, GameMenuScreen.class, 200);
		h.finish();
	}

	@Test
	public void finishedSetShowsTheScoreAndTheNextOpponentWhoThenOpens() {
		GdxHarness h = GdxHarness.start(TournamentsActivity.class);
		// what a won set against the first opponent (2 - 1) leaves in the saves, written by their own code
		PlayHistory history = new PlayHistory();
		history.setResult(1, Character.Ajax, Campaign.takeoff, PlayHistory.Result.Won);
		history.setResult(2, Character.Ajax, Campaign.takeoff, PlayHistory.Result.Lost);
		history.setResult(3, Character.Ajax, Campaign.takeoff, PlayHistory.Result.Won);
		history.markCleared(Character.Ajax, Campaign.takeoff);
		history.setBestScore(Character.Ajax, Campaign.takeoff, 2);
		history.save();
		SaveGame save = new SaveGame();
		save.slide = 1;
		save.setShowScore(Campaign.takeoff, Campaign.takeoff.indexOf(Character.Ajax));
		save.incrementLevel(Campaign.takeoff);
		SaveStorage.save(save, "save");

		MenuSteps.toMainMenu(h);
		MenuSteps.tap(h, MenuSteps.PLAY);
		// the score paper, and the paper of the opponent opened next
		List<List<String>> papers = slides(h);
		assertEquals(2, papers.size());
		assertTrue(papers.get(0).contains("2 - 1"));
		assertTrue(papers.get(1).toString().contains("Cognac"));
		assertFalse(TournamentGame2.saveGame.getShowScore(Campaign.takeoff));
		MenuSteps.toCharacterSelect(h);

		// once a pilot is picked, the beaten opponent's card makes way for the next one
		assertTrue(TournamentGame2.saveGame.openNextOpponent(Campaign.takeoff));
		MenuSteps.tap(h, MenuSteps.ACE);
		h.frames(240);
		assertFalse(TournamentGame2.saveGame.openNextOpponent(Campaign.takeoff));
		assertEquals(Character.Cognac, TournamentState.currentCharacter);
		h.finish();
	}
}
