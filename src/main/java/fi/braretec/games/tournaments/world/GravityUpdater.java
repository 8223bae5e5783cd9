/*
 * Moves plane debris. x advances by the value kept in lifetime and y by velocityY, which gravity
 * changes every step. Scale grows only while under 2, and the piece dies once y falls below zero.
 */
package fi.braretec.games.tournaments.world;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleBehavior;

class GravityUpdater implements ParticleBehavior{

	@Override
	public void apply(float step, Particle particle) {
		if(particle.y < 0)particle.alive = false;
		if(particle.scale < 2){
			particle.scale = particle.baseScale += particle.growth * step;
		}
		particle.x += particle.lifetime * step;
		particle.y += particle.velocityY * step;
		particle.velocityY += Game.physics.getGravityY() * step;
		particle.rotation += particle.spin * step;
	}

}
