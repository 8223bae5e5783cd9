/*
 * Holds one pooled particle's state: initialize resets it for reuse, setTexture and setBehavior
 * equip it, advance ages it and lets the behavior change it, and draw sends it tinted and scaled
 * to the renderer. A particle is drawn only while textured is set.
 */
package fi.braretec.framework.graphics.particles;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.graphics.PrimitiveOrder;

public class Particle{
	public float x;
	public float y;
	public float rotation;
	public float age;
	public int frame;
	
	public boolean alive;
	public boolean loop;
	public boolean dirty;
	public boolean paused;

	public float velocityX;
	public float velocityY;
	public float fadeRate;
	public float lifetime;
	public float spin;
	public float growth;
	public boolean growing;

	/**
	 * Multiplies scaleX and scaleY when drawn; behaviors pulse or grow it from baseScale.
	 */
	public float scale=1;
	public float baseScale=1;

	protected Animation texture;
	public float scaleY=1;
	public float scaleX=1;
	public final PrimitiveOrder order = new PrimitiveOrder();
	protected ParticleBehavior behavior;
	public final Color tint = new Color(1,1,1,1);
	public boolean textured; 

	public void draw(CameraRenderer camera) {
		
			// Age doubles as the animation's state time, and the overall scale multiplies both
			// axis scales.
			if(textured)
				camera.drawColored(texture, age, tint, x, y, scaleX * scale, scaleY * scale, rotation);
	}

	public void spawn(float x, float y) {
		initialize(x, y, 0, 1f, 1f, 0f);
	}
	public void spawnScaled(float x, float y, float scaleX, float scaleY, float angle) {
		initialize(x, y, 0, scaleX, scaleY, angle);
	}

	public void initialize(float x, float y, int frame, float scaleX,
			float scaleY, float rotation) {
		// Velocity, fade rate, loop, texture and behavior are not reset here, so a reused particle
		// keeps them; textured is cleared, so setTexture must follow each spawn for the particle
		// to draw.
		alive = true;
		age = 0;
		textured = false;
		dirty = false;
		paused = false;
		this.x = x;
		this.y = y;
		this.frame=frame;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
		scale = 1;
		baseScale = 1;
		growing = false;
		growth = 0;
		spin = 0;
		lifetime = 0;
		tint.r = 1;
		tint.g = 1;
		tint.b = 1;
		tint.a = 1;
	}

	public void setTexture(Animation t) {
		texture = t;
		textured = true;
	}
	
	public void setBehavior(ParticleBehavior s) {
		this.behavior = s;
	}

	public boolean isAlive() {
		return alive;
	}
	

	public void advance(float deltaSeconds) {
		age += deltaSeconds;
		// A behavior must be set before the first advance, since this call is not guarded against
		// null.
		behavior.apply(deltaSeconds, this);
	}

	
}
