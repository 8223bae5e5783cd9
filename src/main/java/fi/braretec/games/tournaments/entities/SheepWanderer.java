/*
 * Inertial body that nudges its own position according to how far a tracked point lies from a rest
 * point, with a dead zone of 5 on x and 11 on y. The rest point can be set directly, jittered
 * around a given point, or picked at random in one of two fixed regions. setTrackedPoint must be
 * called before advance, which reads the tracked point without a check.
 */
package fi.braretec.games.tournaments.entities;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.motion.inertia.InertialBody;

public class SheepWanderer extends InertialBody {
	
	private float restX;
	private float restY;
	private Vector2 trackedPoint;
	private final Vector2 position = new Vector2();
	
	public SheepWanderer() {
		super();
		setMass(3);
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
	
	public void setTrackedPoint(Vector2 point) {
		trackedPoint = point;
	}
	
	public void step() {
		resetState();
	}
	
	public void setRestPoint(float x, float y) {
		this.restX = x;
		this.restY = y;
	}
	
	public void wanderNear(float x, float y) {
		// Each axis gets an offset from -14 to 14.
		restX = x + Game.random.nextInt(15) - Game.random.nextInt(15);
		restY = y + Game.random.nextInt(15) - Game.random.nextInt(15);
	}
	
	public void pickRandomRest() {
		if(Game.random.nextBoolean()) {
			// The regions are x 500 to 699 with y 500 to 799, or x 1400 to 1599 with y 400 to 699.
			restX = 500 + Game.random.nextInt(200);
			restY = 500 + Game.random.nextInt(300);
		}
		else {
			restX = 1400 + Game.random.nextInt(200);
			restY = 400 + Game.random.nextInt(300);
		}
	}
	
	public void setRestPointLogged(float x, float y) {
		this.restX = x;
		this.restY = y;
		System.out.println(x + " " + y);
	}

	@Override
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	@Override
	protected Vector2 advance(float delta) {
		if(trackedPoint.x < restX - 5 || trackedPoint.x > restX + 5) {
			// Example: restX 600, tracked x 590, position.x 100 gives 0.1 minus 1, so x moves by
			// -0.9; the second term pulls the position toward zero.
			position.x += (restX - trackedPoint.x) * 0.01f - position.x * 0.01f;
		}
		if(trackedPoint.y < restY - 11 || trackedPoint.y > restY + 11) {
			position.y += (restY - trackedPoint.y) * 0.01f - position.y * 0.01f;
		}
		return position;
	}
}
