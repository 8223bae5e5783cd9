package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.CaptureBone;
import fi.braretec.games.tournaments.levels.gamemodes.CrossingLandMode;
import fi.braretec.games.tournaments.steering.FlagState;
import fi.braretec.host.GdxHarness;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class CaptureTheBoneMatchTest {

	@Test
	public void carryTheBoneHomeThenExitTheGameMode() throws Exception {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.CTF);
		assertTrue(DaredogsLevel.mode instanceof CrossingLandMode);
		m.dismissHelp();

		// fly to the bone, and once carrying it, to the own base (the AI's enemy flag)
		CaptureBone bone = FlagState.gameMode;
		boolean carried = false;
		Field playerScore = CrossingLandMode.class.getDeclaredField("playerScore");
		playerScore.setAccessible(true);
		// until the player's first delivery (the AI may have scored too), well before the match's end
		for (int i = 0; i < 1500 && playerScore.getInt(DaredogsLevel.mode) == 0 && !DaredogsLevel.mode.isFinished(); i++) {
			boolean mine = bone.captured && bone.capturedUnit == DaredogsLevel.player;
			carried |= mine;
			m.steer(mine ? FlagState.enemyFlag.getPosition() : bone.getPosition(), 10);
		}
		assertTrue("the player picked the bone up", carried);
		assertEquals("the player scored a delivery", 1, playerScore.getInt(DaredogsLevel.mode));
		assertFalse(DaredogsLevel.mode.isFinished());

		// back asks "Exit gamemode?" over a frozen world; yes leaves for the menu without a result
		int round = TournamentState.getRound();
		m.lift();
		m.h.back();
		m.h.frames(30);
		assertTrue(PlayScreen.frozen);
		m.h.tap(175, 240);
		m.h.frames(30);
		assertFalse(PlayScreen.frozen);
		assertTrue(Game.getInstance().getCurrentState() instanceof GameMenuScreen);
		assertEquals(round, TournamentState.getRound());
	}
}
