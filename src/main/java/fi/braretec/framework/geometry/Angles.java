/*
 * Stateless angle helpers in degrees built on libGDX's atan2, sin and cos. Directions come out
 * between -180 and 180, counterclockwise from +x, and quadrantOf classifies such values. The move
 * methods step a Vector2 in place along a heading.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class Angles {

	public static float angleOf(Vector2 point) {
		return MathUtils.atan2(point.y, point.x)*MathUtils.radiansToDegrees;
	}
	public static float angleOf(float x, float y) {
		return MathUtils.atan2(y, x)*MathUtils.radiansToDegrees;
	}
	/**
	 * Direction from the first point to the second, e.g. (1,1) to (1,3) gives 90.
	 */
	public static float angleBetween(float x1, float y1, float x2, float y2) {
		return angleOf(x2 - x1, y2 - y1);
	}
	/** Difference between two angles, taken either directly or after mapping both to [0, 360),
	 *  whichever is smaller in magnitude. */
	public static float shortestDelta(float sourceOrientation, float targetOrientation) {
		// Example: source 170 and target -170 give a direct delta of 340 but a wrapped one of 170
		// - 190 = -20, so -20 is returned.
		float delta = sourceOrientation - targetOrientation;
	    float translated = wrapDegrees(sourceOrientation) - wrapDegrees(targetOrientation);
	    return Math.abs(delta) < Math.abs(translated) ? delta : translated;
	  }

	public static void moveByAngle(Vector2 position, float baseAngle, boolean flipped, float velocity) {
		float a;
		if(!flipped)
			a = baseAngle * MathUtils.degreesToRadians;
		else
			a = (baseAngle-180f) * MathUtils.degreesToRadians;
		float x = MathUtils.cos(a);
		float y = MathUtils.sin(a);
		position.x += x * velocity;
		position.y += y * velocity;
	}
	public static void moveByAngleScaled(Vector2 position, float baseAngle, boolean flipped, float velocity, float yMod) {
		float a;
		if(!flipped)
			a = baseAngle * MathUtils.degreesToRadians;
		else
			a = (baseAngle-180f) * MathUtils.degreesToRadians;
		float x = MathUtils.cos(a);
		float y = MathUtils.sin(a);
		position.x += x * velocity;
		position.y += y * yMod * velocity;
	}	
	/**1/10 of vector delta*/
	public static float lerpStep(float a, float b) {
		return (b - a) * 0.1f;
	}
	public static int quadrantOf(float angle) {
		// From 0 to 90 inclusive is 1, above 90 is 2, below -90 is 3, and from -90 up to 0 is 4.
		return 	angle >= 0 ? 
				(angle > 90 ? 2 : 1) : 
				(angle < -90 ? 3 : 4);
	}

	public static float angleTo(Vector2 source, Vector2 target) {
		float x1 = target.x - source.x;
		float y1 = target.y - source.y;
		float angleRad = MathUtils.atan2(y1, x1);
		return angleRad * MathUtils.radiansToDegrees;
	}
	private static float wrapDegrees(float src) {
		// Adds 360 only once, so values below -360 stay negative and values of 360 or more pass
		// unchanged.
		return src < 0 ? 360+src : src;
	}

	/**
	 * Public shared vector with no owner; any caller may overwrite its contents.
	 */
	public static Vector2 scratch = new Vector2();

}
