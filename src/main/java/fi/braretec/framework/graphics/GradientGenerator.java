/*
 * Builds randomized gradient specs from named color families. Each family is a list of RGB samples
 * linked to its enum constant through a GradientSource. createGradient picks a color list and stop
 * positions for the requested type, and toFloats resolves each color to one random sample from its
 * family. Results differ between calls because both the sample choice and the sunset layout draw
 * from Game.random.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;

public class GradientGenerator {
	public static enum GradientType {
		sunset, sky, atmosphere
	}
	public static enum GradientColors {
		yellow,red,blue, lightBlue, orange,
		black
	}

	public GradientGenerator() {
		// The sources keep references to these sample arrays, so filling the arrays afterwards
		// still reaches the sources.
		sources.add(new GradientSource(this, yellowSamples, GradientColors.yellow));
		sources.add(new GradientSource(this, redSamples, GradientColors.red));
		sources.add(new GradientSource(this, orangeSamples, GradientColors.orange));
		sources.add(new GradientSource(this, blueSamples, GradientColors.blue));
		sources.add(new GradientSource(this, lightBlueSamples, GradientColors.lightBlue));
		sources.add(new GradientSource(this, blackSamples, GradientColors.black));

		yellowSamples.add(new ColorSample(255,165,0));
		yellowSamples.add(new ColorSample(255,215,0));
		redSamples.add(new ColorSample(250,128,114));
		redSamples.add(new ColorSample(139,0,0));
		lightBlueSamples.add(new ColorSample(126,170,220));
		blueSamples.add(new ColorSample(0,0,139));
		blueSamples.add(new ColorSample(0,0,205));
		blueSamples.add(new ColorSample(65,105,225));
		orangeSamples.add(new ColorSample(255,69,0));
		orangeSamples.add(new ColorSample(210,105,30));
		orangeSamples.add(new ColorSample(255,140,0));
		blackSamples.add(new ColorSample(0,0,0));


	}
	private float[] toFloats(GradientColors ... array) {
		// Three floats per color in argument order, so two colors give six values.
		float[] floats = new float[array.length*3];
		int i = 0;
		for (GradientColors colors : array) {
			float[] rgb0 = sampleFor(colors);
			floats[i++] = rgb0[0]; floats[i++] = rgb0[1]; floats[i++] = rgb0[2];
		}
		return floats;
	}

	public GradientSpec createGradient(GradientType type) {
		GradientSpec result = new GradientSpec();
		GradientColors[] colors = null;
		float[] positions = null;
		switch (type) {
		case sky:
			colors = new GradientColors[]{GradientColors.lightBlue,GradientColors.blue};
			// Each positions array has one entry per color, matching the triples toFloats
			// produces.
			positions = new float[]{0.1f,0.7f};
			break;
		case sunset:
			// The four-stop layout is picked half the time and each three-stop layout a quarter of
			// the time, since the second nextBoolean only runs when the first returns false.
			if(Game.random.nextBoolean()) {colors = new GradientColors[]{GradientColors.yellow, GradientColors.orange, GradientColors.red, GradientColors.blue};
			positions = new float[]{0.05f, 0.15f, 0.2f, 0.6f};}
			else if(Game.random.nextBoolean()) {colors = new GradientColors[]{GradientColors.yellow, GradientColors.red, GradientColors.blue};
			positions = new float[]{0.05f, 0.15f, 0.4f};}
			else {colors = new GradientColors[]{GradientColors.yellow,GradientColors.lightBlue,GradientColors.blue};
			positions = new float[]{0.005f, 0.1f, 0.7f};}
			break;
		case atmosphere:
			colors = new GradientColors[]{GradientColors.blue,GradientColors.black};
			positions = new float[]{0.6f,0.8f};
			break;
		}
		result.setPositions(positions);
		result.setColors(toFloats(colors));
		return result;
	}
	
	
	private float[] sampleFor(GradientColors color) {
		// Linear search; every constant has a source registered in the constructor, and each
		// source has at least one sample.
		for (GradientSource carrier : this.sources) {
			if (carrier.color == color)
				return pickRandomSample(carrier.samples);
		}
		return null;
	}
	private float[] pickRandomSample(Array<ColorSample> source) {
		// The index is bounded by size, not by the backing array's length, so unused capacity
		// slots are never picked.
		return source.items[Game.random.nextInt(source.size)].getRgb();
	}

	private final Array<ColorSample> yellowSamples = new Array(false, 10, ColorSample.class);
	private final Array<ColorSample> redSamples = new Array(false, 10, ColorSample.class);
	private final Array<ColorSample> blueSamples = new Array(false, 10, ColorSample.class);
	private final Array<ColorSample> orangeSamples = new Array(false, 10, ColorSample.class);
	private final Array<ColorSample> lightBlueSamples = new Array(false, 10, ColorSample.class);
	private final Array<ColorSample> blackSamples = new Array(false, 10, ColorSample.class);
	private final Array<GradientSource> sources = new Array(false, 5, GradientSource.class);


}
