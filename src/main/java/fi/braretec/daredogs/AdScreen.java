/*
 * Shows a full-screen promotional animation with two touch buttons and passes the player's choice
 * to InterstitialHelper. loadCustom resets the animation clock and fetches the animation. update
 * advances the clock, and draw renders the frame for that clock and then the buttons.
 * cleanupCustom releases the animation, so loading must come before drawing.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.ui.StageButton;

public class AdScreen extends Screen
{
  private BraretecAnimation promo;
  /**
   * The button names are the same strings that buttonTouched compares against, so "sure" and
   * "noThanks" must match there.
   */
  private final StageButton sure = new StageButton(310, 42, "sure");
  private final StageButton noThanks;
  private float time;
  
  public AdScreen()
  {
    sure.setBoundingShape(240, 2, 140, 80);
    addButton(sure);
    noThanks = new StageButton(130, 42, "noThanks");
    noThanks.setBoundingShape(10, 2, 200, 80);
    addButton(noThanks);
  }

  @Override
  public void buttonTouched(String name)
  {
     if(name.equals("sure"))
     {
       InterstitialHelper.gotoStore();
     }
     else if(name.equals("noThanks"))
     {
       InterstitialHelper.skipPromo();
     }
  }

  @Override
  protected void update(float deltaTime)
  {
    time += deltaTime;
  }

  @Override
  protected void loadCustom()
  {
    // Restarting at zero makes the promo play from its first frame each time the screen loads.
    time = 0;
    promo = BraretecAssetLibrary.getAnimation("promo01", true);
  }

  @Override
  protected void cleanupCustom()
  {
    promo.releaseAsset();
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
    promo.draw(time, 410, 249, gamebatch);
    drawAllButtons();
    gameGfx.endBatching();
  }

  @Override
  protected void popupClosed(boolean answer, int id)
  {
  }

}
