package fi.braretec.games.tournaments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import java.util.function.BooleanSupplier;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.host.GdxHarness;
import fi.braretec.utils.Currency;

/**
 * A player's way through program T to a match and the touches in it: main menu Play, the intro slides, the pilot
 * Ace, the first opponent (Ajax), loadout OK. Round 1's mode is the one the save holds for it (PlayHistory), as when
 * a round is replayed; a test stores it there first, where the program's own draw would otherwise put it.
 */
final class MatchSteps {
	final GdxHarness h;
	private boolean down;

	private MatchSteps(GdxHarness h) {
		this.h = h;
	}

	static MatchSteps toMatch(DaredogsLevel.EndCriteria mode) {
		MatchSteps m = new MatchSteps(GdxHarness.start(TournamentsActivity.class));
		GdxHarness h = m.h;
		h.frames(300);
		TournamentGame2.playHistory.setCriteria(Character.Ajax, Campaign.takeoff, 1, mode);
		h.tap(400, 240);
		m.until(() -> Game.getInstance().getCurrentState() instanceof SlideShowScreen, 300);
		h.frames(200);
		for (int i = 0; i < 10 && !(Game.getInstance().getCurrentState() instanceof GameMenuScreen); i++) {
			h.tap(750, 435);
			h.frames(60);
		}
		h.frames(240);
		// the first pilot card, Ace, the one unlocked without a purchase
		h.tap(97, 231);
		h.frames(120);
		h.tap(750, 431);
		h.frames(120);
		h.tap(761, 402);
		assertTrue(Game.getInstance().getCurrentState() instanceof PlayScreen);
		return m;
	}

	/** Runs frames until the condition holds, at most the given number. */
	void until(BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++)
			h.frame();
		assertTrue(condition.getAsBoolean());
	}

	/** The help, shown over a frozen world, pages on taps in its box: the mode's page, then "move and shoot". */
	void dismissHelp() {
		until(() -> PlayScreen.frozen, 120);
		h.frames(60);
		h.tap(600, 370);
		h.frames(60);
		h.tap(600, 370);
		h.frames(60);
		assertFalse(PlayScreen.frozen);
	}

	/** Where in the view a touch aims the player at a world point (the aim runs from the plane to the touch). */
	private int[] toward(Vector2 target) {
		Vector2 p = DaredogsLevel.player.getPosition();
		float x = p.x - PlayScreen.cameraX + 400, y = 240 - (p.y - PlayScreen.cameraY);
		float dx = target.x - p.x, dy = target.y - p.y, length = Math.max(1, (float)Math.hypot(dx, dy));
		int tx = (int)Math.max(1, Math.min(799, x + dx / length * 150)), ty = (int)Math.max(1, Math.min(479, y - dy / length * 150));
		// clear of the pause and help buttons at the top left
		return new int[] { tx, tx < 120 ? Math.max(80, ty) : ty };
	}

	/** Holds a finger down and drags it so that the plane steers toward the point, for the given frames. */
	void steer(Vector2 target, int frames) {
		for (int i = 0; i < frames; i += 2) {
			int[] at = toward(target);
			touch(down ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_DOWN, at[0], at[1]);
			down = true;
			h.frames(2);
		}
	}

	/** Aims at the point and double-taps, which fires the weapon. */
	void shootAt(Vector2 target) {
		lift();
		int[] at = toward(target);
		h.tap(at[0], at[1]);
		h.tap(at[0], at[1]);
		h.frames(6);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		h.view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Lifts the steering finger. */
	void lift() {
		if (down) touch(MotionEvent.ACTION_UP, 400, 240);
		down = false;
		h.frame();
	}

	/** After the mode's end delay the world stops and the result panel slides in. */
	void awaitResult() {
		lift();
		h.frames(300);
	}

	/** The result panel's OK closes the match. */
	void closeResult() {
		awaitResult();
		h.tap(750, 431);
		h.frames(30);
	}

	static int diamonds() {
		return Currency.toValue(TournamentGame2.saveGame.d1, TournamentGame2.saveGame.d2);
	}
}
