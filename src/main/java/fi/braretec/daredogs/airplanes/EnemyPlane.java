/*
 * Builds an airplane's physics from seven numeric strings, most often read from an enemy's XML
 * element, and keeps them as start values. Each constructor stores them and then calls reset,
 * which writes them into the motor and aero settings before resetBasics runs. The copy constructor
 * takes the start values of an existing EnemyPlane, so the copy begins from the base values and
 * not from any state changed during play.
 */
package fi.braretec.daredogs.airplanes;

import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.physics.Airplane;

/**
 * A plane whose physics come from the enemy's data: the attributes motor, rps, propeller,
 * bodyarea, drag, density and lift of its element in main.tpdg.
 */
public class EnemyPlane extends Airplane {

	private final float startMotorForce;
	private final int startMotorRps;
	private final float startPropellerFactor;
	private final float bodyArea;
	private final float dragCoefficient;
	private final float startDensity;
	private final float liftCoefficient;

	public EnemyPlane(XmlReader.Element enemyXml) {
		// The defaults are the PlayerPlane base values, so an element without attributes flies
		// like the player's unupgraded plane.
		this(enemyXml.getAttribute("motor", "900"), enemyXml.getAttribute("rps", "800"), enemyXml.getAttribute("propeller", "0.5"),
				enemyXml.getAttribute("bodyarea", "1"), enemyXml.getAttribute("drag", "0.0008"), enemyXml.getAttribute("density", "1"),
				enemyXml.getAttribute("lift", "0.015"));
	}

	/** Copies the physics of another enemy's plane. */
	public EnemyPlane(Airplane copyFrom) {
		// The argument must really be an EnemyPlane; any other Airplane makes this cast throw
		// ClassCastException.
		EnemyPlane source = (EnemyPlane) copyFrom;
		startMotorForce = source.startMotorForce;
		startMotorRps = source.startMotorRps;
		startPropellerFactor = source.startPropellerFactor;
		bodyArea = source.bodyArea;
		dragCoefficient = source.dragCoefficient;
		startDensity = source.startDensity;
		liftCoefficient = source.liftCoefficient;
		reset();
	}

	public EnemyPlane(String motor, String rps, String propeller, String bodyarea, String drag, String density, String lift) {
		startMotorForce = Float.parseFloat(motor);
		// Parsed as a float and truncated, so "800.7" gives 800. A non-numeric attribute throws
		// NumberFormatException from any of these parses.
		startMotorRps = (int) Float.parseFloat(rps);
		startPropellerFactor = Float.parseFloat(propeller);
		bodyArea = Float.parseFloat(bodyarea);
		dragCoefficient = Float.parseFloat(drag);
		startDensity = Float.parseFloat(density);
		liftCoefficient = Float.parseFloat(lift);
		reset();
	}

	/**
	 * Puts the stored start values back, undoing any motor or aero change made since, and runs
	 * resetBasics last.
	 */
	@Override
	public void reset() {
		motorForce = startMotorForce;
		motorRps = startMotorRps;
		propellerFactor = startPropellerFactor;
		aero.setBodyArea(bodyArea);
		aero.setDragCoefficient(dragCoefficient);
		aero.setDensity(startDensity);
		aero.setLiftCoefficient(liftCoefficient);
		resetBasics();
	}
}
