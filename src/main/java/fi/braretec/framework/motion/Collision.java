/*
 * Static overlap and containment tests between circles, rectangles and points, used by
 * Shape.overlaps. Rectangles are taken as position plus width and height; the scratch objects are
 * static and overwritten on every call.
 */
package fi.braretec.framework.motion;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Display;

public class Collision {
	private static Vector2 tmp = new Vector2();
	private static Rectangle tmpRect = new Rectangle(0, 0, 0, 0);

	public static boolean circleIntersectsRect(Circle c, Rectangle r) {

		// Clamping the centre into the rectangle gives its nearest point; centre (-3,1) against a
		// 4 by 4 rectangle at the origin clamps to (0,1), distance 3, so radius 3 misses because
		// the test is strict.
		tmp.x = c.center.x;
		tmp.y = c.center.y;

		if (c.center.x < r.position.x) {
			tmp.x = r.position.x;
		} else if (c.center.x > r.position.x + r.width) {
			tmp.x = r.position.x + r.width;
		}
		if (c.center.y < r.position.y) {
			tmp.y = r.position.y;
		} else if (c.center.y > r.position.y + r.height) {
			tmp.y = r.position.y + r.height;
		}

		return c.center.dst2(tmp) < c.radius * c.radius;
	}

	public static boolean rectsIntersect(Rectangle r1, Rectangle r2) {
		// Strict comparisons, so rectangles that only share an edge do not intersect.
		return r1.position.x < r2.position.x + r2.width && r1.position.x + r1.width > r2.position.x
				&& r1.position.y < r2.position.y + r2.height && r1.position.y + r1.height > r2.position.y;
	}

	public static boolean rectContainsPoint(Rectangle r, float x, float y) {
		return r.position.x<=x && r.position.x+r.width>=x && r.position.y<=y && r.position.y+r.height>=y;
	}
	public static boolean rectContainsVector(Rectangle r, Vector2 v) {
		return r.position.x<=v.x && r.position.x+r.width>=v.x && r.position.y<=v.y && r.position.y+r.height>=v.y;
	}
	
	/**
	 * Scales the rectangle to the display before testing the point.
	 * @param x = point coordinate
	 * @param y = point coordinate
	 * @param rx = rect coordinate & bounds
	 * @param ry = rect coordinate & bounds
	 * @param rw = rect coordinate & bounds
	 * @param rh = rect coordinate & bounds
	 */
	public static boolean pointInRectBounds(float x,float y,float rx, float ry, float rw, float rh) {
		// The rectangle is converted to screen coordinates, so x and y must already be screen
		// coordinates.
		tmpRect.position.x = Display.worldToScreenX(rx);
		tmpRect.position.y = Display.worldToScreenY(ry);
		tmpRect.width=Display.worldToScreenX(rw);
		tmpRect.height=Display.worldToScreenY(rh);
		return rectContainsPoint(tmpRect, x, y);
	}
	public static boolean pointInRect(float pointX,float pointY,Rectangle r) {
		return pointInRectBounds(pointX,pointY,r.position.x,r.position.y,r.width,r.height); 	
	}

	public static boolean circlesIntersect(Circle c1, Circle c2) {
		float d = c1.center.dst2(c2.center);
		float r = c1.radius + c2.radius;

		// Squared distances avoid a square root; centres 5 apart with radii 2 and 3 give 25 <= 25,
		// so touching counts.
		return d <= r * r;
	}
}
