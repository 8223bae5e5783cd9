package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * A pooled particle: a position moving at a constant speed, with a scale and a rotation for
 * drawing. Its owner draws it.
 */
public class EffectParticle implements Pool.Poolable {

	/** Seconds after which update reports the particle done. */
	private static final float lifeTime = 2f;

	public float x, y;
	public float rotation;
	public float scale = 1;
	public float aliveTime;
	public final Vector2 speed = new Vector2();

	@Override
	public void reset() {
		x = 0;
		y = 0;
		rotation = 0;
		scale = 1;
		aliveTime = 0;
		speed.x = 0;
		speed.y = 0;
	}

	/** Moves the particle; true once it is done. */
	public boolean update(float deltaTime) {
		aliveTime += deltaTime;
		x += speed.x * deltaTime;
		y += speed.y * deltaTime;
		return aliveTime > lifeTime;
	}
}
