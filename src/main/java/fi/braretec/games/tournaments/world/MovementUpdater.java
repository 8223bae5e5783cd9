/*
 * Moves a particle using velocityY as x speed and spin as y speed, as spawnParticle stores them.
 * It adds spin to velocityY each step and kills the particle after lifetime.
 */
package fi.braretec.games.tournaments.world;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleBehavior;

class MovementUpdater implements ParticleBehavior{
	@Override
	public void apply(float step, Particle particle) {
		if(particle.age>particle.lifetime)particle.alive = false;
		particle.velocityY += particle.spin * step;
		particle.x += particle.velocityY * step;
		particle.y += particle.spin *step;
	}
}
