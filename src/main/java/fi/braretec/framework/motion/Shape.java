/*
 * Base for the two collision shapes: the type code selects which Collision test overlaps uses for
 * each pair of shapes.
 */
package fi.braretec.framework.motion;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public abstract class Shape {
	final public int type; //0 = rect, 1= circle
	private final Rectangle rect;
	private final Circle circle;
	
	protected static final Color highlightColor = new Color(0,0,1,0.5f);
	public Shape(int t) {
		type = t;
		// The type code must match the real subclass, or the cast throws ClassCastException.
		if(t==0) {
			rect = (Rectangle)this;
		}else{
			rect = null;
		}
		if(t==1) {
			circle = (Circle)this;
		}else{
			circle = null;
		}
	}
	
	private Circle getCircle(){
		return circle;
	}
	private Rectangle getRect(){
		return rect;
	}
	
	public boolean overlaps(Shape o) {
		// Any type other than 0 takes the circle branch.
		if (o.type == 0) { //rect
			if (type == 0 ) //rect
				return Collision.rectsIntersect(rect, o.getRect());
			else //circle
				return Collision.circleIntersectsRect(circle, o.getRect());
		} else { // circ
			// Mixed pairs always pass the circle first to circleIntersectsRect.
			if (type == 0) // rect
				return Collision.circleIntersectsRect(o.getCircle(), rect);
			else //circle
				return Collision.circlesIntersect(circle, o.getCircle());

		}
	}
	
	public abstract void setCenter(Vector2 center);
	public abstract boolean containsPoint(float x, float y);
}
