/*
 * Per-step update that Particle.advance applies after adding the elapsed time to age.
 */
package fi.braretec.framework.graphics.particles;

public interface ParticleBehavior {
	public void apply(float deltaSeconds, Particle p);
}
