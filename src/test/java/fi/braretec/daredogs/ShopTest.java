package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.braretec.daredogs.SelectableWeapons.SelectableWeaponType;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Logan's shop: gold buys an engine and a weapon; too little gold offers the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class ShopTest {

	/** Swipes the shop's carousel to the item; a swipe is what picks an item. */
	private static void pick(GdxHarness h, SelectableWeaponType type) {
		int target = -1;
		for (int i = 0; i < SelectableWeapons.weapons.size; i++)
			if (SelectableWeapons.weapons.get(i).type == type)
				target = i;
		boolean swiped = false;
		for (int i = 0; i < 12; i++) {
			int at = SelectableWeapons.weapons.indexOf(SelectableWeapons.getCurrentSelectedItem(), true);
			if (at == target && swiped)
				return;
			if (at < target || at == target && at == 0)
				Steps.swipe(h, 600, 300);
			else
				Steps.swipe(h, 300, 600);
			swiped = true;
		}
	}

	private static void buy(GdxHarness h) {
		// a touched button takes no touch for 0.5 s of its screen
		h.frames(40);
		h.tap(740, 410);
		h.frame();
		assertTrue(Game.fadeScreenToRender.popupActive);
		h.frames(40);
		Steps.tap(h, Steps.POPUP_YES);
		h.frames(2);
	}

	@Test
	public void goldBuysAnEngineAndAWeaponAndTooLittleGoldOffersTheStore() {
		GdxHarness h = Steps.boot();
		Savegame s = GameProgression.currentGame;
		s.tutorialPlayed = 1;
		s.gold = 4000;
		// a dog fight, where the bought weapon can be chosen
		s.racesPlayed = s.ctfsPlayed = s.heistsPlayed = 1;
		h = Steps.restart(h);
		Steps.tap(h, Steps.CAREER);
		Steps.tap(h, Steps.START);
		Steps.toDogs(h);
		Steps.swipe(h, 600, 300);
		h.tap(120, 420);
		Steps.until(h, GameState.SHOP, 100);
		h.frames(5);

		pick(h, SelectableWeaponType.Engine1);
		buy(h);
		assertTrue(GameProgression.currentGame.itemIsBought(SelectableWeaponType.Engine1.ordinal()));
		assertEquals(2000, GameProgression.currentGame.gold);
		// 2800 is more than is left: the popup offers the store, which returns to the shop
		pick(h, SelectableWeaponType.GrenadeLauncher);
		buy(h);
		assertEquals(GameState.INAPPPURCHASE, Game.gameState);
		assertEquals(GameState.SHOP, Game.nextState);
		assertFalse(GameProgression.currentGame.itemIsBought(SelectableWeaponType.GrenadeLauncher.ordinal()));
		h.back();
		Steps.until(h, GameState.SHOP, 100);
		h.frames(5);
		pick(h, SelectableWeaponType.ActionShotgun);
		buy(h);
		assertTrue(GameProgression.currentGame.itemIsBought(SelectableWeaponType.ActionShotgun.ordinal()));
		assertEquals(500, GameProgression.currentGame.gold);

		// back at the dogs, the bought shotgun is among the weapons of the fight, and the engine drives the plane
		h.tap(60, 410);
		Steps.until(h, GameState.CHOOSECHAR, 100);
		h.frames(5);
		{
			h.tap(400, 420);
			h.frames(5);
			boolean offered = false;
			for (SelectableWeapons.WeaponIcon w : SelectableWeapons.weapons)
				offered |= w.type == SelectableWeaponType.ActionShotgun;
			assertTrue(offered);
			h.tap(400, 420);
			h.frames(5);
		}
		h.tap(680, 420);
		Steps.until(h, GameState.RUNGAME, 400);
		assertEquals(990, Game.player.getPlane().getMotorForce(), 0.1f);
		h.finish();
	}
}
