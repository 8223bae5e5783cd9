package fi.braretec.daredogs.managers;

/**
 * Holder for world forces beyond the constants of physics.Forces. There are none yet.
 */
public class ForceManager {

	public static void initForceManager() {
	}
}
