package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fi.braretec.daredogs.characters.Player;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.items.Coin;
import fi.braretec.daredogs.items.PopupItem;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.managers.PopupManager;
import fi.braretec.host.GdxHarness;

import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A round from its start: the cutscene, character selection, get ready, play, map end and the next round. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class RoundTest {

	private static boolean shows(Screen screen, String button) {
		for (fi.braretec.daredogs.ui.StageButton b : screen.buttons)
			if (b.name.equals(button))
				return true;
		return false;
	}

	@Test
	public void roundGoesFromCutsceneThroughCharactersAndPlayToTheNextRound() throws Exception {
		GdxHarness h = Steps.boot();
		// a player past the tutorial at level 2, whose first round opens with a cutscene
		Savegame s = GameProgression.currentGame;
		s.tutorialPlayed = 1;
		s.setLevel(GameProgression.Campaign.takeoff, 2);
		// the least played mode comes first: a dog fight, on a map with pick-ups
		s.racesPlayed = s.ctfsPlayed = s.heistsPlayed = 1;
		h = Steps.restart(h);
		Steps.tap(h, Steps.CAREER);
		Steps.tap(h, Steps.START);
		Steps.until(h, GameState.CUTSCENE, 200);
		assertNotNull(DaredogsLevel.cs);
		assertEquals(DaredogsLevel.EndCriteria.DOGFIGHT, DaredogsLevel.levelEndCriteria);
		h.tap(740, 420);
		Steps.until(h, GameState.CHOOSECHAR, 20);
		h.frames(5);
		CharacterSelection select = (CharacterSelection)Game.fadeScreenToRender;
		// the first page introduces the opponent and the mode: no buttons
		assertEquals(0, select.buttons.size);
		// four dogs: Bravo, then the locked ones
		Player.Character[] dogs = { Player.Character.Bravo, Player.Character.Rascal, Player.Character.Ronya, Player.Character.Indie };
		for (Player.Character dog : dogs) {
			Steps.swipe(h, 600, 300);
			assertEquals(dog, select.getChar());
			assertEquals(dog != Player.Character.Bravo, shows(select, "unlockButton"));
		}
		// a locked dog leads to the store, and back
		h.tap(680, 420);
		h.frame();
		assertEquals(GameState.INAPPPURCHASE, Game.gameState);
		h.back();
		Steps.until(h, GameState.CHOOSECHAR, 100);
		h.frames(5);
		for (int i = 0; i < 3; i++)
			Steps.swipe(h, 300, 600);
		assertEquals(Player.Character.Bravo, select.getChar());
		// the weapon popup: a swipe along the carousel and select
		SelectableWeapons.SelectableWeaponType before = SelectableWeapons.getSelectedWeapon().type;
		h.tap(400, 420);
		h.frames(5);
		assertTrue(select.popupActive);
		Steps.swipe(h, 600, 300);
		h.tap(400, 420);
		h.frames(5);
		assertTrue(!select.popupActive);
		SelectableWeapons.SelectableWeaponType chosen = SelectableWeapons.getSelectedWeapon().type;
		assertNotEquals(before, chosen);
		assertEquals(chosen.ordinal(), GameProgression.currentGame.dogFightWeapon);
		// Logan's shop, and back
		h.tap(120, 420);
		Steps.until(h, GameState.SHOP, 100);
		h.frames(5);
		h.tap(60, 410);
		Steps.until(h, GameState.CHOOSECHAR, 100);
		h.frames(5);
		h.tap(680, 420);
		Steps.until(h, GameState.GETREADY, 100);
		Steps.until(h, GameState.RUNGAME, 300);
		// the chosen weapon is the one in hand
		assertEquals(SelectableWeapons.makeSelectedWeapon().getClass(), Game.player.getWeapon().getClass());

		// shooting, then the special weapon: Bravo throws a bone
		for (int i = 0; i < 20; i++)
			Steps.hold(h, Steps.SHOOT);
		assertTrue(BulletManager.bullets.size > 0);
		boolean bone = false;
		for (int i = 0; i < 20 && !bone; i++) {
			Steps.hold(h, Steps.SPECIAL);
			for (Bullet b : BulletManager.bullets)
				bone |= b.getType() == Bullet.BulletType.Bone;
		}
		assertTrue(bone);
		// a pick-up: the pilot flies to the nearest coin and takes its gold
		Field popups = PopupManager.class.getDeclaredField("popups");
		popups.setAccessible(true);
		int gold = GameProgression.currentGame.gold;
		for (int i = 0; i < 1500 && GameProgression.currentGame.gold == gold; i++) {
			PopupItem coin = null;
			for (PopupItem p : (Array<PopupItem>)popups.get(null))
				if (p instanceof Coin && (coin == null || p.getPosition().dst2(Game.player.getPosition()) < coin.getPosition().dst2(Game.player.getPosition())))
					coin = p;
			if (coin == null)
				Steps.fly(h, 1000, 700, false); // the coins come where the camera sees their area
			else
				Steps.fly(h, coin.getPositionX(), coin.getPositionY(), false);
		}
		Steps.hold(h, null);
		// a coin's 50 (or a token's 100, met on the way)
		assertTrue(GameProgression.currentGame.gold >= gold + 50);

		// the round plays to its end, and the next round starts with the choice of a dog
		Steps.until(h, GameState.MAPENDING, 20000);
		Steps.until(h, GameState.INIT, 300);
		assertEquals(2, GameProgression.currentGame.getCurrentRound());
		Steps.toDogs(h);
		h.finish();
	}
}
