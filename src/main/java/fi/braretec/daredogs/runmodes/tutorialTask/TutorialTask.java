/*
 * Base class for scripted tutorial steps. The constructor records which controls to draw and
 * passes the inverse of each button flag to the disable calls, so any button that is shown is left
 * enabled. It then loads the animations the subclass names. Subclasses drive their script in
 * update through currentTextId and openNextText, which asks the shared callback to show the popup
 * text for the current step. dispose releases the animations and calls disposeCustom.
 */
package fi.braretec.daredogs.runmodes.tutorialTask;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameGFX;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.controlls.SpecialAndShootButtons;

public abstract class TutorialTask
{
    /**
     * Shared by every task and assigned outside this class; openNextText and the subclasses
     * dereference it, so it must be set before any task is updated.
     */
    public static TaskCallback cback;
    
    /**
     * Index of the current step's popup text; only popupClosed increments it, so it advances once
     * per closed popup.
     */
    protected int currentTextId;
    
    protected BraretecAnimation[] loadedAnimations;
    
    private final String taskTextName;
    private final boolean renderWheel, renderShoot, renderSpecial;
    private final SpecialAndShootButtons weaponControlls;
    private final boolean specialEnabled, shootEnabled;
    private boolean disposed;
    
    public TutorialTask(boolean wheel, boolean shootButton, boolean specialButton, String name)
    {
	renderShoot = shootButton;
	renderWheel = wheel;
	renderSpecial = specialButton;
	taskTextName = name;
	currentTextId = 0;
	
	weaponControlls = Game.weaponsControll;
	shootEnabled = !shootButton;
	specialEnabled = !specialButton;
	weaponControlls.disableButtonShoot(shootEnabled);
	weaponControlls.disableButtonSpecial(specialEnabled);
	// loadAll calls the overridden getAnimations while the base constructor is running, before
	// subclass fields are set, so that method must not depend on subclass state.
	loadAll();
    }
    
    private void loadAll()
    {
	disposed = false;
	String[] anims = getAnimations();
	if (anims != null)
	{	    
	    loadedAnimations = new BraretecAnimation[anims.length];
	    int index = 0;
	    for (String s : anims)
	    {
		loadedAnimations[index++] = BraretecAssetLibrary.getAnimation(s, true);
	    }
	}
    }
    
    public void dispose()
    {
	// The flag makes the cleanup run at most once, so the assets are never released twice.
	if (!disposed)
	{ 
	    disposed = true;
	    if (loadedAnimations != null)
	    {
		for (BraretecAnimation a : loadedAnimations)
		{
		    a.releaseAsset();
		}
	    }
	    disposeCustom();
	}
    }

    public void draw(GameGFX gameGfx)
    {	
	renderGui(gameGfx);	
    }
    
    private void renderGui(GameGFX gameGfx)
    {
	SpriteBatch gamebatch = gameGfx.beginGuiBatching();
	if (renderWheel)
	    Game.steering.draw(gamebatch);
	if (renderShoot)
	    weaponControlls.drawShootButtonOnly(gamebatch);
	if (renderSpecial)
	    weaponControlls.drawSpecialButtonOnly(gamebatch);
	drawCustom(gamebatch);
	gameGfx.endBatching();
	// Cooldowns are drawn after endBatching, outside the GUI batch.
	if (renderShoot || renderSpecial)
	    Game.weaponsControll.drawCooldowns();
    }
    
    public void popupClosed(boolean answer, int id)
    {
	System.gc();
	currentTextId++;
    }
    
    protected boolean openNextText()
    {
	boolean ret = true;
	// While a popup is open, nothing is opened and true is returned, so callers can safely call
	// this every frame. Otherwise the result is the callback's hasMoreChildren after opening.
	if (!cback.popupActive())
	{
	    cback.openPop(taskTextName, currentTextId);
	    ret = cback.hasMoreChildren();
	}
	return ret;
    }
    
    /**
     * Reapplies the button enable state chosen at construction.
     */
    public void setButtonsActive()
    {
	weaponControlls.disableButtonShoot(shootEnabled);
	weaponControlls.disableButtonSpecial(specialEnabled);
    }
    
    public abstract String[] getAnimations();
    public abstract boolean update(float deltaTime);
    protected abstract void drawCustom(SpriteBatch batch);
    protected abstract void disposeCustom();
    
    /**
     * Host-side hooks for camera control and for opening popups by text group name and index.
     */
    public interface TaskCallback
    {
	public void setCameraFocus(float x, float y);
	public void setCameraFocusSlide(float x, float y);
	public boolean hasMoreChildren();
	public void openPop(String name, int id);
	public boolean popupActive();
    }
}
