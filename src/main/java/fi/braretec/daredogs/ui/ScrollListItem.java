/*
 * One icon in a ScrollList: it loads a named animation on demand, keeps its own position and
 * scale, and draws frame 0 of that animation.
 */
package fi.braretec.daredogs.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.GameGFX;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;

public class ScrollListItem{
	private BraretecAnimation anim;
	public float x,y;
	public float scaleX, scaleY;
	private float iconWidth;
	
	private final String animationName;
	public final String name;
	
	public ScrollListItem(String assetName, String shownName){
		animationName = assetName;
		// A null shown name falls back to "item".
		if(shownName == null)name = "item";
		else name = shownName;
	}
	
	public void dispose(){
		if(anim != null){
			anim.releaseAsset();
			// Nulling the animation lets load fetch it again later.
			anim = null;
		}
	}
	
	public void load(){
		if(anim == null)
			anim = BraretecAssetLibrary.getAnimation(animationName, true);
	}
	
	public void draw(SpriteBatch batch){
		// Drawing needs load to have run; the animation is null before.
		anim.draw(0, x, y, scaleX, scaleY, 0, batch);
	}
	
	public void draw(float x, float y, SpriteBatch batch){
		anim.draw(0, x, y, scaleX, scaleY, 0, batch);
	}
	
	public void draw(float x, float y, float scaleX, float scaleY, SpriteBatch batch){
		anim.draw(0, x, y, scaleX, scaleY, 0, batch);
	}
	
	public void draw(float x, float y, float scaleX, float scaleY, float rotation, SpriteBatch batch){
		anim.draw(0, x, y, scaleX, scaleY, rotation, batch);
	}

	public void setSizeTo(float w, float h){
		float bigW = anim.getFrameWidth(0);
		float bigH = anim.getFrameHeight(0);
		
		float sX = w/bigW; float sY = h/bigH;
		// Uniform scale that fits the frame inside w by h: a 200x100 frame in a 100x100 box gives
		// 0.5, so iconWidth 100.
		if(sX < sY){ scaleY = sX; scaleX = sX; }
		else{ scaleY = sY; scaleX = sY;}
		iconWidth = bigW*scaleX;
	}
	
	public float getIconWidth(){
		// Zero until setSizeTo or setSizeToOne has run.
		return iconWidth;
	}
	
	public String getName(){
		return name;
	}
	
	public void drawAnimationBorders(){
		float w = anim.getFrameWidth(0)*scaleX;
		float h = anim.getFrameHeight(0)*scaleY;
		// Treats x,y as the frame center.
		GameGFX.basicRenderer.drawBox(x-w/2, y-h/2, w, h, GameGFX.color);
	}
	
	public void setSizeToOne(){
		float bigW = anim.getFrameWidth(0);
		scaleY = 1;
		scaleX = 1;
		iconWidth = bigW*scaleX;

	}
}
