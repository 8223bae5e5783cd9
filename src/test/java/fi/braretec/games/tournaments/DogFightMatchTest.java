/*
 * Runs a dogfight match through the player's touches, reaching it with MatchSteps.toMatch and
 * closing the help first. The first test double-taps toward the opponent until the mode finishes,
 * then checks the down counts, the outcome, the diamonds paid and the next round. The second
 * touches the player's own plane on screen and expects the bone special as the current bullet.
 */
package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.FlagDogFightMode;
import fi.braretec.games.tournaments.world.BulletManager;
import fi.braretec.host.GdxHarness;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class DogFightMatchTest {

	@Test
	public void aimAndShootToThreeKillsThenTheResultAndTheNextRound() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.DOGFIGHT);
		assertTrue(DaredogsLevel.mode instanceof FlagDogFightMode);
		// the mode's first match opens its help over a world that stands still
		m.until(() -> PlayScreen.frozen, 120);
		// The copy matters: if getPosition hands back the plane's own vector, comparing it with
		// itself would always pass.
		Vector2 at = DaredogsLevel.player.getPosition().cpy();
		m.h.frames(30);
		assertEquals(at, DaredogsLevel.player.getPosition());
		m.dismissHelp();
		// the help button opens it again
		m.h.tap(60, 20);
		m.dismissHelp();

		int diamonds = MatchSteps.diamonds();
		// The minimum is tracked because a downed opponent comes back at full health, so its
		// health at the end would hide the hits.
		int lowest = DaredogsLevel.opponent.getHealth();
		// The frame bound makes a stalled match fail the asserts instead of looping forever.
		for (int i = 0; i < 1500 && !DaredogsLevel.mode.isFinished(); i++) {
			m.shootAt(DaredogsLevel.opponent.getPosition());
			lowest = Math.min(lowest, DaredogsLevel.opponent.getHealth());
		}
		assertTrue("the opponent was hit", lowest < 100);
		assertTrue(FlagDogFightMode.enemyHits == 3 || FlagDogFightMode.playerHits == 3);
		boolean won = FlagDogFightMode.enemyHits > FlagDogFightMode.playerHits;
		// enemyHits counts downs of the opponent, so 3 against 1 gives signum(2) = 1, a win, and 1
		// against 3 gives -1.
		assertEquals(Integer.signum(FlagDogFightMode.enemyHits - FlagDogFightMode.playerHits), DaredogsLevel.mode.getOutcome());

		m.closeResult();
		// a win pays 200 diamonds against the first opponent, and 100 more when the player never went down
		assertEquals(won ? 200 + (FlagDogFightMode.playerHits == 0 ? 100 : 0) : 0, MatchSteps.diamonds() - diamonds);
		assertTrue(Game.getInstance().getCurrentState() instanceof GameMenuScreen);
		// Closing the result moves the tournament from round 1 to round 2.
		assertEquals(2, TournamentState.getRound());
	}

	@Test
	public void aTapOnTheOwnPlaneFiresTheSpecial() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.DOGFIGHT);
		m.dismissHelp();
		m.h.frames(30);
		// where the plane stands in the 800x480 view (y down); Ace's special throws the bone
		Vector2 p = DaredogsLevel.player.getPosition();
		// The camera centre sits at view (400, 240) with world y up, so a plane 50 right of and 20
		// above the camera is touched at (450, 220).
		m.h.touchDown((int)(p.x - PlayScreen.cameraX + 400), (int)(240 - (p.y - PlayScreen.cameraY)));
		m.h.frame();
		Bullet bone = BulletManager.getCurrentBullet();
		assertTrue("the special fired", bone != null && bone.getType() == Bullet.BulletType.Bone);
		// The finger is lifted at the centre so no touch stays held.
		m.h.touchUp(400, 240);
	}
}
