package fi.braretec.daredogs.Library;

import com.badlogic.gdx.utils.Array;

/**
 * An animation as the library file holds it: key frames at frame numbers, with the frames between
 * them still to be made. Between two key frames each element moves, turns and scales linearly
 * towards the element of the same index in the next key frame.
 */
public class BraretecUnbakedAnimation {

	public final String name;
	public float totalAnimationTime;

	private final Array<Frame> keyFrames;
	private final int[] keyframeNumbers;
	private final float frameDuration;

	/** One reusable frame per key frame for getFrame. */
	private final Frame[] scratch;

	public BraretecUnbakedAnimation(Array<Frame> keyFrames, int[] keyframeNumbers, String name, float frameDuration) {
		this.keyFrames = keyFrames;
		this.keyframeNumbers = keyframeNumbers;
		this.name = name;
		this.frameDuration = frameDuration;
		this.totalAnimationTime = keyframeNumbers.length > 0 ? keyframeNumbers[keyframeNumbers.length - 1] * frameDuration : 0;
		this.scratch = new Frame[keyFrames.size];
	}

	/** Makes every frame from frame 0 to the last key frame, one per frameDuration. */
	public BraretecAnimation bake() {
		final int count = keyframeNumbers.length > 0 ? keyframeNumbers[keyframeNumbers.length - 1] + 1 : 0;
		final Frame[] frames = new Frame[Math.max(count, 1)];
		for (int n = 0; n < frames.length; n++) {
			frames[n] = makeFrame(n, null);
		}
		return new BraretecAnimation(frames, name, frameDuration);
	}

	/** The frame at time t, made on the fly; held at the last key frame after the end. */
	public Frame getFrame(float t) {
		final float frameNumber = frameDuration > 0 ? t / frameDuration : 0;
		final int k = findKeyFrame(frameNumber);
		if (scratch[k] == null) {
			final Frame key = keyFrames.items[k];
			final Frame.element[] elements = new Frame.element[key.elements.length];
			for (int i = 0; i < elements.length; i++) {
				final Frame.element e = key.elements[i];
				elements[i] = key.new element(e.x, e.y, e.rotation, e.scaleX, e.scaleY, e.flipped, e.region);
			}
			scratch[k] = new Frame(elements);
		}
		return makeFrame(frameNumber, scratch[k]);
	}

	/** Index of the key frame at or before frameNumber (the first one before it starts). */
	private int findKeyFrame(float frameNumber) {
		int k = 0;
		while (k + 1 < keyframeNumbers.length && keyframeNumbers[k + 1] <= frameNumber) {
			k++;
		}
		return k;
	}

	/** Fills target (or a new frame when target is null) with the frame at frameNumber. */
	private Frame makeFrame(float frameNumber, Frame target) {
		final int k = findKeyFrame(frameNumber);
		final Frame from = keyFrames.items[k];
		Frame to = null;
		float t = 0;
		if (k + 1 < keyframeNumbers.length && frameNumber > keyframeNumbers[k]) {
			to = keyFrames.items[k + 1];
			t = (frameNumber - keyframeNumbers[k]) / (keyframeNumbers[k + 1] - keyframeNumbers[k]);
		}

		final Frame.element[] elements = target != null ? target.elements : new Frame.element[from.elements.length];
		for (int i = 0; i < from.elements.length; i++) {
			final Frame.element a = from.elements[i];
			float x = a.x, y = a.y, rotation = a.rotation, scaleX = a.scaleX, scaleY = a.scaleY;
			if (to != null && i < to.elements.length && to.elements[i].region == a.region) {
				final Frame.element b = to.elements[i];
				x += (b.x - a.x) * t;
				y += (b.y - a.y) * t;
				rotation += (b.rotation - a.rotation) * t;
				scaleX += (b.scaleX - a.scaleX) * t;
				scaleY += (b.scaleY - a.scaleY) * t;
			}
			if (target != null) {
				final Frame.element e = elements[i];
				e.x = x;
				e.y = y;
				e.rotation = rotation;
				e.scaleX = scaleX;
				e.scaleY = scaleY;
			} else {
				elements[i] = from.new element(x, y, rotation, scaleX, scaleY, a.flipped, a.region);
			}
		}
		return target != null ? target : new Frame(elements);
	}

	/** Takes and loads the regions of every key frame. */
	public void loadAllTextures() {
		for (int i = 0; i < keyFrames.size; i++) {
			keyFrames.items[i].loadAll();
		}
	}

	/** Gives back the regions taken by loadAllTextures. */
	public void dispose() {
		for (int i = 0; i < keyFrames.size; i++) {
			keyFrames.items[i].dispose();
		}
	}
}
