package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Streams one piece of music at a time, by its MusicRegistry name. While Display.musicOn is false
 * the music is kept paused.
 */
public class MusicPlayer {

	private static Music current;
	private static String currentName;

	/**
	 * The music already playing under this name goes on; any other music is stopped first.
	 */
	public static void play(String name, boolean loop) {
		if (current != null && name.equals(currentName)) {
			current.setLooping(loop);
			refresh();
			return;
		}
		String path = MusicRegistry.getPath(name);
		if (path == null)
			throw new GdxRuntimeException("Music not registered: " + name);
		stop();
		current = Gdx.audio.newMusic(Gdx.files.internal(path));
		currentName = name;
		current.setLooping(loop);
		refresh();
	}

	public static void stop() {
		if (current != null) {
			current.stop();
			current.dispose();
			current = null;
			currentName = null;
		}
	}

	/**
	 * Plays or pauses the current music to match Display.musicOn.
	 */
	public static void refresh() {
		if (current != null) {
			if (Display.musicOn) {
				if (!current.isPlaying())
					current.play();
			}
			else
				current.pause();
		}
	}
}
