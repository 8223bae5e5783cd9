/*
 * Holds shared fonts, the live list of UI elements and the factors that convert between the fixed
 * game coordinate space in Settings and the real screen size. setTranslations must run before any
 * conversion, because the factors start at zero and the reverse conversions divide by them.
 * loadAssets must run before any menu builder, because each builder first calls clearGUI, which
 * disposes and empties uiElements before adding new elements.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.runmodes.Tutorial;
import fi.braretec.daredogs.ui.StageButton;
import fi.braretec.daredogs.ui.UIelement;
import fi.braretec.daredogs.ui.VolumeControll;

public class Assets
{
  public static BitmapFont brown;
  public static BitmapFont gold;
  public static BitmapFont white;
  
  public static Array<UIelement> uiElements;

  private static float translateWidth;

  private static float translateHeight;

  /**
   * Scales by area rather than by one axis: a screen twice the game size in both directions gives
   * width and height factors of 2 but a radius factor of 4.
   */
  private static float translateRadii;

  public static float translateXpos(float xpos)
  {
    return translateWidth * xpos;
  }

  public static float translateYpos(float ypos)
  {
    return translateHeight * ypos;
  }

  public static float translateRadii(float radius)
  {
    return translateRadii * radius;
  }

  /**
   * Inverse of translateXpos: with a width factor of 2, screen x 100 maps back to game x 50.
   */
  public static float getFromScreenToGameX(float xpos)
  {
    return xpos / translateWidth;
  }

  public static float getFromScreenToGameY(float ypos)
  {
    return ypos / translateHeight;
  }

  public static float getFromScreenToGameRadius(float r)
  {
    return r / translateRadii;
  }

  public static void setTranslations()
  {
    translateWidth = Gdx.graphics.getWidth() / (float) Settings.width;
    translateHeight = Gdx.graphics.getHeight() / (float) Settings.height;
    translateRadii = (Gdx.graphics.getWidth() * Gdx.graphics.getHeight()) / (float) (Settings.width * Settings.height);
  }

  

  public static void loadAssets()
  {
    // An unordered libGDX array with initial capacity 4, so removing an element may move the last
    // element into its slot.
    uiElements = new Array<UIelement>(false, 4, UIelement.class);
    Unit.healthBar = BraretecAssetLibrary.getAnimation("healthBar", false);
  }

  public enum ActionMovement
  {
    Skip, Continue, ToggleMusic, ToggleSound, TutorialContinue;

  }

  public static void cutsceneUI()
  {
    clearGUI();
    StageButton skip = new StageButton(740, 60, "skipButton");
    skip.setBoundingShape(690, 10, 100, 100);
    skip.load();
    skip.setAction(ActionMovement.Skip);
    uiElements.add(skip);

  }

  public static void gameUI()
  {
    clearGUI();
  }

  public static void clearGUI()
  {
    // Only elements whose class is exactly StageButton or VolumeControll are disposed; any other
    // element is just dropped by the clear below.
    for (UIelement e : uiElements)
    {
      if (e.getClass() == StageButton.class)
      {
        StageButton s = (StageButton) e;
        s.dispose();
      }
      else if (e.getClass() == VolumeControll.class)
      {
        VolumeControll vc = (VolumeControll)e;
        vc.dispose();
      }
    }
    uiElements.clear();
  }

  public static void ingameMenu()
  {
    clearGUI();

    StageButton cont = new StageButton(400, 350, "Continue");
    cont.setBoundingShape(300, 300, 200, 100);
    cont.load();

    // While the tutorial is paused, Continue carries the tutorial-specific action instead of the
    // normal one.
    if (Tutorial.pause)
    {
      cont.setAction(ActionMovement.TutorialContinue);
    }
    else
    {
      cont.setAction(ActionMovement.Continue);
    }

    uiElements.add(cont);

    StageButton music = new StageButton(200, 230, "musicIcon");
    music.setBoundingShape(150, 180, 100, 100);
    music.load();
    music.setAction(ActionMovement.ToggleMusic);

    uiElements.add(music);
    StageButton sound = new StageButton(200, 100, "soundIcon");
    sound.setBoundingShape(150, 50, 100, 100);
    sound.load();
    sound.setAction(ActionMovement.ToggleSound);
    uiElements.add(sound);

    // State time selects the icon frame: 0 when the option is on and 0.5 when it is off, so each
    // icon reflects the current setting.
    if (Settings.soundEnabled)
    {
      sound.setStateTime(0);
    }
    else
    {
      sound.setStateTime(0.5f);
    }

    if (Settings.musicEnabled)
    {
      music.setStateTime(0);
    }
    else
    {
      music.setStateTime(0.5f);
    }
    
    // The flag is false for the slider placed beside the music icon and true for the one beside
    // the sound icon.
    VolumeControll musicVolume = new VolumeControll(500, 220, false);
    uiElements.add(musicVolume);
    
    VolumeControll soundVolume = new VolumeControll(500, 90, true);
    uiElements.add(soundVolume);
  }

  public static void disposeAll()
  {
    if (brown != null) brown.dispose();
    if (gold != null) gold.dispose();
    if (white != null) white.dispose();
    // Nulling after disposal makes a second call skip these fonts instead of disposing them again.
    brown = null;
    gold = null;
    white = null;
    if(Unit.healthBar != null)
    {
      Unit.healthBar.releaseAsset();
      Unit.healthBar = null;
    }
  }

  public static void loadFonts()
  {
    // The second argument false keeps the glyphs unflipped on the y axis.
    brown = new BitmapFont(Gdx.files.internal("font/millennia32Brown.fnt"), false);
    white = new BitmapFont(Gdx.files.internal("font/millennia32White.fnt"), false);
    gold = new BitmapFont(Gdx.files.internal("font/intellivised32GoldNumbers.fnt"), false);
  }
}
