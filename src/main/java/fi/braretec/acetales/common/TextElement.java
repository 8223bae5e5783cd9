/*
 * Text on a slide, drawn with fonts from one static FontCache shared by every TextElement and
 * created on first construction. In split mode each line is drawn on its own with a per-line x
 * offset; otherwise the text is drawn wrapped, shifted by centerOffset. update disposes the shared
 * cache and clears it, which releases the fonts of every TextElement; the next construction
 * creates a new cache.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.DailyBark.TextOptions;
import fi.braretec.utils.PrefsNode;

class TextElement implements SlideElement {
	
	private static FontCache fontCache;
	private final BitmapFont font;
	private final float x;
	private final float y;
	private final float width;
	private final TextOptions alignment;
	private final String text;
	private Color color;
	private float centerOffset;
	private String[] lines;
	private float[] lineOffsets;
	private float lineHeight;
	private boolean split;
	private Disposable disposable;
	
	/**
	 * Built from XML: always left-aligned and not split. "caps" uppercases the text, "f" names the
	 * font, "w" gives the wrap width (default 0), and "col" is parsed with Color.valueOf when
	 * present.
	 */
	public TextElement(PrefsNode node, boolean landscape) {
		this.alignment = TextOptions.AlignLeft;
		String txt = node.getText();
		boolean caps = node.getBoolean("caps",false);
		
		this.text = caps ? txt.toUpperCase() : txt;
		
		if(fontCache == null) {
			fontCache = new FontCache();
		}
		this.font = fontCache.loadFont(node.getString("f"));
		
		if(landscape) {
			this.x =node.getFloat("x", 0);
			this.y = node.getFloat("y", 0);
		} else {
			this.x = node.getFloat("sx", 0);
			this.y = node.getFloat("sy", 0);
		}
		this.width=node.getFloat("w", 0);
		String col = node.getString("col");
		if(col != null)
			this.color=Color.valueOf(col);
	}
	

	public TextElement(String text, String f,Color col, float x, float y, float width, TextOptions... opts) {
		boolean caps = false;
		TextOptions alignment = TextOptions.AlignLeft;
		// The last alignment option given wins; AllCaps and Split act as flags.
		for(TextOptions t: opts) {
			if(t == TextOptions.AllCaps) {
				caps = true;
			} else if(t == TextOptions.AlignCenter ||
					t == TextOptions.AlignLeft || 
					t == TextOptions.AlignRight) {
				alignment = t;
			} else if(t == TextOptions.Split) {
				split = true;
			}
		}
		this.alignment = alignment;
		if(this.fontCache == null) {
			fontCache = new FontCache();
		}
		this.x = x ;
		this.y = y;
		if(caps)
			text = text.toUpperCase();
		
		this.text = text;
		this.font = fontCache.loadFont(f);
		this.width = width;
		this.color = col;
		if(alignment==TextOptions.AlignCenter) {
			// Centers the wrapped block: with width 400 and text wrapping to 300, the offset is
			// 200 - 150 = 50.
			centerOffset = (width / 2.0f) - (this.font.getWrappedBounds(text,width).width/2.0f);
		} else if(alignment == TextOptions.AlignRight) {
			// Right alignment needs per-line offsets, so it forces split mode.
			split = true;
		}
		
		if(split) {
			this.lines = text.split("\n");
			this.lineOffsets = new float[lines.length];
			for(int i = 0; i < lines.length;i++) {
				String line = lines[i];
				if(alignment == TextOptions.AlignRight) {
					// Shifting left by the line's width makes its right edge end at x; a 120-wide
					// line at x 500 starts at 380.
					lineOffsets[i] = font.getBounds(line).width ;
				} else if(alignment == TextOptions.AlignCenter) {
					lineOffsets[i] = width/2.0f - font.getBounds(line).width /2.0f;
				}
			}
			// Each line is stepped down by the height measured for a newline; left-aligned split
			// lines keep offset 0.
			lineHeight = font.getBounds("\n").height;
		}
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		// Skips drawing unless the left edge lies between -800 and 1600, which is one slide width
		// on either side of a 0 to 800 view.
		if(this.x +x > -800 && this.x+x < 1600) {
			if(color!= null)
				font.setColor(color);
			
			if(split) {
				float offsetY = 0;
				for(int i = 0; i < lines.length;i++) {
					String line =lines[i];
					this.font.draw(batch, line, this.x+x- lineOffsets[i], this.y + y + offsetY);
					offsetY-=lineHeight;
				}
			} else {
				font.drawWrapped(batch, text, this.x+x+ centerOffset, y+this.y,width);
			}
			
			if(color!= null) {
				// Reset to white because the font instance is shared with other elements.
				font.setColor(1, 1,1,1);
			}
		}
	}

	@Override
	public void act(float delta) {
		
	}

	@Override
	public void update() {
		if(fontCache!= null) {
			fontCache.dispose();
			fontCache = null;
		}
		if(disposable!= null)
			disposable.dispose();
	}
}
