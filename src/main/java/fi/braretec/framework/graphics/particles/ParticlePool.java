package fi.braretec.framework.graphics.particles;

import fi.braretec.framework.ObjectPool2;

public class ParticlePool extends ObjectPool2{

	/**
	 * Delegates to createParticle, so a subclass can pool its own Particle type by overriding only
	 * that method.
	 */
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
