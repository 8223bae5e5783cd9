package fi.braretec.games.tournaments.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.games.tournaments.steering.Agent;

/**
 * Adapts a Jumper to the Agent interface that its SteeringController drives.
 */
class JumperListener implements Agent {

	final Jumper owner;

	JumperListener(Jumper owner) {
		this.owner = owner;
	}

	@Override
	public Vector2 getPosition() {
		return owner.position;
	}

	/**
	 * The behaviours read this as the flight angle in degrees: the rotation, turned by 180 while
	 * the plane faces left.
	 */
	@Override
	public float getSpeed() {
		return owner.isFlipped() ? owner.getRotation() + 180 : owner.getRotation();
	}

	@Override
	public float getTurnRate() {
		return getSpeed();
	}

	/**
	 * The behaviours read this as the facing: 1 to the right, -1 to the left.
	 */
	@Override
	public float getHeading() {
		return owner.isFlipped() ? -1 : 1;
	}

	@Override
	public void moveBy(float bounceRate) {
		// Bounce rate is applied as spin, scaled by 5.
		owner.applySpin(5 * bounceRate);
	}

	@Override
	public void stop() {
		owner.setTurnRequested(true);
	}
}
