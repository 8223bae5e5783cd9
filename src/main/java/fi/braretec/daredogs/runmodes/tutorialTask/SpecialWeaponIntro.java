/*
 * Runs the special-weapon tutorial with the wheel and the special button shown. Texts 0 to 3 open
 * on a 4-second timer; after the player fires, the final text opens once enough time with bullets
 * in flight has passed. update returns true at id 5.
 */
package fi.braretec.daredogs.runmodes.tutorialTask;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.managers.BulletManager;

public class SpecialWeaponIntro extends TutorialTask
{
    private float timer;

    public SpecialWeaponIntro()
    {
	super(true, false, true, "specialWeaponsTraining");
    }
    
    @Override
    public String[] getAnimations()
    {
	return null;
    }

    @Override
    public boolean update(float deltaTime)
    {
	
	if (currentTextId < 4)
	{
	    timer += deltaTime;
	    if (timer >= 4.0f)
	    {
		openNextText();
		// Holding the timer at 4 rather than zeroing it lets each later text open as soon as the
		// previous popup closes. It also means step 4 starts at 4, so only 1.5 more seconds with
		// bullets present are needed.
		timer = 4f;
	    }
	}

	if (currentTextId == 4 && BulletManager.bullets.size > 0)
	{
	    timer += deltaTime;
	    if (timer > 5.5f)
	    {
		openNextText();
		timer = 0.0f;
	    }
	}
	return currentTextId == 5;
    }
    
    @Override
    protected void disposeCustom()
    {
    }

    @Override
    protected void drawCustom(SpriteBatch gamebatch)
    {
    }   
}
