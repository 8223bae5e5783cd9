package fi.braretec.utils;

/**
 * The variant of the game a new player gets.
 */
public enum Variants {
	A, B;

	public static Variants fromIndex(int index) {
		return values()[index];
	}
}
