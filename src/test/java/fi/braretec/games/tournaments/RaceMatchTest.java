package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.LevelFactory;
import fi.braretec.games.tournaments.levels.gamemodes.RabbitMode;
import fi.braretec.host.GdxHarness;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class RaceMatchTest {

	@Test
	public void pauseThenFlyToTheFinishAndTheResult() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.RACE);
		assertTrue(DaredogsLevel.mode instanceof RabbitMode);
		m.dismissHelp();

		// pause opens "Game paused" and the world stands still until the popup is closed
		m.h.tap(20, 20);
		m.h.frames(30);
		assertTrue(PlayScreen.frozen);
		Vector2 at = DaredogsLevel.player.getPosition().cpy();
		m.h.frames(60);
		assertEquals(at, DaredogsLevel.player.getPosition());
		m.h.tap(625, 240);
		m.h.frames(30);
		assertFalse(PlayScreen.frozen);
		assertNotEquals(at, DaredogsLevel.player.getPosition());

		// the race ends when the player passes the finish flag at the far end of the track
		boolean albatross = false;
		for (int i = 0; i < 6000 && !DaredogsLevel.mode.isFinished(); i++) {
			m.h.frame();
			albatross |= PlayScreen.instance.labelLayer.getAnimalList().size > 0;
		}
		assertTrue(DaredogsLevel.mode.isFinished());
		assertTrue(DaredogsLevel.player.getX() >= DaredogsLevel.levelWidth - 50);
		assertTrue("an albatross flew in", albatross);
		// the first racer over the line wins
		assertEquals(RabbitMode.firstToFinish == DaredogsLevel.player ? 1 : -1, DaredogsLevel.mode.getOutcome());

		m.closeResult();
		assertTrue(Game.getInstance().getCurrentState() instanceof GameMenuScreen);
	}

	@Test
	public void theRabbitFliesAheadOfTheRacersWithinTheSky() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.RACE);
		m.dismissHelp();
		// the rabbit starts at x 1000 and flies on ahead between the ground and its ceiling
		for (int i = 0; i < 120; i++) {
			m.h.frame();
			float y = RabbitMode.rabbit.getY();
			assertTrue("the rabbit is at y " + y, y > 0 && y < 1000);
		}
		assertTrue("the rabbit is at x " + RabbitMode.rabbit.getX(), RabbitMode.rabbit.getX() > 1500);
	}

	@Test
	public void aTrackWindingDownToTheGroundStillBuilds() {
		MenuSteps.boot();
		// this draw turns the track's gates down to the bottom edge of the level
		Game.random.setSeed(17214);
		assertNotNull(LevelFactory.createLevel(DaredogsLevel.EndCriteria.RACE, 0));
	}
}
