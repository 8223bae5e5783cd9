package fi.braretec.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stands for a device running a libGDX activity, for tests and the start: it starts the activity in
 * Robolectric, plays its GL thread frame by frame (a frame is 1/60 s; the main looper runs between frames),
 * and gives it taps, keys and lifecycle steps. Tests run under @Config(qualifiers = GdxHarness.QUALIFIERS).
 */
public class GdxHarness {

	public static final String QUALIFIERS = "w800dp-h480dp-land-mdpi";
	public static final int WIDTH = 800, HEIGHT = 480;
	static final long FRAME_NANOS = 1000000000L / 60;

	public final ActivityController<? extends AndroidApplication> controller;
	public final AndroidApplication app;
	public final GL10 gl;
	/** Frames drawn so far. */
	public int frames;
	/** true: each frame waits for its 1/60 s of real time; false (default): libGDX is told 1/60 s passed. */
	public boolean paced;
	private long next;
	private boolean paused;
	private final Field lastFrameTime = GdxDriver.field("lastFrameTime");

	/** Starts the activity (create, start, resume), then the surface: the listener's create() and resize(800, 480). */
	@SuppressWarnings("unchecked")
	public static GdxHarness start(String activityClass) throws ClassNotFoundException {
		return start((Class<? extends AndroidApplication>)Class.forName(activityClass));
	}

	public static GdxHarness start(Class<? extends AndroidApplication> activityClass) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> music());
		return new GdxHarness(Robolectric.buildActivity(activityClass).setup());
	}

	/**
	 * Any music lasts 1 s. At its end Robolectric's own event restarts a looping player, which schedules the
	 * next end, and then schedules it once more: the main looper's messages doubled at each loop until idle()
	 * never returned. This end drops the pending ones first, as a pause would.
	 */
	static ShadowMediaPlayer.MediaInfo music() {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
		info.events.clear();
		info.scheduleEventAtOffset(1000, (player, shadow) -> {
			shadow.doStop();
			if (player.isLooping()) {
				shadow.setCurrentPosition(0);
				shadow.doStart();
			} else shadow.invokeCompletionListener();
		});
		return info;
	}

	private GdxHarness(ActivityController<? extends AndroidApplication> controller) {
		this.controller = controller;
		app = controller.get();
		idle(0);
		gl = GdxDriver.start(app, WIDTH, HEIGHT);
		idle(0);
	}

	/** The view libGDX draws in and reads touches from. */
	public View view() {
		return ((AndroidGraphics)app.getGraphics()).getView();
	}

	public void frame() {
		try {
			if (paced) {
				long now = System.nanoTime();
				if (next == 0 || now > next + FRAME_NANOS) next = now;
				while (now < next) {
					Thread.sleep((next - now) / 1000000, (int)((next - now) % 1000000));
					now = System.nanoTime();
				}
				next += FRAME_NANOS;
			} else lastFrameTime.setLong(app.getGraphics(), System.nanoTime() - FRAME_NANOS);
		} catch (InterruptedException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		GdxDriver.frame(app, gl);
		frames++;
		idle(FRAME_NANOS);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	/** Runs what is due on the main looper, moving its clock on by the given time. */
	public void idle(long nanos) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(nanos));
	}

	/** Touches at x,y of the 800x480 view; the game sees it in the next frame. */
	public void touchDown(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void touchUp(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap: down, a frame, up, a frame. */
	public void tap(int x, int y) {
		touchDown(x, y);
		frame();
		touchUp(x, y);
		frame();
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A key event through the activity, as a device delivers it (libGDX's input listens on its view). */
	public void key(int action, int keyCode) {
		long now = SystemClock.uptimeMillis();
		app.dispatchKeyEvent(new KeyEvent(now, now, action, keyCode, 0));
	}

	/** The back key: down, a frame, up, a frame. */
	public void back() {
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		frame();
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		frame();
	}

	/** onPause: the listener's pause() runs. */
	public void pause() {
		GdxDriver.lifecycle(app, gl, controller::pause);
		paused = true;
		next = 0;
	}

	/** onResume: the listener's resume() runs in the next frame. */
	public void resume() {
		controller.resume();
		paused = false;
		idle(0);
	}

	/** Whether a libgdx native library is mapped into this process (read from /proc/self/maps where there is one). */
	public static boolean nativesLoaded() throws IOException {
		Path maps = Paths.get("/proc/self/maps");
		return Files.exists(maps) && new String(Files.readAllBytes(maps)).contains("libgdx");
	}

	/** finish(), then onPause, onStop and onDestroy: the listener's pause() and dispose() run (when it was not paused). */
	public void finish() {
		app.finish();
		if (paused) GdxDriver.lifecycle(app, gl, () -> controller.stop().destroy());
		else GdxDriver.lifecycle(app, gl, () -> controller.pause().stop().destroy());
		paused = true;
	}
}
