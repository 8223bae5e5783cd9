/*
 * Shows its child screens one after another, in their ListContainer order, and cross-fades between
 * their backgrounds when the background changes. It moves to the next screen from draw or update
 * whenever there is no current screen or the current one reports finished. The static
 * pendingScreen redirects that step: GO_BACK_STATE steps back one screen, and any other name
 * switches the game state. Every screen is cast to ListContainer when it is activated, so only
 * ListContainers may be added.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;

public abstract class ScreenStack extends BaseScreen
{
	/**
	 * Static, so one pending request is shared by every stack; it is cleared when a stack is shown
	 * or steps back.
	 */
	public static String pendingScreen;
	public static String GO_BACK_STATE = "stateGoBack";
	
	/**
	 * The screens of this stack, shown one at a time in list order.
	 */
	private final Array<BaseScreen> screens = new Array<BaseScreen>(true, 5);
	
	/** The screen currently shown and receiving input. */
	private BaseScreen currentScreen;

	/**
	 * Index of the next screen to show, so it is one past the current screen once a screen is
	 * active.
	 */
	private int stackIndex;
	private boolean transitioning;
	/**
	 * During a fade the old background is drawn at outAlpha and the new one over it at inAlpha,
	 * which onUpdate raises by delta, so a fade lasts about one second.
	 */
	private float outAlpha;
	private float inAlpha;
	private Lifecycle incomingBackground;
	private Lifecycle currentBackground;

	protected void addScreen(BaseScreen screen)
	{
		if( ! screens.contains(screen, true) )
			screens.add(screen);
	}
	
	@Override
	public void onBackKey() 
	{
		// While a child is showing, the back key goes to updateChild instead of the current
		// screen.
		if(isShowingChild)
		{
			updateChild();
		}
		else if(currentScreen != null)
		{
			currentScreen.onBackKey();
		}
	}

	@Override
	public void hide()
	{
		super.hide();
		onHide();
		onStop();
		for(BaseScreen s:screens)
		{
			s.hide();
		}
		currentBackground = null;
	}

	@Override
	protected void draw()
	{
		SpriteBatch b = graphics.beginBatch();
		if(currentScreen == null)
		{
			showNextScreen();
		}
		if(transitioning )
		{
			b.setColor(1, 1, 1, outAlpha);
			if(currentBackground != null)
				currentBackground.onRender(b);
			b.setColor(1, 1, 1, inAlpha);
			if(incomingBackground != null)
				incomingBackground.onRender(b);
			b.setColor(1, 1, 1, 1);
		}
		else
		{
			if(currentBackground != null)
				currentBackground.onRender(b);
		}
		graphics.endBatch();
		if(currentScreen != null)
		{
			currentScreen.render();
		}
	}

	@Override
	public void show()
	{
		super.show();
		onShow();
		onStart();
		hideBackgrounds();
		sortScreens();
		for(BaseScreen s:screens)
		{
			s.show();
		}
		resetStack();
	}
	
	
	private void enterPreviousScreen()
	{
		pendingScreen = null;
		onBack();
		transitioning = true;
		outAlpha = 1;
		inAlpha = 0;
		
		// stackIndex already points past the current screen, so step back two
		stackIndex = stackIndex - 2;

		// hide and reset popped screen
		currentScreen.hide();
		currentScreen.show();
		
		// Activate the previous screen
		currentScreen = screens.get(stackIndex);
		// Hiding then showing resets the previous screen before it is activated again.
		currentScreen.hide();
		currentScreen.show();
		currentScreen.onActivated();
		
		incomingBackground = ((ListContainer)currentScreen).getBackground();
		// There is no fade when there is no old background or the background is the same; the
		// incoming one becomes current at once.
		if(currentBackground == null || incomingBackground == currentBackground)
		{
			transitioning = false;
			currentBackground = incomingBackground;
		}
		// One 0.016 s step gives the screen its state before its first render.
		currentScreen.update(0.016f);
		// Example: with screens 0 to 2 and screen 1 current, stackIndex goes from 2 to 0 and back
		// to 1 here, with screen 0 shown.
		++stackIndex;
	}

	
	protected void showNextScreen()
	{
		if(pendingScreen != null)
		{
			if( pendingScreen.equals(GO_BACK_STATE) )
			{
				enterPreviousScreen();
			}
			else
			{
				Game.getInstance().switchToState(pendingScreen);
				currentScreen = null;
			}
		}
		else
		{
			transitioning = true;
			outAlpha = 1;
			inAlpha = 0;
			currentScreen = null;
			// Past the last screen, currentScreen stays null and processEvents runs; draw and
			// update then call back here on every frame while that holds.
			if( screens.size > stackIndex )
			{
				currentScreen = screens.get(stackIndex);
				currentScreen.onActivated();
				
				incomingBackground = ((ListContainer)currentScreen).getBackground();
				if(currentBackground == null || incomingBackground == currentBackground)
				{
					transitioning = false;
					currentBackground = incomingBackground;
				}
				currentScreen.update(0.016f);
				++stackIndex;
			}
			else
			{
				processEvents();
			}
		}
	}

	@Override
	protected void onResume(boolean changed, int value) 
	{
		
	}

	/**
	 * The stack has no resources of its own; show and hide pass on to its screens.
	 */
	@Override
	protected void load()
	{
	}

	@Override
	protected void unload()
	{
	}

	@Override
	public void onActivated()
	{
	}
	
	protected void removeScreen(BaseScreen screen)
	{
		if( screens.contains(screen, true) ) 
			screens.removeValue(screen, true);
	}

	/**
	 * Called from show, so the stack starts again from its first screen with no background.
	 */
	private void resetStack()
	{
		stackIndex = 0;
		pendingScreen = null;
		currentBackground = null;
		onReset();
	}
	
	protected void sortScreens()
	{
		// Sorts ascending by ListContainer order.
		screens.sort(new ScreenOrderComparator(this));
	}
	
	@Override
	protected void onTouchDown(float x, float y)
	{
		if(currentScreen != null)
			currentScreen.touchDown(x, y);
	}

	@Override
	public void onTouchDragged(float x, float y) 
	{
		if(currentScreen != null)
			currentScreen.touchDragged(x, y);
	}

	@Override
	protected void onTouchUp(float x, float y)
	{
		if(currentScreen != null)
			currentScreen.touchUp(x, y);
	}
	
	@Override
	protected void onUpdate(float delta)
	{
		if(currentBackground != null)
			currentBackground.onUpdate(delta);
		if(currentScreen != null)
		{
			currentScreen.update(delta);
			if(currentScreen instanceof ListContainer)
			{
				if( ((ListContainer)currentScreen).isFinished() )
					showNextScreen();
			}
		}
		else
		{
			showNextScreen();
		}
		if(transitioning)
		{
			if(incomingBackground != null)
				incomingBackground.onUpdate(delta);
			inAlpha += delta;
			if(inAlpha > 1)
			{
				transitioning = false;
				inAlpha = 1;
				currentBackground = incomingBackground;
			}
		}
	}

	protected abstract void onStart();
	protected abstract void onStop();

	/**
	 * Hooks with nothing to do by default: the stack is shown or hidden, the stack starts over
	 * from its first screen, the stack steps back one screen.
	 */
	protected void onShow()
	{
	}

	protected void onHide()
	{
	}

	protected void onReset()
	{
	}

	public void onBack()
	{
	}

	/**
	 * Called when the stack starts, after onStart.
	 */
	protected void hideBackgrounds()
	{
	}
}
