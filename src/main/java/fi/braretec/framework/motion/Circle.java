/*
 * Circle shape of type 1 that caches its squared radius for point tests.
 */
package fi.braretec.framework.motion;

import com.badlogic.gdx.math.Vector2;

public class Circle extends Shape {
	public final Vector2 center = new Vector2();
	public final float radius;
	public final float radiusSquared;
	
	public Circle(float x, float y, float r) {
		super(1);	
		center.x=x;
		center.y=y;
		radius = r;
		radiusSquared = r*r;
	}

	@Override
	public void setCenter(Vector2 center){
		this.center.x = center.x;
		this.center.y = center.y;
		
	}
	

	@Override
	public boolean containsPoint(float x, float y){
		// Strict comparison, so a point exactly on the rim is outside.
		return center.dst2(x, y) < radiusSquared;	
	}
	
	
}
