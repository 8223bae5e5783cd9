package fi.braretec.daredogs.airplanes;

import fi.braretec.daredogs.physics.Airplane;

/**
 * The race rabbit's plane: fixed physics, a little weaker than the player's before boosts.
 */
public class RabbitPlane extends Airplane {

	public RabbitPlane() {
		reset();
	}

	@Override
	public void reset() {
		motorForce = 800;
		motorRps = 800;
		propellerFactor = 0.5f;
		aero.setBodyArea(1);
		aero.setDragCoefficient(0.0008f);
		aero.setDensity(1);
		aero.setLiftCoefficient(0.015f);
		resetBasics();
	}
}
