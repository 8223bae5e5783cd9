package fi.braretec.daredogs.maths;

/**
 * Platform maths the game reaches through Game.math. Angles are in radians.
 */
public interface MathUtilsInterface {

	public float sqrt(float value);

	public float sin(float rad);

	public float cos(float rad);
}
