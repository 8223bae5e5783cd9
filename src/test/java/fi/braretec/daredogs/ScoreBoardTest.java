package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import fi.braretec.daredogs.scoreBoard.NewScoreBoard;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The score board after the third round: stars, cash collected, rankings and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class ScoreBoardTest {

	@Test
	public void thirdRoundEndsOnTheScoreBoardWhichPaysRanksAndAsksForARating() {
		GdxHarness h = Steps.boot();
		// level 1, the first two rounds won: the third is to be played
		Savegame s = GameProgression.currentGame;
		s.tutorialPlayed = 1;
		s.setLevel(GameProgression.Campaign.takeoff, 1);
		s.resetCampaignRound();
		s.setRound(true);
		s.incrRound();
		s.setRound(true);
		s.incrRound();
		h = Steps.restart(h);
		assertEquals(3, GameProgression.currentGame.getCurrentRound());
		Steps.careerToRound(h);
		Steps.until(h, GameState.MAPENDING, 30000);
		int gold = GameProgression.currentGame.gold;
		Steps.until(h, GameState.SCORE, 300);
		h.frame();
		NewScoreBoard board = (NewScoreBoard)Game.fadeScreenToRender;
		// two won rounds of three win the match: the next level is open, and each won round's star pays 200
		assertEquals(2, GameProgression.getLevel());
		assertEquals(1, GameProgression.currentGame.getCurrentRound());
		assertTrue(GameProgression.currentGame.gold >= gold + 400);
		// stars, cash and rankings play one after another; then the board asks for a rating
		for (int i = 0; i < 1200 && !board.popupActive; i++)
			h.frame();
		assertTrue(board.popupActive);
		Steps.tap(h, Steps.POPUP_YES);
		h.frame();
		assertTrue(Settings.globals.userHasRated());
		Intent market = shadowOf(h.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("market://details?id="));
		// continue goes on to the next level's first round
		h.frames(40);
		h.tap(740, 425);
		Steps.until(h, GameState.INIT, 100);
		h.finish();
	}
}
