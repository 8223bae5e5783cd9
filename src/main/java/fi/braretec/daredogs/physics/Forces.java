package fi.braretec.daredogs.physics;

import com.badlogic.gdx.math.Vector2;

/**
 * Constant forces, as accelerations added every frame.
 */
public enum Forces {
	Gravity;

	private final Vector2 effect = new Vector2();

	/** The live vector; callers only read it. */
	public Vector2 getEffect() {
		return effect;
	}

	public static void initForces() {
		Gravity.effect.set(0, -300f);
	}
}
