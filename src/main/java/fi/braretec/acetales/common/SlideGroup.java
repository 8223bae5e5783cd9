/*
 * One slide made of sprite and text elements placed relative to baseX. It is built from an XML
 * node's children or filled through the add methods. draw adds baseX and the given offset to every
 * element, and draws the optional background first so it sits behind them. act forwards time to
 * the elements; update forwards to each element and then calls onFinished if one is set.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.DailyBark.TextOptions;
import fi.braretec.framework.assets.Animation;
import fi.braretec.utils.PrefsNode;

public class SlideGroup implements SlideElement {

	private final Array<SlideElement> elements;
	private final float baseX;
	private Animation background;
	private float offsetX;
	private float offsetY;
	private Disposable onFinished;
	
	public SlideGroup(float baseX) {
		// Array(false, 5) is unordered with an initial capacity of 5; draw order follows insertion
		// only while nothing is removed.
		this.elements = new Array<SlideElement>(false,5);
		this.baseX=baseX;
	}

	public SlideGroup(PrefsNode node,float baseX, boolean landscape) {
		this.elements = new Array<SlideElement>(false,5);
		this.baseX=baseX;
		for (PrefsNode child : node.getChildren()) {
			// Child tags "a" become sprites and "t" become text; any other tag is ignored.
			if (child.getName().equals("a")) {
				this.elements.add(new SpriteItem(child,landscape));
			} else if (child.getName().equals("t")) {
				boolean allSize = child.getBoolean("all",false);
				// Text marked all="true" is only added in landscape.
				if(!allSize || landscape)
					this.elements.add(new TextElement(child,landscape));
			}
		}
	}
	
	@Override
	public void update() {
		for (SlideElement e : elements) {
			e.update();
		}
		if(onFinished!= null)
			onFinished.dispose();
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		if(background!= null) {
			// The background is anchored 400 right and 240 up from the slide origin.
			background.draw(0, baseX + x+offsetX+400, y+offsetY+240, batch);
		}
		
		for (SlideElement e : elements) {
			e.draw(batch,baseX +  x + offsetX,y+offsetY);
		}
	}
	
	public void setBackground(Animation a) {
		this.background = a;
	}

	@Override
	public void act(float delta) {
		for (SlideElement e : elements) {
			e.act(delta);
		}
	}

	public void addText(String text, String font, Color col, float x, float y, float wrapLength, TextOptions... opts) {
		this.elements.add(new TextElement(text, font,col,x, y, wrapLength,opts));
	}
	
	public void addSprite(String i, float x,float y) {
		this.elements.add(new SpriteItem(i, x, y,1, 0));
	}
	
	public void addScaledSprite(String i, float x,float y,float s, float r) {
		this.elements.add(new SpriteItem(i, x, y,s, r));
	}
}
