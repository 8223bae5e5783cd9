package fi.braretec.framework.graphics;

/**
 * One color given as 0-255 channels.
 */
class ColorSample {

	private final float[] rgb;

	public ColorSample(int r, int g, int b) {
		rgb = new float[]{r / 255f, g / 255f, b / 255f};
	}

	/**
	 * Channels 0-1, e.g. 255,165,0 gives 1, 0.647, 0.
	 */
	public float[] getRgb() {
		return rgb;
	}
}
