package fi.braretec.daredogs.maths;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Game;

public final class MathHelp
{
	public static Vector2 helpVector = new Vector2();

	/**
	 * Moves pos by radius in direction angle, given in degrees. Mirror
	 * subtracts 180, which reverses the direction, so 30 becomes -150.
	 */
	public static void calcPosCircle(Vector2 pos, float angle, boolean mirror, float radius)
	{

		final float rad;
		if (!mirror)
			rad = angle * MathUtils.degreesToRadians;
		else
		{
			final float nangle = angle - 180.0f;
			rad = nangle * MathUtils.degreesToRadians;
		}

		final float cosA = Game.math.cos(rad);
		final float sinA = Game.math.sin(rad);
		pos.x = pos.x + cosA * radius;
		pos.y = pos.y + sinA * radius;
	}

	/**
	 * Calculates a point from an ellipse
	 * 
	 * @param pos The position of the point to be calculated
	 * @param angle The angle of the direction in degrees.
	 * @param mirror Whether the direction should be mirrored along x-axis
	 * @param radius The width of the ellipse
	 * @param ratio The ellipse height = width*ratio
	 */
	public static void calcPosOval(Vector2 pos, float angle, boolean mirror, float radius, float ratio)
	{

		final float rad;
		if (!mirror)
			rad = angle * MathUtils.degreesToRadians;
		else
		{
			final float nangle = angle - 180.0f;
			rad = nangle * MathUtils.degreesToRadians;
		}

		final float cosA = Game.math.cos(rad);
		final float sinA = Game.math.sin(rad);
		pos.x += cosA * radius;
		pos.y += ratio * sinA * radius;

	}

	/**
	 * Result is in degrees within -180..180, for example (0, 1) gives 90.
	 */
	public static float angle(Vector2 point)
	{
		return (float) Math.atan2(point.y, point.x) * 57.29577951308232f;
	}

	public static float angle(float x, float y)
	{
		return (float) Math.atan2(y, x) * 57.29577951308232f;
	}

	public static float angle(float x1, float y1, float x2, float y2)
	{
		x2 -= x1;
		y2 -= y1;
		return angle(x2, y2);
	}

	private static float fixAngle(float angle)
	{
		return (angle < 0) ? angle += 360 : angle;
	}

	/**
	 * Returns whichever is smaller in magnitude: the raw difference or the difference after
	 * negative angles are moved into 0..360. For 170 and -170 the raw difference is 340, the
	 * second is 170 - 190 = -20, so -20 wins.
	 */
	public static float angleDifference(float a, float b)
	{
		float diffa = a - b;
		float diffb = fixAngle(a) - fixAngle(b);
		return (Math.abs(diffa) < Math.abs(diffb)) ? diffa : diffb;
	}

	/**
	 * Exactly 90 counts as quadrant 1, -90 as 4, and 180 as 2.
	 */
	public static int findQuadrant(float angle)
	{
		if (angle >= 0)
		{
			return (angle > 90) ? 2 : 1;
		}
		else
		{
			return (angle < -90) ? 3 : 4;
		}
	}

}
