package fi.braretec.daredogs;

import java.util.Random;

/**
 * The one random source of the game. initRand must run before rand is used.
 */
public class random {

	public static Random rand;

	public static void initRand() {
		rand = new Random();
	}

	/** A coin flip. */
	public static boolean getChance() {
		return rand.nextBoolean();
	}
}
