package fi.braretec.host;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands for libGDX 0.9.9's native library loader under Robolectric: nothing is loaded, since the
 * other shadows here do in Java what libgdx's natives do, on any CPU.
 */
@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {

	@Implementation
	protected static void load() {
	}
}
