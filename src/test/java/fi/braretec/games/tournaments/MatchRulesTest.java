package fi.braretec.games.tournaments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.ScoreModifier;
import fi.braretec.games.tournaments.levels.gamemodes.CaptureBone;
import fi.braretec.games.tournaments.levels.gamemodes.FlagDogFightMode;
import fi.braretec.games.tournaments.screens.ItemCard;
import fi.braretec.games.tournaments.steering.FlagState;
import fi.braretec.host.GdxHarness;

/** Damage, downs and respawns, the end criteria, the outcome and the diamonds a result pays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class MatchRulesTest {

	/** Downs the racer and waits until it is back at its start with full health. */
	private static void down(MatchSteps m, Racer racer) {
		racer.takeDamage(racer.getHealth());
		m.h.frame();
		assertTrue(racer.isDestroyed());
		// a plane that is already down takes no further down
		racer.takeDamage(50);
		if (!DaredogsLevel.mode.isFinished()) {
			m.until(() -> !racer.isDestroyed(), 600);
			assertEquals(racer.maxHealth, racer.getHealth());
		}
	}

	@Test
	public void threeDownsOfTheOpponentWinAndAFlawlessWinPaysThePerfectBonus() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.DOGFIGHT);
		m.dismissHelp();
		int diamonds = MatchSteps.diamonds();
		// the first opponent has 100 health; a hit takes what the bullet carries
		assertEquals(100, DaredogsLevel.opponent.getHealth());
		DaredogsLevel.opponent.takeDamage(30);
		assertEquals(70, DaredogsLevel.opponent.getHealth());
		for (int downs = 1; downs <= 3; downs++) {
			assertFalse(DaredogsLevel.mode.isFinished());
			down(m, DaredogsLevel.opponent);
			assertEquals(downs, FlagDogFightMode.enemyHits);
		}
		assertTrue(DaredogsLevel.mode.isFinished());
		assertEquals(1, DaredogsLevel.mode.getOutcome());
		// the opponent's own shots may have downed the player meanwhile, which spoils the perfect win
		m.awaitResult();
		boolean flawless = FlagDogFightMode.playerHits == 0;
		assertArrayEquals(flawless ? new ScoreModifier[] { ScoreModifier.Perfect } : null, DaredogsLevel.mode.getScoreModifiers());
		m.closeResult();
		assertEquals(200 + (flawless ? 100 : 0), MatchSteps.diamonds() - diamonds);
	}

	@Test
	public void threeDownsOfThePlayerLoseAndALossPaysNothing() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.DOGFIGHT);
		m.dismissHelp();
		int diamonds = MatchSteps.diamonds();
		// a pilot without an armour card keeps the plane's 15 health
		assertEquals(15, DaredogsLevel.player.getHealth());
		down(m, DaredogsLevel.opponent);
		while (!DaredogsLevel.mode.isFinished())
			down(m, DaredogsLevel.player);
		assertEquals(3, FlagDogFightMode.playerHits);
		assertTrue(DaredogsLevel.mode.isFinished());
		assertEquals(-1, DaredogsLevel.mode.getOutcome());
		assertNull(DaredogsLevel.mode.getScoreModifiers());
		m.closeResult();
		assertEquals(0, MatchSteps.diamonds() - diamonds);
	}

	@Test
	public void bothPlanesDownForTheThirdTimeInOneFrameIsADrawThatPaysNothing() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.DOGFIGHT);
		m.dismissHelp();
		int diamonds = MatchSteps.diamonds();
		// two downs each so far, then both planes go down together
		FlagDogFightMode.enemyHits = FlagDogFightMode.playerHits = 2;
		DaredogsLevel.opponent.takeDamage(DaredogsLevel.opponent.getHealth());
		DaredogsLevel.player.takeDamage(DaredogsLevel.player.getHealth());
		m.h.frame();
		assertTrue(DaredogsLevel.mode.isFinished());
		assertEquals(0, DaredogsLevel.mode.getOutcome());
		m.closeResult();
		assertEquals(0, MatchSteps.diamonds() - diamonds);
	}

	@Test
	public void anArmourCardRaisesTheHealthOfTheFirstLifeAsOfEveryOther() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.DOGFIGHT);
		m.dismissHelp();
		// Armor 1 worn: Ace's plane has 1.1 times 100 health when it is placed, as after each respawn
		TournamentGame2.levels.addItem(ItemCard.Armor1);
		TournamentState.armorCard = ItemCard.Armor1;
		DaredogsLevel.player.reset();
		assertEquals(110, DaredogsLevel.player.maxHealth);
		assertEquals(110, DaredogsLevel.player.getHealth());
	}

	@Test
	public void aCarriedBoneStaysWhicheverWayTheCarrierFliesAndGoesHomeBelowTheGround() {
		MatchSteps m = MatchSteps.toMatch(DaredogsLevel.EndCriteria.CTF);
		m.dismissHelp();
		CaptureBone bone = FlagState.gameMode;
		assertTrue(bone.tryCapture(DaredogsLevel.player));
		// carried to the left, as to a base on the left, and to the right, out of the opponent's reach
		DaredogsLevel.opponent.launch(DaredogsLevel.centerX, 750);
		DaredogsLevel.player.launch(DaredogsLevel.centerX + 700, 400);
		assertTrue(DaredogsLevel.player.isFlipped());
		m.h.frames(10);
		assertTrue(bone.captured);
		DaredogsLevel.player.reset();
		DaredogsLevel.player.launch(DaredogsLevel.centerX - 700, 400);
		assertFalse(DaredogsLevel.player.isFlipped());
		m.h.frames(10);
		assertTrue(bone.captured);
		// a carrier below the ground loses the bone to its home on the flag platform
		DaredogsLevel.player.setPosition(DaredogsLevel.centerX - 700, -60);
		m.h.frame();
		assertFalse(bone.captured);
		assertTrue(bone.attached);
	}
}
