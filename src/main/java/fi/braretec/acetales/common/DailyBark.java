package fi.braretec.acetales.common;

/**
 * The newspaper slides: only their text options are named in code.
 */
public class DailyBark {

	public enum TextOptions {
		AlignLeft, AlignCenter, AlignRight, AllCaps, Split
	}
}
