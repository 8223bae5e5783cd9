package fi.braretec.daredogs.graphics;

import fi.braretec.daredogs.random;

/**
 * Rolls random gradients of a kind.
 */
public class GradientGenerator {

	public enum GradientType {
		sunset
	}

	public Gradient generateGradient(GradientType type) {
		Gradient g = new Gradient();
		switch (type) {
		case sunset:
		default:
			// Red to orange at the ground, yellow above it, then the light blue of the day sky.
			final float groundR = 0.8f + 0.2f * random.rand.nextFloat();
			final float groundG = 0.2f + 0.3f * random.rand.nextFloat();
			final float groundB = 0.1f + 0.2f * random.rand.nextFloat();
			final float glowR = 0.95f + 0.05f * random.rand.nextFloat();
			final float glowG = 0.6f + 0.3f * random.rand.nextFloat();
			final float glowB = 0.3f + 0.3f * random.rand.nextFloat();
			g.setColors(new float[] { groundR, groundG, groundB, glowR, glowG, glowB, 126f / 255f, 170f / 255f, 220f / 255f });
			g.setTimeline(new float[] { 0.05f, 0.1f + 0.1f * random.rand.nextFloat(), 0.3f + 0.1f * random.rand.nextFloat() });
			break;
		}
		return g;
	}
}
