package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings;
import fi.braretec.framework.storage.SaveStorage;
import fi.braretec.games.tournaments.items.weapons.SelectableWeaponType;
import fi.braretec.games.tournaments.screens.ItemCard;
import fi.braretec.host.GdxHarness;
import fi.braretec.utils.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Launch: the logo splash, then the main menu; the first launch converts the old save and picks the variant. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class LaunchTest {

	@Test
	public void firstLaunchShowsTheLogoConvertsTheOldSaveAndOpensTheMainMenu() {
		GdxHarness h = GdxHarness.start(TournamentsActivity.class);
		// an older version's save, written by its own code before the game loads
		SaveData old = new SaveData();
		old.deaths = 1500;
		old.unlockWeapon(SelectableWeaponType.Armor1.ordinal());
		old.saveGame();

		Object splash = MenuSteps.field(Game.getInstance(), Game.class, "splash");
		assertNotNull(MenuSteps.field(splash, LogoSplash.class, "braretecLogo"));
		h.frame();
		assertNull(Game.getInstance().getCurrentState());
		MenuSteps.toMainMenu(h);
		// the splash is let go once the game has loaded
		assertNull(MenuSteps.field(splash, LogoSplash.class, "braretecLogo"));
		assertEquals("MainMenuScreen", MenuSteps.shownName());

		assertEquals(1500, Currency.toValue(TournamentGame2.saveGame.d1, TournamentGame2.saveGame.d2));
		assertTrue(TournamentGame2.levels.hasItem(ItemCard.Armor1));
		assertFalse(TournamentGame2.levels.hasItem(ItemCard.Armor2));
		assertFalse(SaveStorage.exists("savegame"));
		assertTrue(SaveStorage.exists("save"));
		assertNotNull(Settings.variant);
		assertTrue(Game.millisSince("installKey") < 60000);
		h.finish();
	}

	/** The activity closes during the splash, before the game's sounds are loaded: no exception escapes. */
	@Test
	public void backDuringTheSplashThenTheActivityCloses() {
		GdxHarness h = GdxHarness.start(TournamentsActivity.class);
		h.frame();
		h.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		h.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		h.finish();
	}
}
