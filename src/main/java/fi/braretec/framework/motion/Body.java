/*
 * Holds the aerodynamic values SimplePhysics reads, plus the speed that computeDragForce stores
 * and computeLift then reads, so drag is computed before lift each step. Its force and velocity
 * vectors are returned by reference and overwritten by those calls.
 */
package fi.braretec.framework.motion;

import com.badlogic.gdx.math.Vector2;

public final class Body {
	private float density;
	private float width;
	private float area;
	private float speedSquared;
	private float speed;
	private float dragCoefficient;
	private float stiffness;
	private final Vector2 force = new Vector2();
	private final Vector2 velocity = new Vector2();

	public Body() {
	}

	public float getArea() {
		return area;
	}

	public float getDensity(){
		return density;
	}
	
	public float getDragCoefficient() {
		return dragCoefficient;
	}
	
	public Vector2 getForce() {
		return force;
	}
	
	public float getWidth() {
		return width;
	}
	
	/**
	 * computeLift writes its result into this same vector.
	 */
	public Vector2 getVelocity() {
		return velocity;
	}

	public float getSpeed() {
		return speed;
	}

	public float getSpeedSquared() {
		return speedSquared;
	}

	/**
	 * The share of a heading change the body follows per update (1 follows at once).
	 */
	public float getStiffness() {
		return stiffness;
	}

	/**
	 * Setting speed to 1 gives computeLift a nonzero divisor before any drag call.
	 */
	public void reset(){
		speedSquared=1;
		speed=1;
	}

	public void setArea(float area) {
		this.area = area;

	}

	public void setDensity(float fluidDensity) {
		density = fluidDensity;

	}

	public void setDragCoefficient(float coefficient){
		dragCoefficient=coefficient;
	}
	public void setWidth(float bodyWidth) {
		width = bodyWidth;

	}
	public void setSpeed(float bodySpeed){
		speed=bodySpeed;
	}
	public void setSpeedSquared(float bodySpeed) {
		speedSquared = bodySpeed;
	}
	public void setStiffness(float stiffness) {
		this.stiffness = stiffness;
	}
}
