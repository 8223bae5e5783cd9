package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fi.braretec.daredogs.gameAI.behaviour.HindenAI;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.levels.DaredogsLevel.EndCriteria;
import fi.braretec.daredogs.levels.gamemodes.BossFight;
import fi.braretec.daredogs.levels.gamemodes.CTF;
import fi.braretec.daredogs.levels.gamemodes.DogFight;
import fi.braretec.daredogs.levels.gamemodes.HindenHeist;
import fi.braretec.daredogs.levels.gamemodes.Race;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each game mode as the progression picks it: the least played of the four modes on an ordinary
 * level, the boss fight on a boss's level. Each is flown and played to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class GameModesTest {

	private static int played(EndCriteria mode) {
		Savegame s = GameProgression.currentGame;
		return mode == EndCriteria.DOGFIGHT ? s.fightsPlayed : mode == EndCriteria.RACE ? s.racesPlayed : mode == EndCriteria.CTF ? s.ctfsPlayed : s.heistsPlayed;
	}

	/** Restarts with a save past the tutorial where the mode is drawn next, and plays into its round. */
	private static GdxHarness toRoundOf(GdxHarness h, EndCriteria mode) {
		Savegame s = GameProgression.currentGame;
		s.tutorialPlayed = 1;
		s.resetCampaignRound();
		// level 4 has no cutscene; level 3 is the first boss's
		s.setLevel(GameProgression.Campaign.takeoff, mode == EndCriteria.BOSSFIGHT ? 3 : 4);
		// the mode played least so far is the one drawn
		s.fightsPlayed = mode == EndCriteria.DOGFIGHT ? 0 : 1;
		s.racesPlayed = mode == EndCriteria.RACE ? 0 : 1;
		s.ctfsPlayed = mode == EndCriteria.CTF ? 0 : 1;
		s.heistsPlayed = mode == EndCriteria.HINDENHEIST ? 0 : 1;
		h = Steps.restart(h);
		Steps.careerToRound(h);
		return h;
	}

	@Test
	public void progressionPicksEveryModeAndEachPlaysToItsEnd() {
		GdxHarness h = Steps.boot();
		EndCriteria[] modes = { EndCriteria.DOGFIGHT, EndCriteria.RACE, EndCriteria.CTF, EndCriteria.HINDENHEIST, EndCriteria.BOSSFIGHT };
		Class<?>[] types = { DogFight.class, Race.class, CTF.class, HindenHeist.class, BossFight.class };
		for (int m = 0; m < modes.length; m++) {
			h = toRoundOf(h, modes[m]);
			assertEquals(modes[m], DaredogsLevel.levelEndCriteria);
			assertEquals(types[m], DaredogsLevel.gameMode.getClass());
			int before = played(modes[m]);
			// the pilot chases the opponent shooting until the round ends; in the heist the
			// airship, and the money bags it drops
			for (int i = 0; i < 20000 && Game.gameState == GameState.RUNGAME; i++) {
				if (modes[m] == EndCriteria.HINDENHEIST && HindenAI.bagInTheAir)
					Steps.fly(h, HindenAI.bag.getPositionX(), HindenAI.bag.getPositionY(), false);
				else
					Steps.chase(h, modes[m] == EndCriteria.HINDENHEIST ? HindenHeist.hindenburg : DaredogsLevel.enemy);
			}
			Steps.hold(h, null);
			Steps.until(h, GameState.MAPENDING, 30000);
			Steps.until(h, GameState.INIT, 300);
			assertEquals(2, GameProgression.currentGame.getCurrentRound());
			if (modes[m] != EndCriteria.BOSSFIGHT)
				assertEquals(before + 1, played(modes[m]));
			if (m < 2) {
				// the second interstitial of a session, above level 1, is the own promo:
				// sure opens the store (back returns to the dogs), no thanks goes on at once
				Steps.until(h, GameState.INTERSTITIAL, 200);
				h.frames(5);
				assertTrue(Game.fadeScreenToRender instanceof AdScreen);
				h.tap(m == 0 ? 310 : 110, 438);
				if (m == 0) {
					h.frame();
					assertEquals(GameState.INAPPPURCHASE, Game.gameState);
					h.back();
				}
				Steps.until(h, GameState.CHOOSECHAR, 80);
			}
		}
		h.finish();
	}

	@Test
	public void raceOpponentFirstAtTheEndZoneFarFromTheCameraWins() {
		GdxHarness h = toRoundOf(Steps.boot(), EndCriteria.RACE);
		// the player holds back, short of the first speed boost, while the opponent flies
		// through the end zone, far from the camera
		for (int i = 0; i < 8000 && DaredogsLevel.enemy.getPositionX() < DaredogsLevel.EndzoneX + 300; i++)
			Steps.fly(h, 1000, 600, false);
		assertEquals(DaredogsLevel.enemy, GameProgression.firstAtEndZone);
		for (int i = 0; i < 8000 && Game.gameState == GameState.RUNGAME; i++)
			Steps.fly(h, DaredogsLevel.EndzoneX, 600, false);
		assertTrue(Game.player.getEndZone());
		assertEquals(-1, DaredogsLevel.gameMode.getWinner());
		h.finish();
	}
}
