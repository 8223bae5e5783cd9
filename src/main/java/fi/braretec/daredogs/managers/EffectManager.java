/*
 * Keeps every active effect in one list and recycles explosions, cloud puffs and effect particles
 * through pools. initEffects creates these pools together with the explosion and smoke animations,
 * and it must run before any add call, since the pools are null until then. updateEffects removes
 * an effect once its update returns true; release then frees the effect's particles one by one and
 * returns the effect to its pool according to its type. Parachute jumpers are made with new and
 * are only dropped from the list. cleanup releases all effects at once, and dispose also releases
 * both animations.
 */
package fi.braretec.daredogs.managers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.graphics.CloudPuff;
import fi.braretec.daredogs.graphics.Effect;
import fi.braretec.daredogs.graphics.EffectParticle;
import fi.braretec.daredogs.graphics.Explosion;
import fi.braretec.daredogs.graphics.ParachuteJumper;

/**
 * Runs the short-lived effects of a round. Each active effect is updated and drawn once per
 * logic frame; finished ones go back to their pools together with their particles.
 */
public class EffectManager {

	/**
	 * release reads getType to pick a pool; Jumper has no pool.
	 */
	public enum EffectType {
		Explosion, Jumper, CloudPuff
	}

	/**
	 * Public so that callers can take particles for addCloudPuff; release puts every effect's
	 * particles back here.
	 */
	public static Pool<EffectParticle> effectParticlePool;
	private static Pool<Explosion> explosionPool;
	private static Pool<CloudPuff> cloudPuffPool;

	/**
	 * An ordered array, so a removal keeps the remaining effects in their update order.
	 */
	private static final Array<Effect> effects = new Array<Effect>(true, 30, Effect.class);

	private static BraretecAnimation puffAnimation;

	public static void initEffects() {
		effectParticlePool = new Pool<EffectParticle>(100) {
			@Override
			protected EffectParticle newObject() {
				return new EffectParticle();
			}
		};
		explosionPool = new Pool<Explosion>(10) {
			@Override
			protected Explosion newObject() {
				return new Explosion();
			}
		};
		cloudPuffPool = new Pool<CloudPuff>(10) {
			@Override
			protected CloudPuff newObject() {
				return new CloudPuff();
			}
		};
		effects.clear();
		Explosion.explosionAnimation = BraretecAssetLibrary.getAnimation("explosion", false);
		puffAnimation = BraretecAssetLibrary.getAnimation("Smoke", false);
	}

	public static void updateEffects(float deltaTime) {
		int i = 0;
		// i only grows when an effect is kept, because removeIndex shifts the next effect into
		// slot i.
		while (i < effects.size) {
			final Effect e = effects.items[i];
			if (e.update(deltaTime)) {
				effects.removeIndex(i);
				release(e);
			} else {
				i++;
			}
		}
	}

	private static void release(Effect e) {
		// Particles go back first, while the effect still holds them.
		while (e.hasParticles()) {
			effectParticlePool.free(e.recycleParticle());
		}
		switch (e.getType()) {
		case Explosion:
			explosionPool.free((Explosion) e);
			break;
		case CloudPuff:
			cloudPuffPool.free((CloudPuff) e);
			break;
		// A ParachuteJumper lands here and is not pooled.
		default:
			break;
		}
	}

	public static void addExplosion(float x, float y) {
		addExplosion(x, y, 1);
	}

	public static void addExplosion(float x, float y, float scale) {
		explosion(x, y, scale);
		SoundManager.playExplosionSound();
	}

	public static void addPlaneExplosion(float x, float y) {
		// A plane explosion is drawn at 1.5 scale and plays its own sound.
		explosion(x, y, 1.5f);
		SoundManager.playPlaneExplosionSound();
	}

	private static void explosion(float x, float y, float scale) {
		// A pooled explosion may be reused, so its scale and position are set on every call.
		final Explosion e = explosionPool.obtain();
		e.setScale(scale);
		e.setPosition(x, y);
		effects.add(e);
	}

	public static ParachuteJumper addJumper(BraretecAnimation jumper, Vector2 position, Vector2 speed) {
		final ParachuteJumper p = new ParachuteJumper(jumper, position, speed);
		effects.add(p);
		// The jumper is returned so the caller can keep a handle on it.
		return p;
	}

	/** Takes over a particle from the effect particle pool and draws it as a puff of cloud. */
	public static void addCloudPuff(EffectParticle particle) {
		final CloudPuff puff = cloudPuffPool.obtain();
		puff.set(particle, puffAnimation);
		effects.add(puff);
	}

	public static void cleanup() {
		while (effects.size > 0) {
			// Pops from the end until the list is empty, releasing each effect and its particles.
			release(effects.pop());
		}
	}

	public static void dispose() {
		cleanup();
		// The null checks let a second dispose, or one before initEffects, skip the release.
		if (Explosion.explosionAnimation != null) {
			Explosion.explosionAnimation.releaseAsset();
			Explosion.explosionAnimation = null;
		}
		if (puffAnimation != null) {
			puffAnimation.releaseAsset();
			puffAnimation = null;
		}
	}
}
