/*
 * Steers the albatross by integrating gravity, self-propulsion and drag into one vector each
 * advance step; launch seeds that vector from maxSpeed, and the drag is computed from it. Flapping
 * gives thrust while the owner's animation frame is below 8, and switches to gliding once |x|
 * exceeds wallDistance with verticalSpeed negative. Gliding returns to flapping when |x| drops
 * under turnThreshold. While flapCooldown is positive, as set by contacts, bullets and impulses,
 * only gravity and drag act.
 */
package fi.braretec.games.tournaments.entities;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.motion.Body;
import fi.braretec.framework.motion.inertia.InertialBody;

public class AlbatrossWings extends InertialBody {
    /**
     * This must be set by the Albatross constructor before advance runs.
     */
    public static float maxFlapInterval;
    private int direction;
	private float flapCooldown;
	private float verticalSpeed;
	private boolean gliding;
	private float flapTimer;
	private final Albatross owner;
	private final Vector2 position;
	private final Vector2 force;
	private final Body dragParams;
	private float turnThreshold;
	private float wallDistance;
	private float maxSpeed;
	
	public AlbatrossWings(Albatross owner) {
		this.owner = owner;
		position = new Vector2();
		force = new Vector2();
		target = owner;
		dragParams = new Body();
		dragParams.setArea(1);
		dragParams.setDensity(1);
		dragParams.setDragCoefficient(0.01f);
		dragParams.setWidth(0.01f);
		turnThreshold =250;
		wallDistance = 370;
		maxSpeed = 600;
	}

	@Override
	public void applyImpulse(float dx, float dy) {
		super.applyImpulse(dx, dy);
		startCooldown();
	}

    public float getFlapTimer() {
		return flapTimer;
	}



	public float getCooldown() {
		return flapCooldown;
	}



	@Override
	public Vector2 getPosition() {
		return position;
	}

	@Override
	public float getX() {
		return position.x;
	}

	@Override
	public float getY() {
		return position.y;
	}



	public boolean isGliding() {
		return gliding;
	}
	public void startCooldown() {
		setCooldown(0.5f);
	}



	/**
	 * Restarts the flight along direction at half the top speed, flapping. The drag needs a
	 * speed above zero.
	 */
	public void launch(int direction) {
		this.direction = direction;
		// With maxSpeed 600 this starts at 300 or -300 in x.
		position.x = direction * maxSpeed / 2;
		position.y = 0;
		gliding = false;
		verticalSpeed = 0;
		flapTimer = 0;
		flapCooldown = 0;
	}

	public void setCooldown(float cooldown) {
		// Keeps the longer cooldown: with 0.8 s left, startCooldown's 0.5 s leaves it at 0.8.
		if (flapCooldown<cooldown) flapCooldown = cooldown;
	}

	@Override
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}



	@Override
	protected Vector2 advance(float delta) {
		force.x = 0;
		force.y = 0;
		flapCooldown -= delta;
		force.add(Game.physics.getGravity());
		if (flapCooldown < 0) {
			if (gliding) {
				if (Math.abs(position.x) <turnThreshold) gliding = false;
				// Once verticalSpeed passes 0.7, each maxFlapInterval of gliding gives one burst
				// and lowers verticalSpeed by three times the elapsed time, about 2.4 for a 0.8 s
				// interval.
				if (verticalSpeed >0.7f) {
				flapTimer+=delta;
				//one flap cycle
				if (flapTimer>maxFlapInterval) {
					   verticalSpeed -=3*flapTimer;
					   force.x += direction*5000f;
			    	   force.y += 4000f;
					   flapTimer = 0;	
					}
				}
				// The forward push shrinks as verticalSpeed grows: 600 at 0, zero at 4, and
				// backwards beyond that.
				force.x += direction*(maxSpeed - (verticalSpeed * 150));
				verticalSpeed+=delta;
				
				force.y += 450;
			}else {
				
			  // Flapping lowers verticalSpeed every step, so after launch it is negative from the
			  // first step on.
			  if (Math.abs(position.x) > wallDistance 
					&& verticalSpeed <0) {
				gliding = true;
				flapTimer = 0;
			}
			 verticalSpeed -=delta;
			 if (owner.getFrameIndex() <8) {
		       force.x += (direction*1300);
		       force.y += 900;
			   
			 }else {
				 force.y += 200;
		     }
			 
			}
		}
		//drag
		force.add(Game.physics.computeDragForce(dragParams,this.position.x,this.position.y));
		position.add(force.x*delta,
				force.y*delta
				);
		return position;
	}
	
}
