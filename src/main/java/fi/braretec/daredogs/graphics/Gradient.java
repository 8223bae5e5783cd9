package fi.braretec.daredogs.graphics;

/**
 * Colours at positions of a timeline. getColor interpolates linearly between the two neighbouring
 * colours and holds the first and last colour outside the timeline.
 */
public class Gradient {

	/** rgb triples, one per timeline position. */
	private float[] colors;
	private float[] timeline;
	private final float[] result = new float[3];

	public void setColors(float[] rgbTriples) {
		colors = rgbTriples;
	}

	public void setTimeline(float[] positions) {
		timeline = positions;
	}

	/** The returned array is reused by the next call. */
	public float[] getColor(float position) {
		final int last = timeline.length - 1;
		if (position <= timeline[0]) {
			return copyColor(0);
		}
		if (position >= timeline[last]) {
			return copyColor(last);
		}
		int i = 0;
		while (position > timeline[i + 1]) {
			i++;
		}
		final float t = (position - timeline[i]) / (timeline[i + 1] - timeline[i]);
		for (int c = 0; c < 3; c++) {
			final float from = colors[i * 3 + c];
			final float to = colors[(i + 1) * 3 + c];
			result[c] = from + (to - from) * t;
		}
		return result;
	}

	private float[] copyColor(int index) {
		result[0] = colors[index * 3];
		result[1] = colors[index * 3 + 1];
		result[2] = colors[index * 3 + 2];
		return result;
	}
}
