/*
 * Holds one scene element whose position, scale and offset are driven by tweens. update steps each
 * tween by the frame delta and copies its current values into public fields, and draw passes those
 * fields with the elapsed time to the animation. The position tween is required, since the
 * constructor and update read it unconditionally. The scale and offset tweens and the drawable may
 * be null, and then scale falls back to 1 and offset to 0. Objects order by depth through
 * compareTo.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.assets.Animation;

public class SceneObject  implements Comparable
{
	public final SmoothValuePair timeline;//use this to control the movement of scene object
	public final SmoothValue scaleTween;//use this to control the scale (or size) of scene object
	public final SmoothValue offsetTween;
	public final Animation drawable;//this is used to display the scene object
	
	public float posX;
	public float posY;
	public float scale;
	public float offset;
	public int depth;

	/**
	 * Guards dispose so the drawable is released at most once, even when dispose is called
	 * repeatedly.
	 */
	protected boolean disposed;




	public SceneObject(
			SmoothValuePair timeline, 
			SmoothValue scaleTween, 
			SmoothValue offsetTween, 
			Animation drawable)
	{
		this.timeline=timeline;
		this.scaleTween=scaleTween;
		this.offsetTween=offsetTween;
		this.drawable=drawable;

		// offset is not read from its tween here, so it stays 0 until the first update.
		posX=timeline.firstValue;
		posY=timeline.secondValue;

		if(this.scaleTween!=null)
		{
			this.scale=this.scaleTween.value;
		}
		else
		{
			this.scale=1;
		}
	}


	public void dispose()
	{
		if(!disposed)
		{
			if(drawable!=null)
			{
				drawable.dispose();
			}
			disposed=true;
		}
	}

	public void draw(SpriteBatch batch, float elapsedTime)
	{
		if(drawable!=null)
		{
			drawable.draw(elapsedTime, posX, posY, scale, offset, batch);
		}
	}

	public void reset()
	{
		timeline.reverse();

		if(scaleTween!=null)
		{
			scaleTween.reverse();
		}

		if(offsetTween!=null)
		{
			offsetTween.reverse();
		}

	}

	public void update(float delta)
	{
		timeline.step(delta);

		if(scaleTween!=null)
			scaleTween.step(delta);

		if(offsetTween!=null)
			offsetTween.step(delta);

		posX=timeline.firstValue;
		posY=timeline.secondValue;

		if(scaleTween!=null)
		{
			scale=scaleTween.value;
		}
		else
		{
			scale=1;
		}
		
		if(offsetTween!=null)
		{
			offset=offsetTween.value;
		}
		else
		{
			offset=0;
		}
	}


	/**
	 * Sorts ascending by depth: comparing depth 2 against depth 5 returns -1, so the lower depth
	 * comes first.
	 */
	public int compareDepth(SceneObject o)
	{
		if(o.depth>this.depth)
		{
			return -1;
		}
		else if(o.depth<this.depth)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	@Override
	public int compareTo(Object other)
	{
		return compareDepth((SceneObject) other);
	}
}
