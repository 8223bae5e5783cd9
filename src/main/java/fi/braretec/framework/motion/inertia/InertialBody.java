package fi.braretec.framework.motion.inertia;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;

public abstract class InertialBody implements Movable {
	private float timeLeft;
	private float contactTimer;
	private float massScale = 1f;
	private InertialBody last;
	private int hits;
	private float scale = 1f;
	protected Pointer target;
	private boolean autoCorrect = true;

	/**
	 * x and y are the target's scaleX and scaleY, so a hit squashes the sprite and it springs back.
	 * While settling after an impulse, x is pushed outward through the band between inner and
	 * extreme, and y follows |x|. Otherwise x and y move 2 * delta per call toward scale (-scale
	 * for x on the backside) until within 0.01.
	 */
	private static void springBackScale(InertialBody body, float delta) {
		float restScale = body.scale;
		float timeLeft = body.getSettleTime();
		Pointer pointer = body.target;

		float x = pointer.scaleX;
		float y = pointer.scaleY;
		boolean backside = pointer.reversed;
		
		float extreme = 0.5f + restScale;
		float inner = restScale - 0.2f;
		float move = 2 * delta;

		if (timeLeft > 0) {
			// In collision
			if (backside) {
				if (x > -extreme && x < -inner) {
					x -= move;
				}
			} else {
				if (x < extreme && x > inner) {
					x += move;
				}
			}
			y = Math.abs(x);
		} else {
			float dx = backside ? Math.abs(restScale + x) : Math.abs(restScale - x);
			float dy = Math.abs(restScale - y);
			
			if (dx > 0.01f) {
				if (backside) {
					if (x < -restScale) {
						x += move;
					} else if (x > -restScale) {
						x -= move;
					}
				} else {
					if (x < restScale) {
						x += move;
					} else if (x > restScale) {
						x -= move;
					}
				}
			}
			
			if (dy > 0.01f) {
				if (y < restScale) {
					y += move;
				} else if (y > restScale) {
					y -= move;
				}
			}
		}
		pointer.scaleX = x;
		pointer.scaleY = y;
	}

	public void applyContact(float velocityX, float velocityY, InertialBody body) {
		if (registerContact(body)) {
			applyImpulse(velocityX, velocityY);
		}
	}

	/**
	 * Three consecutive contacts with one body pass through. The fourth sets contactTimer to 1, which
	 * blocks impulses for a second.
	 */
	private boolean registerContact(InertialBody body) {
		boolean relevantCollision = false;
		if (last == body) {
			hits++;
		} else {
			hits = 0;
		}
		last = body;

		if (hits < 3) {
			// Both timers must already be below zero: 0.3 s since the last impulse and no active
			// contact timer.
			if (timeLeft < 0 && contactTimer < 0) {
				relevantCollision = true;
			}
		} else {
			contactTimer = 1;
			hits = 0;
		}

		return relevantCollision;
	}

	public void applyImpulse(float velocityX, float velocityY) {
		// Opens a 0.3 s window that blocks contacts and selects the collision branch of
		// springBackScale.
		timeLeft = 0.3f;

		float x = getX();
		x = Game.physics.computeDrag(velocityX, x, massScale);
		float y = getY();
		y = Game.physics.computeDrag(velocityY, y, massScale);
		setPosition(x, y);
	}

	/**
	 * Returns the time left since the last impulse
	 */
	public float getSettleTime() {
		return timeLeft;
	}

	protected void resetState() {
		timeLeft = 0;
		hits = 0;
		contactTimer = 0;
	}

	@Override
	public void setTarget(Pointer pointer) {
		this.target = pointer;
	}

	/**
	 * Sets the mass scale used when resolving impulses
	 * 
	 * @param mass
	 */
	public void setMass(float mass) {
		massScale = mass;
	}

	public void setAutoCorrect(boolean b) {
		this.autoCorrect = b;
	}

	/**
	 * Sets the value the target is snapped back to.
	 * 
	 * @param scale
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	public void markContact() {
		contactTimer = 1;
	}

	@Override
	public Vector2 update(float delta) {
		// Timers keep counting below zero. registerContact relies on negative values, so contacts
		// are ignored until one update has run.
		timeLeft -= delta;
		contactTimer -= delta;
		if (contactTimer < 0 && hits > 3) {
			hits = 0;
		}
		if (autoCorrect) {
			// Snapping runs before advance, so advance reads the corrected pointer.
			springBackScale(this, delta);
		}
		return advance(delta);
	}

	protected abstract Vector2 advance(float delta);

}
