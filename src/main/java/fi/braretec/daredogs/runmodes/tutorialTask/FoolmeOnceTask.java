/*
 * Runs an enemy tutorial. The constructor puts a specific enemy into the level's shared enemy slot
 * and places it at 500,500. update opens the early texts whenever no popup is active and slides
 * the camera to the enemy at step 1. It then points the arrow at the enemy until it dies. The dead
 * enemy is disposed and the slot cleared; after a 4-second wait the last text opens, and update
 * returns true at id 4.
 */
package fi.braretec.daredogs.runmodes.tutorialTask;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.PositionArrow;
import fi.braretec.daredogs.enemies.EnemyFactory;
import fi.braretec.daredogs.levels.DaredogsLevel;

public class FoolmeOnceTask extends TutorialTask
{
    private float timer;
    private PositionArrow arrow;
    
    public FoolmeOnceTask()
    {
	super(true, true, true, "foolmeOnce");
	DaredogsLevel.enemy = EnemyFactory.makeSpecificEnemy("Ajax");
	BraretecAssetLibrary.loadAllFromQueue();
	DaredogsLevel.enemy.reset();
	DaredogsLevel.enemy.setStart(500, 500);
	
	arrow = new PositionArrow("enemyPositionArrow");
    }
    
    @Override
    public String[] getAnimations()
    {
	return null;
    }

    @Override
    public boolean update(float deltaTime)
    {
	if (currentTextId == 0)
	    openNextText();
	if (currentTextId == 1)
	{
	    openNextText();
	    cback.setCameraFocusSlide(DaredogsLevel.enemy.getPositionX(), DaredogsLevel.enemy.getPositionY());
	    timer = 0f;
	}
	if (currentTextId == 2)
	{
	    openNextText();
	}		
	if (currentTextId == 3)
	{
	    if (DaredogsLevel.enemy != null)
	    {
		// Clearing the shared slot after disposal sends the later frames of this step to the
		// waiting branch.
		if (DaredogsLevel.enemy.getDied())
		{
		    DaredogsLevel.enemy.dispose();
		    DaredogsLevel.enemy = null;
		}
		else
		{
		    arrow.update(DaredogsLevel.enemy.getPositionX(), DaredogsLevel.enemy.getPositionY());
		}
	    }
	    else
	    {
		// The timer, zeroed at step 1, runs only once the enemy is gone, so the next text opens
		// four seconds after the death.
		timer += deltaTime;
		if (timer > 4f) 
		    openNextText();
	    }
	}
	return currentTextId == 4;
    }

    @Override
    protected void drawCustom(SpriteBatch gamebatch)
    {
    }

    @Override
    protected void disposeCustom()
    {
	arrow.dispose();
    }
    
}
