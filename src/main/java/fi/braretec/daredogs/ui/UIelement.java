/*
 * Base for touchable UI elements: a game-space position, a bounding shape for hit tests, a touched
 * flag, an action of type T, and pressed and unpressed textures picked by a countdown.
 */
package fi.braretec.daredogs.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.physics.BoundingShape;

public abstract class UIelement <T>{
	protected TextureRegion pressed;
	protected TextureRegion unpressed;
	protected T action;
	protected final Vector2 position;
	protected final Vector2 touchedAt;
	protected BoundingShape boundingShape;
	protected boolean touched;
	protected int textureTimer;
	
	
	public UIelement(float positionX, float positionY){
		position = new Vector2(positionX, positionY);
		touchedAt = new Vector2();
		touched = false;
		textureTimer = 0;
	}
	
	
	public void setAction(T action){this.action = action;}
	public T getAction(){return action;}
	
	public void setPosition(float x, float y){position.x = x; position.y = y;}
	public float getX(){return position.x;}
	public float getY(){return position.y;}
	
	public void setTouched(boolean set){touched = set;}
	public void setTextureTime(int value){textureTimer = value;}
	
	public boolean getTouching(){return touched;}
	
	public boolean testOverlapPoint(float x, float y){
		// boundingShape must be set first; the point is recorded only on a hit.
		if(boundingShape.overlapPoint(x, y)){
			touchedAt.x = x; touchedAt.y = y;
			return true;
		}
		else return false;
	}
	
	public BoundingShape getBoundingShape(){return boundingShape;}
	
	public void setUnpressedTexture(TextureRegion texturePath){unpressed = texturePath;}
	public void setPressedTexture(TextureRegion texturePath){pressed = texturePath;}
	
	public TextureRegion getTexture(){
		// Each call counts down once, so setTextureTime(30) shows the pressed texture for the next
		// 30 calls, then unpressed.
		if(textureTimer-- > 0) return pressed; 
		else return unpressed;
	}
	
	public abstract void draw(SpriteBatch gameBatch);
}
