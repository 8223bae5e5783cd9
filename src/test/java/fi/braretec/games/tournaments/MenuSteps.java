package fi.braretec.games.tournaments;

import static org.junit.Assert.assertEquals;

import fi.braretec.framework.Game;
import fi.braretec.framework.GameState;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.host.GdxHarness;

import java.lang.reflect.Field;

/**
 * Program T's menus as a player steps through them, for the job tests. Taps are in the 800x480 view
 * (y down); the screens place their buttons in game units with y up, so a button at game y is tapped
 * at 480 - y.
 */
final class MenuSteps {
	static final int[] PLAY = { 400, 240 }, MUSIC = { 700, 430 }, SOUND = { 600, 430 };
	/** The OK button of the slide show, the character select (vs card) and the dialogs. */
	static final int[] OK = { 750, 430 };
	/** Character select: the first two pilots, the opponent's panel, Ace's info icon. */
	static final int[] ACE = { 97, 231 }, RONYA = { 302, 231 }, OPPONENT_PANEL = { 650, 270 }, ACE_INFO = { 97, 380 };
	/** Loadout: the item slots, OK and the shop. */
	static final int[] SPECIAL_SLOT = { 130, 420 }, ARMOR_SLOT = { 610, 290 };
	static final int[] LOADOUT_OK = { 747, 402 }, SHOP = { 747, 286 };
	/** A picker with one card shows it in the middle. */
	static final int[] PICKER_ONE_CARD = { 409, 241 };

	private MenuSteps() {
	}

	static Object field(Object o, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static GameState state() {
		return Game.getInstance().getCurrentState();
	}

	/**
	 * The screen that takes the touches: the state's screen, down through the stack's current screen
	 * and the popups pushed over them.
	 */
	static BaseScreen shown() {
		BaseScreen s = state().getPopupManager();
		while (true) {
			if ((Boolean)field(s, BaseScreen.class, "isShowingChild"))
				s = (BaseScreen)field(s, BaseScreen.class, "child");
			else if (s instanceof ScreenStack && field(s, ScreenStack.class, "currentScreen") != null)
				s = (BaseScreen)field(s, ScreenStack.class, "currentScreen");
			else
				return s;
		}
	}

	static String shownName() {
		return shown().getClass().getSimpleName();
	}

	/** A tap, then the 0.7 s a button takes before it answers again. */
	static void tap(GdxHarness h, int[] at) {
		h.tap(at[0], at[1]);
		h.frames(45);
	}

	/** Plays frames until the game is in a state of the given class, failing after max frames. */
	static void until(GdxHarness h, Class<? extends GameState> state, int max) {
		for (int i = 0; i < max && !state.isInstance(state()); i++)
			h.frame();
		assertEquals(state, state() == null ? null : state().getClass());
	}

	/** Plays frames until the named screen takes the touches, failing after max frames. */
	static void untilShown(GdxHarness h, String screen, int max) {
		for (int i = 0; i < max && !(state() != null && screen.equals(shownName())); i++)
			h.frame();
		assertEquals(screen, shownName());
	}

	/** Plays the splash and loading until the main menu's buttons have come in. */
	static void toMainMenu(GdxHarness h) {
		until(h, MenuScreen.class, 60);
		h.frames(120);
	}

	static GdxHarness boot() {
		GdxHarness h = GdxHarness.start(TournamentsActivity.class);
		toMainMenu(h);
		return h;
	}

	/** Play, then through the slide show (a tap skips its opening, OK steps the slides) to the character select. */
	static void toCharacterSelect(GdxHarness h) {
		tap(h, PLAY);
		for (int i = 0; i < 200 && !(state() instanceof SlideShowScreen) && !(state() instanceof GameMenuScreen); i++)
			h.frame();
		for (int i = 0; i < 12 && state() instanceof SlideShowScreen; i++) {
			h.frames(20);
			tap(h, OK);
		}
		until(h, GameMenuScreen.class, 60);
		untilShown(h, "CharacterSelectScreen", 60);
		h.frames(120);
	}

	/** Picks Ace against the current opponent and goes on to the loadout. */
	static void toLoadout(GdxHarness h) {
		tap(h, ACE);
		h.frames(120);
		tap(h, OK);
		untilShown(h, "MenuScreen", 200);
		h.frames(120);
	}
}
