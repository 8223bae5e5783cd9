/*
 * Runs the flying tutorial as a script keyed on currentTextId, which moves on only when a popup
 * closes. The first two texts open on timers. The player then flies to a red balloon and a blue
 * balloon at fixed points, and finally chases a rabbit that bounces around the level. Each catch
 * awards gold and zeroes the timer; two seconds later the next text opens, and the next target is
 * set with a camera slide. The arrow follows whichever target is current, and update returns true
 * only after the last catch, once no further text exists.
 */
package fi.braretec.daredogs.runmodes.tutorialTask;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.PositionArrow;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.random;

public class FirstFlyingTask extends TutorialTask
{
    private float targetX;
    private float targetY;
    private boolean caughtBalloonRabbit;
    private float timer;
    private boolean rabbitDir;
    private float rabbitSpeedX, rabbitSpeedY;
    private final PositionArrow arrow;
    
    public FirstFlyingTask()
    {
	super(true, false, false, "firstFlying");
	arrow = new PositionArrow("playerPositionArrow");
    }
    
    @Override
    public String[] getAnimations()
    {
	return new String[] {"redBalloon", "blueBalloon", "rabbit"};
    }

    @Override
    protected void drawCustom(SpriteBatch gamebatch)
    {
    }

    @Override
    public boolean update(float deltaTime)
    {
	timer += deltaTime;
	// Steps 0 and 1 depend only on the running timer. Because the branches form an else-if chain,
	// only one step acts per frame, and openNextText does nothing while a popup is still open.
	if (timer > 5f && currentTextId == 0)
	{
	    openNextText();
	}
	else if (timer > 15f && currentTextId == 1)
	{
	    openNextText();
	    targetX = 1200;
	    targetY = 500;
	    cback.setCameraFocusSlide(targetX, targetY);
	}
	else if (currentTextId == 2)
	{
	    if (!caughtBalloonRabbit)
	    {
		loadedAnimations[0].drawOrderDraw(timer, targetX, targetY, 1, 1, 0f);
		arrow.update(targetX, targetY);
		// dst2 is the squared distance, so 2500 means the player is within 50 units of the
		// balloon.
		if (Game.player.getPosition().dst2(targetX, targetY) < 2500)
		{
		    Game.player.addGold(20, Game.player.getPosition());
		    caughtBalloonRabbit = true;
		    // Zeroing the timer starts the 2-second pause that the else branch waits for before
		    // opening the next text.
		    timer = 0;
		}
	    }
	    else if (timer > 2f)
	    {
		openNextText();
		targetX = 3000;
		targetY = 650;
		cback.setCameraFocusSlide(targetX, targetY);
		caughtBalloonRabbit = false;
	    }
	}
	else if (currentTextId == 3)
	{
	    if (!caughtBalloonRabbit)
	    {
		loadedAnimations[1].drawOrderDraw(timer, targetX, targetY, 1, 1, 0f);
		arrow.update(targetX, targetY);
		if (Game.player.getPosition().dst2(targetX, targetY) < 2500)
		{
		    Game.player.addGold(20, Game.player.getPosition());
		    caughtBalloonRabbit = true;
		    timer = 0;
		}
	    }
	    else if (timer > 2f)
	    {
		openNextText();
		targetX = 2000;
		targetY = 650;
		cback.setCameraFocusSlide(targetX, targetY);
		// Each speed component is drawn from 120 up to just below 320 units per second, positive
		// on both axes, which matches rabbitDir starting true.
		rabbitSpeedX = random.rand.nextFloat() * 200 + 120;
		rabbitSpeedY = random.rand.nextFloat() * 200 + 120;
		rabbitDir = true;
		caughtBalloonRabbit = false;
		timer = 0;
	    }
	}
	else if (currentTextId == 4)
	{
	    if (!caughtBalloonRabbit)
	    {
		if (rabbitDir)
		{
		    // A horizontal bounce flips direction only after crossing a margin 400 units inside
		    // the level's right edge or the camera's left edge. It then picks a fresh random speed
		    // with the new sign.
		    if (targetX > DaredogsLevel.width - 400)
		    {
			rabbitDir = false;
			rabbitSpeedX = -random.rand.nextFloat() * 200 - 120;
		    }
		}
		else
		{
		    if (targetX < DaredogsLevel.cameraLeft + 400)
		    {
			rabbitDir = true;
			rabbitSpeedX = random.rand.nextFloat() * 200 + 120;
		    }
		}		
		// The vertical bounce keeps the rabbit between 200 and height minus 200. The sign checks
		// stop the speed from flipping again on every frame while the rabbit is still outside that
		// band.
		if (targetY > DaredogsLevel.height - 200)
		{
		    if (rabbitSpeedY > 0) rabbitSpeedY = -random.rand.nextFloat() * 200 - 120;
		}
		else
		{
		    if (targetY < 200 && rabbitSpeedY < 0) rabbitSpeedY = random.rand.nextFloat() * 200 + 120;
		}
		// A negative x scale mirrors the sprite when it moves left. The tilt follows vertical
		// speed: speedY 200 with sx 0.7 gives 200 * 0.7 / 10 = 14.
		float sx = .7f;
		if (rabbitSpeedX < 0) sx = -sx;
		loadedAnimations[2].drawOrderDraw(timer, targetX, targetY, sx, .7f, rabbitSpeedY*sx / 10);
		targetX += rabbitSpeedX * deltaTime;
		targetY += rabbitSpeedY * deltaTime;
		arrow.update(targetX, targetY);
		// The moving rabbit has a larger catch radius of 80 units (80 squared is 6400) and gives
		// 100 gold.
		if (Game.player.getPosition().dst2(targetX, targetY) < 6400)
		{
		    Game.player.addGold(100, Game.player.getPosition());
		    caughtBalloonRabbit = true;
		    timer = 0;
		}
	    }
	    else if (timer > 2f)
	    {		
		// The task ends here, once the callback reports that no texts remain after the final
		// catch.
		if (!openNextText())
		    return true;
	    }
	}	
	return false;
    }
    
    @Override
    protected void disposeCustom()
    {
	arrow.dispose();
    }
    
}
