package fi.braretec.daredogs.gameAI;

/**
 * The AILAB game state's step. Nothing enters that state in the game, so there is nothing to run.
 */
public class AiLab {

	public static void update() {
	}
}
