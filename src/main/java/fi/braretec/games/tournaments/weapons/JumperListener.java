package fi.braretec.games.tournaments.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.games.tournaments.steering.Agent;

/**
 * Adapts a Jumper to the Agent interface that its AgentBehavior drives.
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

	@Override
	public float getSpeed() {
		return owner.body.getSpeed();
	}

	@Override
	public float getTurnRate() {
		return owner.body.getSpeed();
	}

	@Override
	public float getHeading() {
		return owner.body.getHeading();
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
