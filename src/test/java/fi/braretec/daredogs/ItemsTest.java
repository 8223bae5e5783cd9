package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;

import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Library.BraretecMapElementPopup;
import fi.braretec.daredogs.Library.BraretecMapElementPopupArea;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pick-ups of the maps: what each gives the player, and how a spawn area refills. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class ItemsTest {

	/** A spawn point of the type right where the player flies; a frame of play picks its item up. */
	private static void pickUp(GdxHarness h, int type, String animation) {
		BraretecMapElementPopup point = new BraretecMapElementPopup(Game.player.getPositionX(), Game.player.getPositionY(), 1, 0, type, BraretecAssetLibrary.getAnimation(animation, true));
		point.draw(0);
		h.frame();
	}

	@Test
	public void coinTokenMedikitAndSkullEachGiveTheirDue() {
		GdxHarness h = Steps.boot();
		Steps.toRound(h);
		int gold = GameProgression.currentGame.gold;
		pickUp(h, 0, "coin");
		assertEquals(gold + 50, GameProgression.currentGame.gold);
		pickUp(h, 2, "token");
		assertEquals(gold + 150, GameProgression.currentGame.gold);
		Game.player.takeDamage(50);
		int health = Game.player.getHealth();
		pickUp(h, 1, "medikit");
		assertEquals(health + 30, Game.player.getHealth());
		pickUp(h, 3, "skull");
		assertEquals(health + 10, Game.player.getHealth());
		h.finish();
	}

	@Test
	public void anAreaKeepsAtMostItsCountOfItemsAndRefillsWhatIsTaken() {
		GdxHarness h = Steps.boot();
		Steps.toRound(h);
		// medikits at a rate of 60 a minute, at most 2 at a time, in a box around the player
		float x = Game.player.getPositionX(), y = Game.player.getPositionY();
		BraretecMapElementPopupArea area = new BraretecMapElementPopupArea(new Rectangle(x - 20, y - 20, 40, 40), 1, 60, 2, true, 1, BraretecAssetLibrary.getAnimation("medikit", true));
		Game.player.takeDamage(80);
		int health = Game.player.getHealth();
		area.draw(10.5f);
		h.frame();
		assertEquals(health + 60, Game.player.getHealth());
		// both taken and freed to their own pool: two more come
		area.draw(11.5f);
		area.draw(12.5f);
		Game.player.takeDamage(60);
		h.frame();
		assertEquals(health + 60, Game.player.getHealth());
		h.finish();
	}
}
