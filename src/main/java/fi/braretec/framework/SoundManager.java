package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

/**
 * Loads and plays sound effects. Nothing plays while Display.soundOn is false.
 */
public class SoundManager {

	public static SoundHandle load(String path) {
		return new SoundHandle(Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	/**
	 * @return the id of the playing instance, or -1 when sound is off
	 */
	public static long play(SoundHandle handle, boolean loop, float volume) {
		if (!Display.soundOn)
			return -1;
		if (loop)
			return handle.sound.loop(volume);
		return handle.sound.play(volume);
	}

	/**
	 * stop and release pass over a null handle, a sound not loaded yet.
	 */
	public static void stop(SoundHandle handle) {
		if (handle != null)
			handle.sound.stop();
	}

	public static void release(SoundHandle handle) {
		if (handle != null && !handle.finished) {
			handle.finished = true;
			handle.sound.dispose();
		}
	}
}
