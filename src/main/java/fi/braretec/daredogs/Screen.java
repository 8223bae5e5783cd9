/*
 * Base for menu screens and popups. It owns a list of StageButtons, turns touch-down, drag and up
 * events into button selection, and fires buttonTouched from updateScreen before calling the
 * subclass update and draw. While a popup is open, every input and update call goes to it instead;
 * it is polled each frame through stillActive and, once closed, is cleaned up and reported to
 * popupClosed. loadAll and cleanup pair through cleanedUp, so the custom hooks run once per load.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.managers.SoundManager;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.ui.StageButton;

/**<p> Abstract class for screen </p>
* 
*/


public abstract class Screen{
	protected static GameGFX gameGfx;
	private Screen popup;
	protected Array<StageButton> buttons;
	public static GenericPopupScreen basicPopup;
	private boolean cleanedUp;
	protected boolean popupActive;
	protected StageButton selectedButton;
	
	
	/**
	 * Must run before any screen draws buttons or opens the default popup, because both static
	 * fields are set only here.
	 */
	public static void setGameGfx(GameGFX gfx){
		gameGfx = gfx;
		basicPopup = new GenericPopupScreen();

	}
	
	protected Screen(){
		buttons = new Array<StageButton>(false, 5, StageButton.class);
		// Starts true so that the first loadAll does the load.
		cleanedUp = true;
	     popupActive = false;
	}
	
	protected void drawAllButtons(){
		for(StageButton button : buttons){
			if(button.animationSet()){
				button.draw(0f, 0f, gameGfx.gamebatch); 
				}else{
				gameGfx.gamebatch.draw(button.getTexture(), button.getX(), button.getY());
				}
		}
	}
	
	public void touchUp(float x, float y){
		if(!popupActive){
		// A button chosen on touch-down is marked touched only on release; updateScreen then fires
		// its action.
		if(selectedButton != null){
			selectedButton.setTouched(true);
			selectedButton = null;
		}
		touchUpCustom(x, y);
		}else{
			popup.touchUp(x, y);
		}
	}
	
	public void touchDown(float x, float y){
		if(!popupActive){
		for(StageButton button : buttons){
			// Touch y is flipped with the screen height to match button coordinates. The first hit
			// selects and ends the loop, and the misses before it are reset.
			if(button.testOverlapPoint(x,  Gdx.graphics.getHeight()-y)){
				button.setStateTime(0.5f);
				selectedButton = button;
				break;
			}else{
				button.setStateTime(0);
				selectedButton = null;
			}
		}
			touchDownCustom(x, y);
		}else{
			popup.touchDown(x, y);
		}
	}
	
	protected void addButton(StageButton button){
		// The identity check keeps a button from being added or loaded twice.
		if(!buttons.contains(button, true)){
			buttons.add(button);
			button.load();
		}
	}
	
	protected void removeButton(StageButton button){
		if(buttons.contains(button, true)){
			buttons.removeValue(button, true);
		}
	}
	
	
	protected boolean ScreenContainsButton(StageButton button){
		return buttons.contains(button, true);
	}
	
	public void loadAll(){
		if(cleanedUp){
			for(StageButton button : buttons){
				button.load();
			}
			loadCustom();
			cleanedUp = false;
		}
	}
	
	public void cleanup(){
		// Buttons are disposed on every call, but the custom cleanup runs only after a load.
		for(StageButton button : buttons){
			button.dispose();
			button.setTouched(false);
			button.setStateTime(0f);
		}
		if(!cleanedUp){
			cleanupCustom();
			cleanedUp = true;
		}
	}
	

	
	public void updateScreen(float deltaTime){
		if(!popupActive){
			for(StageButton button : buttons){
				button.canTouch(deltaTime);
				if(button.getTouching()){
					SoundManager.playButtonTouchedSound();
					buttonTouched(button.name);
					button.setTouched(false);
					button.touchTimer = 0.5f;
					button.setStateTime(0.5f);
				}
			}
			update(deltaTime);
			draw();
			}else {
				// The parent is drawn before the popup updates, so the popup appears on top.
				draw();
				popup.updateScreen(deltaTime);
				IScreenPopup popInterface = (IScreenPopup) popup;
				popupActive = popInterface.stillActive();
				if(!popupActive){
					popup.cleanup();//call cleanup when closed!
					popupClosed(popInterface.getAnswer(), popInterface.getId());
				}
		}
	}
	
	protected abstract void update(float deltaTime);
	
	abstract public void draw();
	
	abstract public void buttonTouched(String buttonName);
	
	abstract protected void loadCustom();
	
	abstract protected void cleanupCustom();
	
	abstract protected void touchDownCustom(float x, float y);
	
	abstract protected void touchUpCustom(float x, float y);
	
	protected void drawAllBoundarys(){
		for(StageButton b : buttons){
		GameGFX.drawBoundary((Rectangle) b.getBoundingShape());
		}
	}

	public interface IScreenPopup{
		public void open(String popupText, int uniqueId);
		
		/**
		 * returns true while the popup is still open
		 * @return
		 */
		public boolean stillActive();
		
		public boolean getAnswer();
		public int getId();
	}
	
	protected void openPopup(String text, int id){
		openCustomPopup(text, id, Screen.basicPopup);
	}
	
	protected void openCustomPopup(String text, int id, Screen popup){
		popupActive = true;
		this.popup = popup;
		// The popup must implement IScreenPopup, or this cast throws ClassCastException. It is
		// loaded before open is called.
		IScreenPopup popInterface = (IScreenPopup) popup;
		popup.loadAll();
		popInterface.open(text, id);
	}
	
	abstract protected void popupClosed(boolean answer, int id);

	public void touchDragged(float screenX, float screenY) {
		if(!popupActive){
			for(StageButton button : buttons){
				if(button.testOverlapPoint(screenX,  Gdx.graphics.getHeight()-screenY)){
					button.setStateTime(0.5f);
					selectedButton = button;
					break;
				}else{
					button.setStateTime(0);
					selectedButton = null;
				}
			}
				touchDraggedCustom(screenX, screenY);
			}else{
				popup.touchDragged(screenX, screenY);
			}
	}
	
	abstract public void touchDraggedCustom(float screenX, float screenY);
}
