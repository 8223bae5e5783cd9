/*
 * Shows tutorial text in a popup screen, using the shared Textplayback over a side-bar background
 * with a single yes button. open stores the id, marks the popup as open, resets and configures
 * Textplayback, starts the text and adds the button. Pressing that button records a true answer
 * and clears stillOpen, which stillActive reports back to the caller. Text advances only while
 * Tutorial.pause is false, and cleanupCustom releases the background and the shared Textplayback.
 */
package fi.braretec.daredogs.runmodes.tutorialTask;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Library.Textplayback;
import fi.braretec.daredogs.Screen;
import fi.braretec.daredogs.runmodes.Tutorial;
import fi.braretec.daredogs.ui.StageButton;

public class TutorialPopup extends Screen implements Screen.IScreenPopup
{
    private StageButton yes;
    private BraretecAnimation bg;
    private boolean stillOpen;
    private int id;
    private boolean lastAnswer;

    public TutorialPopup()
    {
	yes = new StageButton(400f, 170f, "yesIcon");
	// The 100 by 60 touch area starting at 350,140 is centred on the button's position 400,170.
	yes.setBoundingShape(350f, 140f, 100f, 60f);
    }

    @Override
    public void buttonTouched(String name)
    {
	if (name.equals("yesIcon"))
	{
	    // Nothing in this class sets lastAnswer back to false, so getAnswer keeps returning true
	    // after the first press.
	    lastAnswer = true;
	    stillOpen = false;
	}
    }

    @Override
    protected void update(float deltaTime)
    {
	if (!Tutorial.pause)
	    Textplayback.update(deltaTime);
	Textplayback.getDoneWithText();
    }

    @Override
    protected void loadCustom()
    {
	// draw uses bg, so loadCustom must run before the first draw; cleanupCustom releases it.
	bg = BraretecAssetLibrary.getAnimation("sideBar", true);
    }

    @Override
    protected void cleanupCustom()
    {
	bg.releaseAsset();
	Textplayback.release();
    }

    @Override
    protected void touchUpCustom(float x, float y)
    {
    }

    @Override
    protected void touchDownCustom(float x, float y)
    {
    }

    @Override
    public void touchDraggedCustom(float x, float y)
    {
    }

    @Override
    public void draw()
    {
	SpriteBatch gamebatch = gameGfx.beginGuiBatching();
	bg.draw(0, 400, 250, 2.5f, 1, 0, gamebatch);
	Textplayback.render(340f, 440f, gamebatch);
	drawAllButtons();
	gameGfx.endBatching();
    }

    @Override
    public boolean stillActive()
    {
	return stillOpen;
    }

    @Override
    public void open(String text, int id)
    {
	this.id = id;
	stillOpen = true;
	Textplayback.setPosition(0, 0);
	Textplayback.setSize(450, 5f);
	// Textplayback is shared state, so its position, size and contents are reset before each new
	// text.
	Textplayback.clear();
	Textplayback.setFont(Assets.white);
	Textplayback.setTaken(text, 0.02f, true);
	addButton(yes);
    }

    @Override
    protected void popupClosed(boolean answer, int id)
    {
    }

    @Override
    public boolean getAnswer()
    {
	return lastAnswer;
    }

    @Override
    public int getId()
    {
	return id;
    }
}
