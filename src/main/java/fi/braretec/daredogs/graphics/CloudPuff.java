package fi.braretec.daredogs.graphics;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.Frame;
import fi.braretec.daredogs.managers.EffectManager;

/**
 * The burst of cloud that a plane punches out of a cloud: one particle drawn with a smoke
 * animation until the animation has run once.
 */
public class CloudPuff extends Effect {

	private BraretecAnimation animation;

	public CloudPuff() {
		super();
		setType(EffectManager.EffectType.CloudPuff);
	}

	/** Takes over the particle; it goes back to the particle pool with this effect. */
	public void set(EffectParticle particle, BraretecAnimation animation) {
		this.animation = animation;
		particles.add(particle);
		aliveTime = 0;
	}

	@Override
	public boolean update(float deltaTime) {
		aliveTime += deltaTime;
		final float animationTime = animation.frameDuration * animation.frames.length;
		boolean finished = false;
		for (int i = 0; i < particles.size; i++) {
			final EffectParticle p = particles.items[i];
			if (p.update(deltaTime) || p.aliveTime > animationTime) {
				finished = true;
			} else {
				final Frame frame = animation.getFrame(p.aliveTime);
				Frame.drawOrderDrawNoRotation(frame, p.x, p.y, p.scale, p.scale, p.rotation);
			}
		}
		return finished || particles.size == 0;
	}
}
