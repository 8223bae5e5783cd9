package fi.braretec.host;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands for the GPU and for GLSurfaceView's GL thread, which never get a surface under Robolectric: a GL10
 * that does nothing, and the renderer calls that thread would make (surface changed, one call per frame, and
 * the frames that answer libGDX's pause and destroy, which otherwise wait for them forever).
 */
public class GdxDriver {

	/** A GL10 doing nothing; glGetString gives "" since libGDX reads the GL version from it. */
	public static GL10 noGL() {
		return (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, m, args) -> {
			if (m.getDeclaringClass() == Object.class)
				return m.getName().equals("hashCode") ? System.identityHashCode(proxy) : m.getName().equals("equals") ? proxy == args[0] : "NoGL";
			Class<?> r = m.getReturnType();
			if (r == String.class) return "";
			if (r == boolean.class) return Boolean.FALSE;
			if (r == int.class) return Integer.valueOf(0);
			if (r == float.class) return Float.valueOf(0);
			return null;
		});
	}

	/** The surface comes: libGDX sets up Gdx.gl, then create() and resize(width, height) run. */
	public static GL10 start(AndroidApplication app, int width, int height) {
		GL10 gl = noGL();
		AndroidGraphics graphics = (AndroidGraphics)app.getGraphics();
		call(graphics, "setupGL", new Class<?>[] {GL10.class}, gl);
		call(graphics, "updatePpi", new Class<?>[0]);
		graphics.onSurfaceChanged(gl, width, height);
		return gl;
	}

	/** One frame: posted runnables, input events, then render(). */
	public static void frame(AndroidApplication app, GL10 gl) {
		((AndroidGraphics)app.getGraphics()).onDrawFrame(gl);
	}

	/**
	 * Runs a lifecycle step (e.g. controller::pause) while a helper thread plays the GL thread: it draws a
	 * frame whenever libGDX asks for one to pause or destroy. Returns when the step and those frames are done.
	 */
	public static void lifecycle(AndroidApplication app, GL10 gl, Runnable step) {
		AndroidGraphics graphics = (AndroidGraphics)app.getGraphics();
		Field pause = field("pause"), destroy = field("destroy");
		AtomicBoolean done = new AtomicBoolean();
		Throwable[] failed = new Throwable[1];
		Thread glThread = new Thread(() -> {
			while (!done.get()) {
				try {
					if (pause.getBoolean(graphics) || destroy.getBoolean(graphics)) graphics.onDrawFrame(gl);
					else Thread.sleep(1);
				} catch (Throwable t) {
					if (failed[0] == null) failed[0] = t;
				}
			}
		}, "GL thread");
		glThread.setDaemon(true);
		glThread.start();
		try {
			step.run();
		} finally {
			done.set(true);
			try {
				glThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (failed[0] != null) throw unchecked(failed[0]);
	}

	static RuntimeException unchecked(Throwable t) {
		if (t instanceof Error) throw (Error)t;
		return t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
	}

	static Field field(String name) {
		try {
			Field f = AndroidGraphics.class.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void call(Object target, String name, Class<?>[] types, Object... args) {
		try {
			Method m = target.getClass().getDeclaredMethod(name, types);
			m.setAccessible(true);
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw unchecked(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
