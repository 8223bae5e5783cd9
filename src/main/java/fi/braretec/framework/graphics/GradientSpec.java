/*
 * Holds a gradient's stop positions and packed RGB triples, one triple per stop; the defaults give
 * a single white stop at 0.
 */
package fi.braretec.framework.graphics;

public class GradientSpec {
	public void setColors(float[] colors) {
		this.colors = colors;
	}

	public void setPositions(float[] time) {
		this.positions = time;
	}

	float[] positions = new float[]{0.0f};
	private float[] colors = new float[]{1,1,1};

	private final float[] channels = new float[3];

}
