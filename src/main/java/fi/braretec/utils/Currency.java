package fi.braretec.utils;

/**
 * A non-negative amount kept as two ints: value = amount * 10^exponent, with the trailing zeros
 * in the exponent.
 */
public class Currency {
	public final int amount;
	public final int exponent;

	private Currency(int amount, int exponent) {
		this.amount = amount;
		this.exponent = exponent;
	}

	public static Currency fromValue(int value) {
		int exponent = 0;
		while (value != 0 && value % 10 == 0) {
			value /= 10;
			exponent++;
		}
		return new Currency(value, exponent);
	}

	public static int toValue(int amount, int exponent) {
		int value = amount;
		for (int i = 0; i < exponent; i++)
			value *= 10;
		return value;
	}
}
