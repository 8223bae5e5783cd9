/*
 * Draws a three-part popup frame whose middle sprite is stretched vertically to span between the
 * top and bottom sprites. A touch release inside a fixed rectangle relative to the frame sets a
 * tapped flag that isTapped reports. Nothing in this class resets the flag, so it stays true once
 * set.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.motion.Collision;

public class PopupFrame implements TouchListener {

	private final Animation topSprite;
	private final Animation middleSprite;
	private final Animation bottomSprite;
	private float middleScale;
	private float height;
	private float x;
	private float y;
	private boolean tapped;
	
	public PopupFrame(float x, float y, float height) {
		topSprite = AssetLoader.load("popupTop", true);
		middleSprite= AssetLoader.load("popupMiddle", true);
		bottomSprite= AssetLoader.load("popupBottom", true);
		this.height = height;
		this.x = x;
		this.y = y;
		setHeight(height);
	}

	/**
	 * Releases all three sprites; the frame should not be drawn afterwards.
	 */
	public void dispose() {
		topSprite.dispose();
		middleSprite.dispose();
		bottomSprite.dispose();
	}
	
	public void draw(SpriteBatch batch) {
		middleSprite.draw(0,x,y+(height/2)+16,1,middleScale,0,batch);
		topSprite.draw(0,x,y+height,batch);
		bottomSprite.draw(0,x+13,y,batch);
	}
	
	/**
	 * The middle scale is (height - top - bottom + 70) / middle; with height 300, top and bottom
	 * 50 each and middle 40, this gives 270/40 = 6.75.
	 */
	public void setHeight(float height) {
		this.height = height;
		float middle = middleSprite.getHeight(0);
		float h = height;
		h = h - topSprite.getHeight(0) - bottomSprite.getHeight(0);
		h+=70;
		middleScale = h/middle;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y=  y;
	}


	public boolean isTapped() {
		return this.tapped;
	}


	@Override
	public void touchDown(float x, float y) {
	
	}


	@Override
	public void touchDragged(float x, float y) {
	}


	@Override
	public void touchUp(float x, float y) {
		// The tap area is 110 by 100, starting 170 right of and 50 below the frame origin. The
		// touch y is flipped against screen height first, because touch y counts from the top.
		float dangerRectX = 170+this.x;
		float dangerRectY = this.y-50;
		if(Collision.pointInRectBounds(x, Gdx.graphics.getHeight()-y,
				dangerRectX, dangerRectY,110,100)) {
			this.tapped = true;
		}
	}
}
