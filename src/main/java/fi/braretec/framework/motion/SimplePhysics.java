/*
 * Plain physics model with a fixed downward gravity of 500. Drag and lift take the form one half
 * times density times coefficients times area times speed squared.
 */
package fi.braretec.framework.motion;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class SimplePhysics implements Physics {

	private final Vector2 gravity = new Vector2(0,-500);

	@Override
	public float computeDrag(float f, float acceleration, float m) {
	    // The result is f/m plus min(0.3m, 1) times acceleration; for m 2, f 10 and a 5 it is 5 +
	    // 3 = 8.
	    float v = f/m;
	    float k = -0.3f*m;
	    if (k < -1.0f) k = -1.0f;
	    v = v - k*acceleration;
	    return v;
	}

	@Override
	public Vector2 computeDragForce(Body body, float fx, float fy) {
		final Vector2 force = body.getForce();
		// Zero velocity gives speed 0, and both force components then become NaN.
		float speed = (float)Math.sqrt(fx*fx+fy*fy);
	    float speedSquared = speed*speed;
	    float density = body.getDensity();
	    body.setSpeedSquared(speedSquared);
	    body.setSpeed(speed);
	    float forceMagnitude = 0.5f*density*body.getDragCoefficient()*body.getArea()*speedSquared;
	    force.x = -forceMagnitude*fx/speed;
	    force.y = -forceMagnitude*fy/speed;
	    return force;
	}

	@Override
	public Vector2 getGravity() {
		return gravity;
	}
	
	@Override
	public float getGravityY() {
		return gravity.y;
	}

	@Override
	public Vector2 computeLift(Body body, float hx, float vx, float angleInDegrees) {
		Vector2 force = body.getVelocity();
		float density = body.getDensity();
		float width = body.getWidth();
		float area = body.getArea();
		float velocitySq = body.getSpeedSquared();

		float speed = body.getSpeed();
		// With density 1, width 1, area 2 and stored speed 10 at angle 0, the magnitude is 100,
		// and hx 5 gives lift 50.
		float forceMagnitude = (0.5f*density*width*area*velocitySq);
		
		// degrees to radians
    	forceMagnitude = forceMagnitude*MathUtils.cos(angleInDegrees*MathUtils.degreesToRadians);
	    force.x = 0.0f;
	    force.y = forceMagnitude*hx/speed;
	    
	    // The sign flip makes a negative hx give the same positive lift, and the result is then
	    // clamped between 0 and 500.
	    if (hx < 0) force.y = -force.y;
	    if (force.y > -gravity.y) force.y = -gravity.y;
	    if (force.y < 0.0f) force.y = 0.0f;
	    return force;
	}
}
