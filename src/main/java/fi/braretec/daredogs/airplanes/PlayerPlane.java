package fi.braretec.daredogs.airplanes;

import fi.braretec.daredogs.physics.Airplane;

/**
 * The player's plane. reset restores the base physics; engine upgrades are applied on top after
 * it through setNewMotorForce. The base motor force is the 900 that HindenHeist.playerMotor
 * starts from.
 */
public class PlayerPlane extends Airplane {

	public PlayerPlane() {
		reset();
	}

	@Override
	public void reset() {
		motorForce = 900;
		motorRps = 800;
		propellerFactor = 0.5f;
		aero.setBodyArea(1);
		aero.setDragCoefficient(0.0008f);
		aero.setDensity(1);
		aero.setLiftCoefficient(0.015f);
		resetBasics();
	}
}
