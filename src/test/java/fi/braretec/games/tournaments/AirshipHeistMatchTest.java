package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.ScoreModifier;
import fi.braretec.games.tournaments.levels.gamemodes.HindenburgGameMode;
import fi.braretec.games.tournaments.steering.ItemState;
import fi.braretec.host.GdxHarness;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class AirshipHeistMatchTest {

	@Test
	public void shootTheAirshipCatchTheBagsThenTheRewardForThem() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.HINDENHEIST);
		assertTrue(DaredogsLevel.mode instanceof HindenburgGameMode);
		m.dismissHelp();

		// a hit on the airship drops a money bag; a caught bag counts for its catcher, ten end the heist
		boolean dropped = false;
		for (int i = 0; i < 3000 && !DaredogsLevel.mode.isFinished(); i++) {
			Pointer bag = ItemState.hasItem ? ItemState.itemSource : null;
			dropped |= bag != null;
			if (bag != null && !bag.isDead()) m.steer(bag.getPosition(), 10);
			else m.shootAt(HindenburgGameMode.hindenburg.getPosition());
		}
		assertTrue("the airship dropped bags", dropped);
		assertTrue(DaredogsLevel.mode.isFinished());

		int diamonds = MatchSteps.diamonds();
		m.awaitResult();
		// the result pays 30 a bag the player caught, 100 for a heist the opponent got nothing of, and 200 for a win
		boolean won = DaredogsLevel.mode.getOutcome() == 1;
		int rewards = 0;
		for (ScoreModifier modifier : DaredogsLevel.mode.getScoreModifiers())
			rewards += modifier.getScore();
		m.closeResult();
		assertEquals((won ? 200 : 0) + rewards, MatchSteps.diamonds() - diamonds);
		assertTrue(Game.getInstance().getCurrentState() instanceof GameMenuScreen);
	}
}
