/*
 * Pairs a registry name with its font for FontRegistry's name lookups.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

class FontEntry {
	final String name;
	final BitmapFont font;

	public FontEntry (String name, BitmapFont font) {
		this.name = name;
		this.font = font;
	}
}
