package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import fi.braretec.host.GdxHarness;

import java.util.ArrayList;
import java.util.List;

/**
 * Program D's screens as a player steps through them, for the job tests. Taps are in the 800x480
 * view (y down); the screens place their buttons in game units with y up, so a button at game y
 * is tapped at 480 - y.
 */
final class Steps {
	static final int[] CAREER = { 180, 180 }, STORE = { 220, 293 }, CREDITS = { 260, 405 }, APP_WALL = { 70, 405 };
	static final int[] MUSIC = { 600, 400 }, SOUND = { 730, 400 };
	/** New game, Continue and Play again share one place in the tournament list. */
	static final int[] START = { 150, 405 };
	static final int[] POPUP_YES = { 230, 310 }, POPUP_NO = { 570, 310 };

	/** The shoot button and, above it, the special button; the steering wheel's centre. */
	static final int[] SHOOT = { 665, 420 }, SPECIAL = { 665, 310 };
	static final int WHEEL_X = 88, WHEEL_Y = 402;

	/** The pilot's two fingers: on the wheel (id 0) and on a button (id 1); each {id, x, y}. */
	private static final List<int[]> fingers = new ArrayList<int[]>();

	private Steps() {
	}

	/** One touch event carrying every finger down, as a device sends it. */
	private static void send(GdxHarness h, int action, int index) {
		int n = fingers.size();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = fingers.get(i)[0];
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = fingers.get(i)[1];
			coords[i].y = fingers.get(i)[2];
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, n, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		h.view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Puts the finger of this id at the place, moves it there or lifts it (null). */
	private static void finger(GdxHarness h, int id, int[] at) {
		int index = -1;
		for (int i = 0; i < fingers.size(); i++)
			if (fingers.get(i)[0] == id)
				index = i;
		if (index < 0 && at != null) {
			fingers.add(new int[] { id, at[0], at[1] });
			send(h, fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, fingers.size() - 1);
		} else if (index >= 0 && at == null) {
			send(h, fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, index);
			fingers.remove(index);
		} else if (index >= 0 && (fingers.get(index)[1] != at[0] || fingers.get(index)[2] != at[1])) {
			fingers.set(index, new int[] { id, at[0], at[1] });
			send(h, MotionEvent.ACTION_MOVE, 0);
		}
	}

	/** Holds one finger on the given place of the view (a button), or none, then plays a frame. */
	static void hold(GdxHarness h, int[] at) {
		finger(h, 0, null);
		finger(h, 1, at);
		h.frame();
	}

	/**
	 * One frame of a pilot flying the player's plane at a point: one finger turns the wheel toward
	 * it, the other holds the shoot button when shoot is given. A touch costs the activity's touch
	 * sleep, so the finger moves only between a few wheel positions.
	 */
	static void fly(GdxHarness h, float x, float y, boolean shoot) {
		com.badlogic.gdx.math.Vector2 v = Game.player.getPlane().getSpeed();
		float error = (float)Math.toDegrees(Math.atan2(y - Game.player.getPositionY(), x - Game.player.getPositionX()) - Math.atan2(v.y, v.x));
		error = ((error % 360) + 540) % 360 - 180;
		// the wheel turned by a quarter either way is the full turn; by an eighth, half of it. A
		// point too close aside lies inside the turning circle: fly on straight to get room
		boolean close = Game.player.getPosition().dst2(x, y) < 250 * 250 && Math.abs(error) > 60;
		int turn = Math.abs(error) < 4 || close ? 0 : Math.abs(error) < 30 ? 45 : 90;
		// a point right behind is turned to one way only, or the sign of the error flips each frame
		double angle = Math.toRadians((Math.abs(error) > 150 ? 1 : Math.signum(error)) * turn);
		finger(h, 0, new int[] { Math.round(WHEEL_X - 60 * (float)Math.sin(angle)), Math.round(WHEEL_Y - 60 * (float)Math.cos(angle)) });
		finger(h, 1, shoot ? SHOOT : null);
		h.frame();
	}

	/** The pilot chases a plane, shooting, aiming ahead of it by the time a shot takes (about 1000 a second). */
	static void chase(GdxHarness h, Unit target) {
		float time = Game.player.getPosition().dst(target.getPosition()) / 1000;
		fly(h, target.getPositionX() + target.getPlane().getSpeedX() * time, target.getPositionY() + target.getPlane().getSpeedY() * time, true);
	}

	/** A swipe along the view's middle (the carousels of dogs, weapons and the shop). */
	static void swipe(GdxHarness h, int fromX, int toX) {
		h.touchDown(fromX, 240);
		h.frame();
		h.touchUp(toX, 240);
		h.frames(30);
	}

	/** Plays on to the choice of a dog, skipping a cutscene on the way. */
	static void toDogs(GdxHarness h) {
		for (int i = 0; i < 400 && Game.gameState != GameState.CHOOSECHAR; i++) {
			if (Game.gameState == GameState.CUTSCENE)
				h.tap(740, 420);
			h.frame();
		}
		until(h, GameState.CHOOSECHAR, 1);
		h.frames(5);
	}

	/** Saves the game's progress with the program's own save code and starts the game again. */
	static GdxHarness restart(GdxHarness h) {
		GameProgression.saveGame();
		h.finish();
		return boot();
	}

	/** Starts the activity and plays the intro and loading until the main menu shows. */
	static GdxHarness boot() {
		GdxHarness h = GdxHarness.start(DaredogsActivity.class);
		until(h, GameState.MENU, 260);
		h.frames(5);
		return h;
	}

	/** Plays frames until the game is in the given state, failing after max frames. */
	static void until(GdxHarness h, GameState state, int max) {
		for (int i = 0; i < max && Game.gameState != state; i++)
			h.frame();
		assertEquals(state, Game.gameState);
	}

	static void tap(GdxHarness h, int[] at) {
		h.tap(at[0], at[1]);
	}

	/** The menu key (the in-game menu). */
	static void menuKey(GdxHarness h) {
		h.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		h.frame();
		h.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
		h.frame();
	}

	/** From the main menu of a save past the tutorial into a running round: Career, New game, Bravo, Continue. */
	static void careerToRound(GdxHarness h) {
		tap(h, CAREER);
		tap(h, START);
		toDogs(h);
		swipe(h, 600, 300);
		h.tap(680, 420);
		until(h, GameState.RUNGAME, 400);
	}

	/**
	 * From the main menu into a running round: Career, New game; the first play opens the tutorial,
	 * which is left the way its last task leaves it (Game.endTutorial); then the opponent cutscene
	 * (Skip), character selection (swipe to Bravo, Continue) and get ready.
	 */
	static void toRound(GdxHarness h) {
		tap(h, CAREER);
		tap(h, START);
		until(h, GameState.TUTORIAL, 200);
		h.frames(5);
		((Game)h.app.getApplicationListener()).endTutorial();
		for (int i = 0; i < 300 && Game.gameState != GameState.RUNGAME; i++) {
			if (Game.gameState == GameState.CUTSCENE) {
				h.tap(740, 420);
			} else if (Game.gameState == GameState.CHOOSECHAR && Game.fadeScreenToRender instanceof CharacterSelection) {
				h.touchDown(600, 240);
				h.frame();
				h.touchUp(300, 240);
				h.frames(30);
				h.tap(680, 420);
			}
			h.frames(5);
		}
		until(h, GameState.RUNGAME, 1);
	}
}
