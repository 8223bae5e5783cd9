package fi.braretec.host;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs a libGDX activity under Robolectric at 60 frames a second of real time, as a device would.
 * Arguments: activity class, number of frames, then events "frame:x,y" (a tap at x,y of the 800x480 view:
 * down before that frame, up before the next) and "frame:back" (the back key, likewise). It prints what the
 * game prints and any exception, and exits with 1 when an exception escapes.
 */
public class Play {

	public static void main(String[] args) {
		if (args.length < 2) {
			System.err.println("usage: Play <activity class> <frames> [frame:x,y | frame:back]...");
			System.exit(2);
		}
		// Statics set here are not seen inside Robolectric's sandbox class loader; system properties are.
		System.setProperty("play.activity", args[0]);
		System.setProperty("play.frames", args[1]);
		System.setProperty("play.events", String.join(" ", Arrays.asList(args).subList(2, args.length)));
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null) System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The run gets a thread group of its own, so the threads it starts (Robolectric's main thread and the
		// game's) report an exception that escapes them here.
		List<Throwable> escaped = new ArrayList<Throwable>();
		ThreadGroup group = new ThreadGroup("play") {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				System.err.println("Exception in thread \"" + thread.getName() + "\"");
				e.printStackTrace();
				synchronized (escaped) {
					escaped.add(e);
				}
			}
		};
		Result[] result = new Result[1];
		Thread run = new Thread(group, () -> result[0] = new JUnitCore().run(Run.class), "play");
		run.start();
		try {
			run.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (result[0] != null)
			for (Failure failure : result[0].getFailures())
				failure.getException().printStackTrace();
		boolean ok = result[0] != null && result[0].wasSuccessful();
		synchronized (escaped) {
			ok &= escaped.isEmpty();
		}
		System.exit(ok ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = GdxHarness.QUALIFIERS)
	public static class Run {

		@Test
		public void play() throws Exception {
			ShadowLog.stream = System.out;
			int frames = Integer.parseInt(System.getProperty("play.frames"));
			List<String> events = new ArrayList<String>();
			for (String event : System.getProperty("play.events", "").trim().split("\\s+"))
				if (!event.isEmpty()) events.add(event);
			GdxHarness h = GdxHarness.start(System.getProperty("play.activity"));
			h.paced = true;
			List<String> ups = new ArrayList<String>();
			try {
				for (int f = 1; f <= frames && !h.app.isFinishing(); f++) {
					for (String up : ups) {
						if (up.equals("back")) h.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
						else h.touchUp(Integer.parseInt(up.split(",")[0]), Integer.parseInt(up.split(",")[1]));
					}
					ups.clear();
					for (String event : events) {
						String[] parts = event.split(":");
						if (Integer.parseInt(parts[0]) != f) continue;
						if (parts[1].equals("back")) h.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
						else h.touchDown(Integer.parseInt(parts[1].split(",")[0]), Integer.parseInt(parts[1].split(",")[1]));
						ups.add(parts[1]);
					}
					h.frame();
				}
			} catch (Throwable t) {
				System.err.println("Play: an exception at frame " + (h.frames + 1));
				throw t;
			}
			System.out.println("Play: " + h.frames + " frames" + (h.app.isFinishing() ? ", the activity finished" : ""));
			h.finish();
			if (GdxHarness.nativesLoaded()) throw new AssertionError("a libgdx native library was loaded");
		}
	}
}
