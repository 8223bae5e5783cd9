package fi.braretec.framework.graphics;

import fi.braretec.framework.assets.Animation;

/**
 * An Animation that also knows its length: duration covers all its frames once.
 */
public class FrameSequence extends Animation {

	public final float duration;

	public FrameSequence(String name, String imagePath) {
		super(name, imagePath);
		duration = frameDuration * frames.length;
	}

	public void prepare() {
		load();
	}
}
