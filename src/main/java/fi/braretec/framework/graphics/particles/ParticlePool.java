/*
 * Pool of particles with initial capacity 50; override createParticle to pool a subclass.
 */
package fi.braretec.framework.graphics.particles;

import com.badlogic.gdx.utils.Pool;

public class ParticlePool extends Pool{

	@Override
	protected Object newObject() {
		return createParticle();
	}

	public ParticlePool() {
		super(50);
	}
	
	protected Particle createParticle() {
		return new Particle();
	}
}
