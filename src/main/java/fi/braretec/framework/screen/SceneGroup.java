package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

//a scene is basically a list of objects with positions
public abstract class SceneGroup
{
	/**
	 * Sum of every delta passed to update; reset does not zero it.
	 */
	protected float elapsedTime;

	/**
	 * Unordered libGDX Array with initial capacity 10; actors are drawn and updated in array
	 * order.
	 */
	public Array<SceneObject> actors=new Array<SceneObject>(false, 10);

	/**
	 * Adds the actors; a group that builds them elsewhere keeps this empty one.
	 */
	public void buildLayout()
	{
	}

	public void dispose()
	{
		for(SceneObject i: actors)
		{
			i.dispose();
		}

		// Runs only after every actor has been disposed.
		actors.clear();
	}

	public void draw(SpriteBatch batch)
	{
		for(SceneObject i: actors)
		{
			i.draw(batch, elapsedTime);
		}
	}

	public void reset()
	{
		for(SceneObject i: actors)
		{
			i.reset();
		}
	}

	public void update(float delta)
	{
		elapsedTime+=delta;

		for(SceneObject i: actors)
		{
			i.update(delta);

		}
	}


}
