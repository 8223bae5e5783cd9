/*
 * Pairs a scene object's animated drawable with a Button registered on a BaseScreen. The
 * constructor loads the button and adds it to the layer, update copies the tweened position and
 * scale onto it, draw paints it after the drawable, and dispose removes and unloads it.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.assets.Animation;

/**
 * This scene actor has button. 
 */
public class SceneActor extends SceneObject
{
	public Button sprite;
	private final BaseScreen layer;


	public SceneActor(
			SmoothValuePair timeline, 
			SmoothValue scaleTween,
			SmoothValue offsetTween,
			Button sprite,
			Animation drawable,
			BaseScreen layer)
	{
		super(timeline, scaleTween, offsetTween, drawable);
		// The button is loaded and added to the layer before being stored; dispose undoes both
		// steps in the opposite order.
		sprite.load();
		this.layer=layer;
		this.layer.addElement(sprite);

		this.sprite=sprite;
		this.sprite.setPosition(timeline.firstValue, timeline.secondValue);
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		
		layer.removeElement(sprite);
		sprite.unload();
	}
	
	@Override
	public void draw(SpriteBatch batch, float elapsedTime)
	{
		super.draw(batch, elapsedTime);
		sprite.draw(batch);
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		sprite.setPosition(posX, posY);
		
		// Scale is copied only when a scale tween exists, so without one the button keeps its own
		// scale instead of the base class's fixed 1.
		if(scaleTween!=null)
		{
			sprite.setScale(scale, scale);
		}
	}
	
	
	
	
	





}
