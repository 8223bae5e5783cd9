/*
 * Keeps a set of buttons that load lazily, draws them, and turns touches into clicks. A touch-down
 * or drag over a button selects it, and touch-up highlights it; the next update clicks each
 * highlighted button. While the touch stays down, the selected button's onClick fires on every
 * update. Buttons are checked in array order, so the first one that contains the point wins.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.input.TouchListener;

public class ButtonGroup implements TouchListener
{
	/**
	 * Unordered array, so removing a button moves the last one into its slot.
	 */
	private final Array<Button> buttons = new Array<Button>(false, 5, Button.class);
	private Button selected;

	public void addButton(Button button)
	{
		if(!buttons.contains(button,true))
		{
			buttons.add(button);
		}
	}

	public void resetButtons()
	{
		for(Button b:buttons)
		{
			b.unload();
			b.setHighlighted(false);
			b.setTimer(0);
		}	
	}

	public void draw(SpriteBatch batch)
	{
		for(Button b:buttons)
		{
			// An unloaded button is loaded this frame and first drawn on the next.
			if(b.isLoaded())
				b.draw(0, 0, batch);
			else
				b.load();
		}
	}

	public void loadButtons()
	{
		for(Button b:buttons)
		{
			b.load();
		}			
	}

	public void removeButton(Button button)
	{
		if(buttons.contains(button,true))
		{
			buttons.removeValue(button,true);
		}
	}

	@Override
	public void touchDown(float x, float y)
	{
		for(Button b:buttons)
		{
			if(b.contains(x,y))
			{
				b.setTimer(0.5f);
				selected = b;
				break;
			}
			b.setTimer(0);
			selected = null;
		}
	}

	@Override
	public void touchDragged(float x, float y)
	{
		for(Button b:buttons)
		{
			if(b.contains(x,y))
			{
				b.setTimer(0.5f);
				selected = b;
				break;
			}
			b.setTimer(0);
			selected = null;
		}
	}

	@Override
	public void touchUp(float x, float y)
	{
		if(selected != null)
		{
			selected.setHighlighted(true);
			selected = null;
		}
	}

	public void update(float deltaTime)
	{
		for(Button b:buttons)
		{
			b.update(deltaTime);
			
			if(b.isHighlighted())
			{
				b.setHighlighted(false);
				b.setTimer(0.5f);
				b.click();
			}
		}
		if(selected != null)
		{
			if(selected.onClick != null)
			{
				selected.onClick.fire();
			}
		}
	}

	/**
	 * Orders the buttons by zOrder.
	 */
	public void sort()
	{
		buttons.sort();
	}

	public void sortButtons()
	{
		buttons.sort();
	}	
}
