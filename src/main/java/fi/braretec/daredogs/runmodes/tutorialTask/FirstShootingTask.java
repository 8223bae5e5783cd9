/*
 * Runs the shooting tutorial with the wheel and the shoot button shown. The first texts open on a
 * 1-second timer. After the player fires, a balloon entity with one health point is placed at
 * 1500,850 and the camera slides to it. Every frame, bullet collisions are checked against the
 * balloon. Once its health reaches zero, the red balloon shrinks away over one second and the next
 * text opens. update returns true once text id 4 is reached.
 */
package fi.braretec.daredogs.runmodes.tutorialTask;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.PositionArrow;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.random;

public class FirstShootingTask extends TutorialTask
{
    private float timer;
    private final PositionArrow arrow;
    private Entity balloon;
    
    public FirstShootingTask()
    {
	super(true, true, false, "firstShooting");
	
	arrow = new PositionArrow("playerPositionArrow");
	balloon = new Entity();
	balloon.setBShape(new Rectangle(0,0,50, 50));
	balloon.addHealth(1);
    }
    
    @Override
    public String[] getAnimations()
    {
	return new String[] {"redBalloon", "blueBalloon"};
    }

    @Override
    public boolean update(float deltaTime)
    {
	if (currentTextId < 2)
	{
	    timer += deltaTime;
	    if (timer > 1)
	    {
		openNextText();
		if (currentTextId == 1) 
		    timer = 0.0f;
	    }
	}
	// At step 2 the timer runs only on frames where at least one bullet exists, so the player must
	// fire before the balloon appears.
	if (currentTextId == 2 && BulletManager.bullets.size > 0)
	{
	    timer += deltaTime;
	    if (timer > 2)
	    {
		openNextText();
		balloon.setPosition(1500, 850);
		cback.setCameraFocusSlide(1500, 850);
		timer = 0f;
	    }
	}
	if (currentTextId == 3)
	{
	    arrow.update(balloon);
	    BulletManager.checkCollision(balloon);	    

	    if (balloon.getHealth() <= 0)
	    {
		// A scale of 1 - timer shrinks the balloon to nothing over one second, with a random tilt
		// from -30 to -1 each frame.
		loadedAnimations[0].drawOrderDraw(timer, balloon.getPositionX(), balloon.getPositionY(), 1-timer, 1-timer, random.rand.nextInt(30)-30);
		timer += deltaTime;
		if (timer > 1f) 
		    openNextText();		
	    } 
	    else 
		loadedAnimations[0].drawOrderDraw(timer, balloon.getPositionX(), balloon.getPositionY(), 1, 1, 0f);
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
