/*
 * Links one color constant to its sample array. The array is shared with the owning generator, not
 * copied, so later additions there show up here.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.utils.Array;

class GradientSource {
	public GradientSource(GradientGenerator owner,
			Array<ColorSample> samples, GradientGenerator.GradientColors color) {
		super();
		this.owner = owner;
		this.samples = samples;
		this.color = color;
	}
	final GradientGenerator owner;
	final Array<ColorSample> samples;
	final GradientGenerator.GradientColors color;
}
