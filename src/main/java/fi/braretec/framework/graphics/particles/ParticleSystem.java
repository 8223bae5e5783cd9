/*
 * Keeps live particles in a pooled list, drawing those whose position the camera accepts and
 * advancing each one per update.
 */
package fi.braretec.framework.graphics.particles;

import fi.braretec.framework.PooledList;
import fi.braretec.framework.graphics.CameraRenderer;

public abstract class ParticleSystem extends PooledList<Particle>{

	public ParticleSystem(){
		super(false,50, new ParticlePool());
	}

	public void render(CameraRenderer camera) {
		for (Particle p : pool) {
			if(camera.isVisible(p.x, p.y))
				p.draw(camera);
		}	
	}

	@Override
	public void update(float deltaSeconds) {
		for (Particle p : pool) {
			p.advance(deltaSeconds);
			// Dead particles are removed in the same pass that advanced them.
			if (!p.isAlive())
				pool.removeCurrent();

		}
	}

}
