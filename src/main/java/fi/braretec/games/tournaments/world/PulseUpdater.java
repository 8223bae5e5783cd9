/*
 * Makes cash particles throb. Scale changes by 2 per unit of step, reversing above 1.2 and below
 * 0.8, baseScale follows it, and the particle dies after age 2.
 */
package fi.braretec.games.tournaments.world;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleBehavior;

class PulseUpdater implements ParticleBehavior{

	@Override
	public void apply(float step, Particle particle) {
		if(particle.growing){
			particle.scale +=step*2;
			if(particle.scale > 1.2f){
				particle.growing = !particle.growing;
			}
		}else{
			particle.scale -= step * 2;
			if(particle.scale < .8f){
				particle.growing = !particle.growing;
			}
		}
		particle.baseScale = particle.scale;
		if(particle.age > 2)particle.alive = false;
	}

}
