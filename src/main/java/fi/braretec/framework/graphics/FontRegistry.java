/*
 * Process-wide named font store kept in static lists. load builds a BitmapFont and hands it to
 * register, and get resolves names with fallbacks. disposeAll frees every registered font, the
 * default font and the tracked textures, while reset only forgets them.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.Game;

import java.util.Iterator;

public class FontRegistry {

	public static BitmapFont defaultFont;

	public static void register (String name, BitmapFont font) {
		// The first font registered under a name wins; a later duplicate is disposed at once, so
		// the caller must not keep using the font it passed.
		if (findEntry(name) == null) {
			entries.add(new FontEntry(name, font));
		} else {
			if (Game.debug)
				System.out.println("Font already added: " + name);
			font.dispose();
		}
	}

	public static void load (String fntName, String directLookup, boolean distanceField) {
		BitmapFont font;
		if (distanceField) {
			final BitmapFontData data = new BitmapFontData(Gdx.files.internal(directLookup + ".fnt"),
					false);
			final Texture texture = new Texture(Gdx.files.internal(directLookup + ".png"));
			// The distance-field path loads the page texture itself with linear filtering and
			// tracks it so disposeAll frees it; the plain path leaves its pages to the BitmapFont.
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			final TextureRegion region = new TextureRegion(texture);
			font = new BitmapFont(data, region, true);
			track(texture);

		} else font = new BitmapFont(Gdx.files.internal(directLookup + ".fnt"), false);

		register(fntName, font);

	}

	public static void track (Texture texture) {
		textures.add(texture);
	}

	public static void disposeAll () {
		if (defaultFont != null) {
			defaultFont.dispose();
			defaultFont = null;
		}
		for (FontEntry entry : entries)
			entry.font.dispose();
		entries.clear();
		for (Texture texture : textures) {
			// Each texture is disposed in its own try, so a failure is printed and the remaining
			// textures are still freed.
			try {
				texture.dispose();
			} catch (GdxRuntimeException e) {
				e.printStackTrace();
			}
		}
		textures.clear();
	}

	private static FontEntry findEntry (String name) {
		for (FontEntry entry : entries) {
			// Linear scan by exact name; name must be non-null because equals is called on it.
			if (name.equals(entry.name)) return entry;
		}
		return null;
	}

	public static BitmapFont get (String name) {
		FontEntry entry = findEntry(name);
		BitmapFont ret;
		if (entry != null)
			ret = entry.font;
		else {
			if (Game.debug)
				System.out.println("Font not found: " + name);
			// An unknown name falls back to the first registered font. Only when nothing is
			// registered does it use a lazily created default font.
			final Iterator<FontEntry> itr = entries.iterator();
			if (itr.hasNext())
				ret = itr.next().font;
			else {
				if (defaultFont == null) defaultFont = new BitmapFont();
				System.out.println("\n\n****************\nReturning default font\n***************\n\n ");
				ret = defaultFont;
			}

		}
		return ret;
	}

	/**
	 * Drops fonts and textures without calling dispose() on them, unlike disposeAll.
	 */
	public static void reset () {
		defaultFont = new BitmapFont();
		entries.clear();
		textures.clear();
	}

	private static final Array<FontEntry> entries = new Array<FontEntry>();
	private static final Array<Texture> textures = new Array<Texture>();

}
