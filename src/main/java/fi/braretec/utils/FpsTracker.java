/*
 * Keeps a running sum, a count and the largest sample, so the average costs nothing to store.
 */
package fi.braretec.utils;

/**
 * Collects frames-per-second samples.
 */
public class FpsTracker {

	private long sum;
	private int count;
	private int highest;

	public void add(int fps) {
		sum += fps;
		count++;
		if (fps > highest)
			highest = fps;
	}

	/**
	 * 0 before the first sample.
	 */
	public float getAverage() {
		if (count == 0)
			return 0;
		// Samples 30 and 60 give 90 / 2 = 45.
		return sum / (float)count;
	}

	public float getHighest() {
		return highest;
	}
}
