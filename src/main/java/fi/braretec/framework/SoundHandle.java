package fi.braretec.framework;

import com.badlogic.gdx.audio.Sound;

/**
 * A sound loaded by SoundManager. finished is set once it is released; load it again to use it.
 */
public class SoundHandle {

	final Sound sound;
	public boolean finished;

	SoundHandle(Sound sound) {
		this.sound = sound;
	}
}
