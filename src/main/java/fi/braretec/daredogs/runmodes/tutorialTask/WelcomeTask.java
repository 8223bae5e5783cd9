/*
 * Shows the welcome texts with only the steering wheel drawn, and finishes once no further text
 * follows.
 */
package fi.braretec.daredogs.runmodes.tutorialTask;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WelcomeTask extends TutorialTask
{

    public WelcomeTask()
    {
	super(true, false, false, "welcome");
    }
    
    @Override
    public String[] getAnimations()
    {
	return null;
    }

    @Override
    public boolean update(float deltaTime)
    {
	boolean ret = true;
	// openNextText returns true while a popup is still up, so completion comes only when a newly
	// opened text has no successor.
	if (openNextText())
	    ret = false;
	return ret;
    }

    @Override
    protected void drawCustom(SpriteBatch gamebatch)
    {
    }

    @Override
    protected void disposeCustom()
    {
    }
}
