/*
 * Tests a vector point against a Rectangle, its edges included.
 */
package fi.braretec.daredogs.physics;

import com.badlogic.gdx.math.Vector2;

public class Overlap {

	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.overlapPoint(p.x, p.y);
	}
}
