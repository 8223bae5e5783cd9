/*
 * Closing tutorial task with no controls drawn; it keeps asking for its texts and finishes when
 * none remain.
 */
package fi.braretec.daredogs.runmodes.tutorialTask;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TutorialFinished extends TutorialTask
{

    public TutorialFinished()
    {
	super(false, false, false, "tutorialFinished");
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
	// openNextText returns true while a popup is showing, so the task ends only on a frame where
	// it opens a text and the callback reports no more.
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
