/*
 * Axis-aligned rectangle of type 0, stored as lower-left position and size.
 */
package fi.braretec.framework.motion;

import com.badlogic.gdx.math.Vector2;

public class Rectangle extends Shape {

	public final Vector2 position;
	public float width;
	public float height;
	private final float halfWidth;
	private final float halfHeight;

	public Rectangle(float x, float y, float width, float height) {
		super(0);
		position = new Vector2(x, y);
		this.width = width;
		this.height = height;
		// Half sizes are fixed here, so centring keeps using the construction size even after
		// width or height change.
		halfWidth = width / 2;
		halfHeight = height / 2;
	}
	public void setCenterXY(float x, float y){
		// Centring a 4 by 2 rectangle on (10,10) puts its corner at (8,9).
		position.x=x-halfWidth;
		position.y=y-halfHeight;
	}
	@Override
	public void setCenter(Vector2 center) {
		position.x = center.x - halfWidth;
		position.y = center.y - halfHeight;
	}

	@Override
	public boolean containsPoint(float x, float y) {
		// Inclusive on all edges, unlike Circle.
		return position.x<=x && position.x+width>=x && position.y<=y && position.y+height>=y;
	}
	
	@Override
	public String toString(){
		return "Rectangle x:"+position.x+" y:"+position.y+" w:"+width+" h:"+height;
		
	}
	
    
}
