/*
 * A touchable button drawn from a named animation with an Assets.ActionMovement action. Its touch
 * flag can be vetoed by canTouch, and its bounding rectangle is stored in screen units while
 * position stays in game units.
 */
package fi.braretec.daredogs.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.physics.Rectangle;

public class StageButton extends UIelement<Assets.ActionMovement>{

	private BraretecAnimation anim;
	public final String name;
	private boolean loaded;
	private float stateTime;
	public float touchTimer;
	private boolean canBeTouched;
	private float scaleX, scaleY, rotation;


	public StageButton(float x, float y, String animationName){
		super(x, y);
		name = animationName;
		loaded = false;
		stateTime = 0;
		touchTimer = 0;
		canBeTouched = true;
		scaleX = 1; scaleY = 1;
		rotation = 0;
	}
	
	public void setCanTouch(boolean b){
		canBeTouched = b;
	}
	
	/**
	 * When touching is enabled the timer counts down by deltaTime and, while above zero, clears
	 * any touch and resets the animation; when disabled every touch is cleared.
	 */
	public void canTouch(float deltaTime){
		if(canBeTouched){
			touchTimer -= deltaTime;
			if(touchTimer > 0){
				touched = false;
				stateTime = 0;
			}
		}
		else touched = false;
	}

	public void load(){
		if(!loaded){
			anim = BraretecAssetLibrary.getAnimation(name, true);
			loaded = true;
		}
	}
	
	public void setRotation(float rotation){ this.rotation = rotation;}
	public void setScale(float scaleX, float scaleY){this.scaleX = scaleX; this.scaleY = scaleY;}

	public void dispose(){
		if(loaded){
			// Only the flag is reset, so a later load fetches the animation again.
			loaded = false;
			anim.releaseAsset();
		}
	}
	
	public void setBoundingShape(float x, float y, float width, float height){
		// Converted through Assets to screen units.
		boundingShape = new Rectangle(Assets.translateXpos(x),Assets.translateYpos(y), Assets.translateXpos(width), Assets.translateYpos(height));
	}
	
	public void setStateTime(float time){ stateTime = time;}
	
	public void draw(float offsetStandardScreenWidth, float offsetStandardScreenHeight, SpriteBatch gameBatch){
		anim.drawClipping(stateTime, position.x + offsetStandardScreenWidth, position.y + offsetStandardScreenHeight, scaleX, scaleY, rotation, gameBatch);
	}
	
	public void checkTouch(float x, float y){
		setTouched(testOverlapPoint(x, y));
	}
	
	public boolean animationSet(){return loaded;}

	@Override
	public void draw(SpriteBatch gameBatch){ draw(0, 0, gameBatch);}
	
	public void moveTo(float x, float y){
		Rectangle r = (Rectangle) boundingShape;
		// Keeps the box's offset from position: position 10 with the box corner at 5 game units
		// gives -5, so moveTo(20) puts the corner at 15. Needs a Rectangle shape.
		float offsetx = Assets.getFromScreenToGameX(r.lowerLeft.x)- position.x;
		float offsety = Assets.getFromScreenToGameY(r.lowerLeft.y)- position.y;
		position.x = x;
		position.y = y;
		r.lowerLeft.x = Assets.translateXpos(x + offsetx);
		r.lowerLeft.y = Assets.translateYpos(y + offsety);
	}
	
	public String getAnimationName(){return name;}
}
