/*
 * Fades a smoke particle in by raising alpha 2 per unit of step while it is below 1. It kills the
 * particle once its age exceeds the owner's smokeDuration.
 */
package fi.braretec.games.tournaments.world;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleBehavior;

class FadeUpdater implements ParticleBehavior{
	final ParticleEffects owner;
	FadeUpdater(ParticleEffects owner){
		this.owner = owner;
	}
	@Override
	public void apply(float step, Particle particle) {

		if (particle.age > owner.smokeDuration){
			particle.alive = false;
		}
		if(particle.tint.a < 1)particle.tint.a += 2 * step;
	}
	
}
