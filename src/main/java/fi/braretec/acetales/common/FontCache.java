/*
 * Caches bitmap fonts by name, loading each on first request from an internal "name.fnt"
 * descriptor and a "name.png" texture. A repeated request returns the same instance. dispose
 * releases every cached font and texture and empties both collections, so later loadFont calls
 * reload from files.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/** Contains dynamically loaded BitmapFonts */
class FontCache {

	private final HashMap<String, BitmapFont> fontMap;
	/**
	 * Textures are tracked separately so dispose can release them alongside the fonts built on
	 * them.
	 */
	private final Array<Texture> textures;
	
	public FontCache() {
		fontMap = new HashMap<String, BitmapFont>();
		textures = new Array<Texture>();
	}
	
	/**Disposes all loaded fonts and textures*/
	public void dispose() {
		for(BitmapFont f : fontMap.values()) {
			f.dispose();
		}
		for(Texture t: textures) {
			t.dispose();
		}
		textures.clear();
		fontMap.clear();
	}
	
	/*Returns a loaded font or loads it and its texture if needed*/
	final BitmapFont loadFont(String name) {
		BitmapFont f = fontMap.get(name);
		if(f== null) {
			BitmapFontData dat = new BitmapFontData(Gdx.files.internal(name+".fnt"),false);
			Texture tex = new Texture(Gdx.files.internal(name+".png"));
			// Linear filtering smooths glyphs when text is drawn scaled.
			tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			TextureRegion row = new TextureRegion(tex);
			// The final true asks BitmapFont to place glyphs at integer positions.
			f = new BitmapFont(dat, row, true);
			fontMap.put(name, f);
			textures.add(tex);
		}
		
		return f;
	}
}
