/*
 * Runs character selection as a horizontal pager: page 0 shows the game mode info panel, and pages
 * 1 to 4 each show one character card. Touch handlers set a target offset, moveX, from drags and
 * swipes. update eases every card and the info panel toward that offset and polls the unlock flags
 * in Settings.globals. draw rebuilds the button set each frame from the selected character's lock
 * state. loadCustom fetches animations lazily and must run before draw; cleanupCustom keeps most
 * references for the next load, while the round animation is fetched anew each time. The mode
 * switcher calls switchExplanation to flip every card between its two images.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.characters.Player;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.levels.gamemodes.GameModeExplanationSwitcher;
import fi.braretec.daredogs.ui.StageButton;

public class CharacterSelection extends Screen implements GameModeExplanationSwitcher.CallBack
{
  /**
   * One selectable character: its portrait, its name text, two card images and the screen x
   * position that update animates.
   */
  class Character
  {
    private BraretecAnimation anim;
    private BraretecAnimation text;
    private final String animationName;
    private final String textName;
    public float x;
    public float y;
    private final float offsetY;
    private final float offsetX;
    private boolean charLocked;
    private BraretecAnimation planeCard;
    private final String planeCardName;
    private final String infoCardName;
    private BraretecAnimation infoCard;
    private BraretecAnimation cardToRender;

    /**
     * A locked value of 1 starts the character unlocked; any other value starts it locked.
     */
    public Character(String animation, String textName, String planeCard, String infoCard, float offsetY, float offsetX, int locked)
    {
      animationName = animation;
      this.textName = textName;
      this.planeCardName = planeCard;
      this.offsetY = offsetY;
      this.offsetX = offsetX;
      if (locked == 1)
      {
        charLocked = false;
      }
      else
      {
        charLocked = true;
      }
      this.infoCardName = infoCard;
    }

    public void load()
    {
      if (anim == null)
      {
        anim = BraretecAssetLibrary.getAnimation(animationName, true);
      }
      if (text == null)
      {
        text = BraretecAssetLibrary.getAnimation(textName, true);
      }
      if (planeCard == null)
      {
        planeCard = BraretecAssetLibrary.getAnimation(planeCardName, true);
      }
      if (infoCard == null)
      {
        infoCard = BraretecAssetLibrary.getAnimation(infoCardName, true);
      }
      // Every load starts from the plane card, whatever card was showing before.
      cardToRender = planeCard;
    }

    /**
     * Only turns optimisation off on the four animations. The references stay set, so the null
     * checks in load skip refetching them.
     */
    public void dispose()
    {
      anim.setOptimize(false);
      text.setOptimize(false);
      infoCard.setOptimize(false);
      planeCard.setOptimize(false);
    }

    public void draw(SpriteBatch gamebatch)
    {
      charFrame.drawClipping(0, x, y, gamebatch);
      bgText.drawClipping(0, x, y - 125, gamebatch);
      // The card's vertical scale comes from the switcher's explScaleY.
      cardToRender.drawClipping(0, x + 220, (y - 38), switcher.explScaleY, 1, 0, gamebatch);

      anim.drawClipping(0, x + offsetX, y + offsetY, gamebatch);
      text.drawClipping(0, x, y - 125, gamebatch);

      if (charLocked)
      {
        locked.drawClipping(0, x + 108, y - 35, 1.1f, 1.1f, 0, gamebatch);
      }
    }
    
    /**
     * Marks the character unlocked, sets the matching Settings.globals flag and deducts 10000 gold
     * from the current game.
     */
    @Deprecated
    public void unlock()
    {
      if (charLocked)
      {
        charLocked = false;
        if(animationName.equals("charSelectRascal"))
        {
          Settings.globals.rascalUnlocked = 1;
          
        }
        else if(animationName.equals("charSelectRonya"))
        {
          Settings.globals.ronyaUnlocked = 1;
          
        }
        else if(animationName.equals("charSelectIndie"))
        {
          Settings.globals.indieUnlocked = 1;
        }
        GameProgression.currentGame.gold -= 10000;
      }
    }

    /**
     * Toggles between the two cards; because load sets cardToRender to planeCard, the first call
     * shows the info card.
     */
    public void changeCard()
    {
      if(cardToRender == infoCard)
      {
        cardToRender = planeCard;
      }
      else
      {
        cardToRender = infoCard;
      }
    }
    
    /**
     * Polled on every update, so a flag set elsewhere unlocks the card on the next frame; nothing
     * here ever locks it again.
     */
    public void checkIfUnlocked()
    {
      if(charLocked)
      {
        if(animationName.equals("charSelectRascal"))
        {
          if(Settings.globals.rascalUnlocked == 1)
          {
            charLocked = false;
          }
        }
        else if(animationName.equals("charSelectRonya"))
        {
          if(Settings.globals.ronyaUnlocked == 1)
          {
            charLocked = false;
          }
        }
        else if(animationName.equals("charSelectIndie"))
        {
          if(Settings.globals.indieUnlocked == 1)
          {
            charLocked = false;
          }
        }
      }
    }
  }

  /**
   * Distance between adjacent pages in game x units.
   */
  private final int spacing = 550;
  /**
   * Extra shift applied to every page after the info page, which is why moveX subtracts it
   * whenever pagePosition is above 0.
   */
  private final int offset = 250;
  private BraretecAnimation background;
  private BraretecAnimation bgText;
  private BraretecAnimation screenFrame;
  private BraretecAnimation charFrame;
  private BraretecAnimation locked;
  /**
   * An unordered libGDX array typed with Character.class, so items is a real Character array that
   * getSelectedChar can index directly.
   */
  private final Array<Character> chars = new Array<CharacterSelection.Character>(false, 7, Character.class);
  private float speed;
  private float touchX;
  private StageButton continueButton = new StageButton(680, 60, "Continue");
  private StageButton shopButton;
  private StageButton unlock;
  private StageButton weapons;
  private BraretecAnimation swipe;
  private BraretecAnimation nextUp;
  private BraretecAnimation roundAnimation;

  private boolean dir;
  private float alpha;
  private BraretecAnimation changeWeapon;
  private float moveX;
  private float infoX;
  /**
   * Rest x of the info panel on page 0, and also of the selected character card once the page
   * shift is applied.
   */
  private final int posx = 300;
  private float swipeTimer;
  private float infoDelta;
  private int pagePosition;
  private final SelectWeaponsPopup selectWeaponPopup;
  private final GameModeExplanationSwitcher switcher;
  private final GameRoundAndOpponentIntroduction opponentIntro;

  public CharacterSelection()
  {
    continueButton.setBoundingShape(555, 10, 250, 100);
    continueButton.setScale(1.1f, 1.3f);

    shopButton = new StageButton(120, 60, "logansShop");
    shopButton.setBoundingShape(20, 5, 200, 110);
    shopButton.setScale(1.05f, 1.05f);
    
    unlock = new StageButton(680, 60, "unlockButton");
    unlock.setBoundingShape(555, 10, 250, 100);
    unlock.setScale(1.1f, 1.3f);
    
    weapons = new StageButton(400, 60, "selectWeaponBox");
    weapons.setBoundingShape(275, 5, 250, 110);
    weapons.setScale(1.0f, 0.95f);

    
    chars.add(new Character("charSelectBravo", "BravoText", "BravoCard", "BravoCard2", 2f, 0, 1));
    chars.add(new Character("charSelectRascal", "RascalText", "RascalCard", "RascalCard2", -47f, 0, Settings.globals.rascalUnlocked));
    chars.add(new Character("charSelectRonya", "RonyaText", "RonyaCard", "RonyaCard2", 0f, -5, Settings.globals.ronyaUnlocked));
    chars.add(new Character("charSelectIndie", "IndieText", "IndieCard", "IndieCard2", 6f, -20, Settings.globals.indieUnlocked));
    
    sortChars();
    pagePosition = 0;
    addButton(shopButton);
    selectWeaponPopup = new SelectWeaponsPopup();
    
    switcher = new GameModeExplanationSwitcher(7.0f, this, false);
    opponentIntro = new GameRoundAndOpponentIntroduction();
  }

  private void sortChars()
  {
    int i = 0;
    for (Character c : chars)
    {
      // Starting layout for moveX 0: card 0 sits at 300 + 550 + 250 = 1100, card 1 at 1650 and so
      // on, all to the right of the info panel at 300.
      c.x = posx + (i + 1) * spacing + offset;
      c.y = 300;
      i++;
    }
    infoX = posx;
  }

  @Override
  public void draw()
  {
    
    SpriteBatch gamebatch = gameGfx.beginGuiBatching();
    background.draw(0, 400, 240, 1.1f, 1.1f, 0, gamebatch);
    

    
    for (Character c : chars)
    {
      c.draw(gamebatch);
    }
    
    DaredogsLevel.gameMode.drawInfoScreen(infoX, 0, infoDelta, opponentIntro, gamebatch);
    
    swipe.drawClipping(swipeTimer, infoX + 380, 80, 0.7f, 0.7f, 0, gamebatch);
    nextUp.drawClipping(swipeTimer, infoX - 195, 380, 0.8f, 0.8f, 0, gamebatch);
    roundAnimation.drawClipping(swipeTimer, infoX + 420, 400, 0.8f, 0.8f, -30, gamebatch);
    
    
    // Runs every frame, so the visible buttons always follow the current page.
    setButtons();
    drawAllButtons();
    
    // The weapons button is present only for an unlocked character. In that case, and with no
    // popup open, the chosen weapon icon is drawn over the button, with the change-weapon text at
    // the pulsing alpha.
    if(!popupActive && ScreenContainsButton(weapons))
    {
      SelectableWeapons.WeaponIcon w = SelectableWeapons.getSelectedWeapon();
      w.setSizeTo(200, 80);
      w.draw(400, 60, gamebatch);
      // Colour is set back to opaque white right after, so later draws in the batch are not faded.
      gamebatch.setColor(1, 1, 1, alpha);
      changeWeapon.draw(0, 400, 60, gamebatch);
      gamebatch.setColor(1, 1, 1, 1);
    }
    
    gameGfx.endBatching();
  }

  private void setButtons()
  {
    Character ch = getSelectedChar();
    if (ch != null)
    {
      // A locked character gets the unlock button in the same spot as continue, since both use the
      // bounding shape 555, 10, 250, 100; continue and weapon selection are removed.
      if (ch.charLocked)
      {
        addButton(unlock);
        addButton(shopButton);
        
        removeButton(continueButton);
        removeButton(weapons);
      }
      else
      {
        addButton(continueButton);
        addButton(shopButton);
        removeButton(unlock);
        
        addButton(weapons);
        
      }
    }
    else
    {
      // On the info page no character is selected, so all four page buttons are removed.
      removeButton(shopButton);
      removeButton(unlock);
      removeButton(continueButton);
      removeButton(weapons);
    }
  }

  @Override
  protected void touchUpCustom(float x, float y)
  {
    // Positive speed means the finger moved left, which moveToNextPage treats as going forward.
    speed = touchX - x;
    // Example: a touch going down at 500 and up at 380 gives speed 120. If that distance, scaled
    // by translateXpos, exceeds 80 the page changes; otherwise moveX snaps back to the current
    // page's rest position.
    if (Assets.translateXpos(Math.abs(speed)) > 80)
    {
      moveToNextPage();
    }
    else
    {
      moveX = -pagePosition * spacing;
      if(pagePosition > 0)
      {
        moveX -= offset;
      }
    }
  }

  private void moveToNextPage()
  {
    if (speed > 0)
    {
      // Pages stop at 4, matching the four characters after the info page.
      if (pagePosition < 4)
      {
        pagePosition++;
      }
    }
    else
    {
      if (pagePosition > 0)
      {
        pagePosition--;
      }
    }
    // Example for page 1: moveX = -550 - 250 = -800, so card 0's target is -800 + 550 + 300 + 250
    // = 300, the same spot the info panel uses on page 0.
    moveX = -pagePosition * spacing;
    if(pagePosition > 0)
    {
      moveX -= offset;
    }
  }

  @Override
  protected void touchDownCustom(float x, float y)
  {
    touchX = x;
  }

  @Override
  public void touchDraggedCustom(float x, float y)
  {
    // While dragging, the strip follows the finger's offset from the page's rest position, with no
    // easing.
    moveX = x - touchX - spacing * pagePosition;
    if (pagePosition > 0)
    {
      moveX -= offset;
    }
  }

  @Override
  protected void loadCustom()
  {
    
    // Clears any popup left open when the screen was last shown, then resets the weapon popup.
    if(popupActive)
    {
      popupActive = false;
    }
    selectWeaponPopup.cleanup();
    // Each asset is fetched only if null, so reloading after cleanupCustom reuses the existing
    // objects.
    if (background == null)
    {
      background = BraretecAssetLibrary.getAnimation("islandSunriseBG", true);
    }
    if (screenFrame == null)
    {
      screenFrame = BraretecAssetLibrary.getAnimation("screenFrame", true);
    }
    if (bgText == null)
    {
      bgText = BraretecAssetLibrary.getAnimation("TextBG", true);
    }
    if (charFrame == null)
    {
      charFrame = BraretecAssetLibrary.getAnimation("charSelectFrame", true);
    }
    if(locked == null)
    {
      locked = BraretecAssetLibrary.getAnimation("lockedFrame", true);
    }
    for (Character c : chars)
    {
      c.load();
    }
    
    if(swipe == null)
    {
      swipe = BraretecAssetLibrary.getAnimation("swipeToChoose", true);
    }
    if(nextUp == null)
    {
      nextUp = BraretecAssetLibrary.getAnimation("nextUp", true);
    }
    if(changeWeapon == null)
    {
      changeWeapon = BraretecAssetLibrary.getAnimation("selectWeaponText", true);
    }
    opponentIntro.load();
    
    // Rebuilt on every load from the current round, for example round 2 gives "round2of3", and
    // released again in cleanupCustom.
    String roundName = "round" + GameProgression.currentGame.getCurrentRound() + "of3";
    roundAnimation = BraretecAssetLibrary.getAnimation(roundName, true);
  }

  @Override
  protected void cleanupCustom()
  {
    // Turns off optimisation and frees pixmaps but keeps the references, so the null checks in
    // loadCustom skip these next time.
    background.setOptimize(false);
    background.disposePixmaps();
    screenFrame.setOptimize(false);
    screenFrame.disposePixmaps();
    
    bgText.setOptimize(false);
    bgText.disposePixmaps();
    
    charFrame.setOptimize(false);
    charFrame.disposePixmaps();
    
    locked.setOptimize(false);
    locked.disposePixmaps();
    
    swipe.setOptimize(false);
    swipe.disposePixmaps();
    
    nextUp.setOptimize(false);
    nextUp.disposePixmaps();
    
    changeWeapon.setOptimize(false);
    for (Character c : chars)
    {
      c.dispose();
    }
    opponentIntro.dispose();
    roundAnimation.releaseAsset();
  }

  @Override
  public void buttonTouched(String name)
  {
    if (name.equals("Continue"))
    {
      Game.gameState = GameState.FADEOUT;
      Game.nextState = GameState.CLEANCHARSEL;
    }
    if (name.equals("logansShop"))
    {
      Game.gameState = GameState.FADEOUT;
      Game.nextState = GameState.SHOP;
      Shop.resetShop();
    }
    if(name.equals("unlockButton"))
    {
      // Unlocking switches to the in-app purchase state, with character selection set as the next
      // state.
      Game.gameState = GameState.INAPPPURCHASE;
      Game.nextState = GameState.CHOOSECHAR;
    }
    if(name.equals("selectWeaponBox"))
    {
      openCustomPopup("", 0, selectWeaponPopup);
    }
  }

  @Override
  protected void update(float deltaTime)
  {
    // Timers advance only on frames shorter than 0.03 s, so a long frame does not jump these
    // animations forward.
    if(deltaTime < 0.03)
    {
      swipeTimer += deltaTime;
      infoDelta += deltaTime;
      switcher.update(deltaTime);
    }
    
    int i = 0;
    for (Character c : chars)
    {
      c.checkIfUnlocked();
      float x = c.x;
      // Card i's target uses the same formula as sortChars, shifted by moveX.
      float xpos = moveX + (i + 1) * spacing + posx + offset;
      if ((int) x != (int) xpos)
      {
        // Each of the three steps closes a deltaTime fraction of the remaining gap. At deltaTime
        // 0.016, about 4.7% of the gap closes per frame, since 1 - 0.984^3 ≈ 0.047. Movement stops
        // once the truncated integer positions match.
        x += (xpos - x) * deltaTime;
        x += (xpos - x) * deltaTime;
        x += (xpos - x) * deltaTime;
        c.x = x;
      }
      i++;
    }
    float xpos = moveX + posx; 
    float x = infoX;
    if((int)x != (int) xpos)
    {
      x += (xpos - x) * deltaTime;
      x += (xpos - x) * deltaTime;
      x += (xpos - x) * deltaTime;
      infoX = x;
    }
    
    // Alpha moves back and forth between 0 and 1 at 0.5 per second, one full sweep every 2
    // seconds. It is clamped at each end, where the direction flips.
    if(dir)
    {
      alpha += deltaTime*0.5;
    }
    else
    {
      alpha -= deltaTime*0.5;
    }
    if(alpha >= 1)
    {
      dir = false;
      alpha = 1;
    }
    else if( alpha <= 0)
    {
      dir = true;
      alpha = 0;
    }
  }

  /**
   * Pages 0 and 1 both give Bravo; pages 2 to 4 give Rascal, Ronya and Indie, in the same order as
   * chars.
   */
  public Player.Character getChar()
  {
    {
      Player.Character c;
      switch (pagePosition)
      {
        default:
          c = Player.Character.Bravo;
          break;
        case 1:
          c = Player.Character.Bravo;
          break;
        case 2:
          c = Player.Character.Rascal;
          break;
        case 3:
          c = Player.Character.Ronya;
          break;
        case 4:
          c = Player.Character.Indie;
          break;
      }
      return c;
    }
  }

  @Override
  protected void popupClosed(boolean answer, int id)
  {
    // Only popup id 2 is handled: a yes answer starts the in-app purchase flow, and any other id
    // is ignored.
    switch (id)
    {
      case 2:
      {
        if (answer)
        {
          Game.gameState = GameState.INAPPPURCHASE;
          Game.nextState = GameState.CHOOSECHAR;
        }
        break; 
      }
    }
  }

  private Character getSelectedChar()
  {
    // Page n maps to chars index n - 1; page 0 or any page beyond the list gives null.
    return pagePosition >= 1 && pagePosition <= chars.size ? chars.items[pagePosition - 1] : null;
  }

  /**
   * Jumps straight to the info page, placing the cards and the panel at their targets with no
   * easing, and restarts the info timer.
   */
  public void resetPage()
  {
    pagePosition = 0;
    moveX = -pagePosition * spacing;
    infoDelta = 0;
    int i = 0;
    for (Character c : chars)
    {
      c.x = moveX + (i + 1) * spacing + posx + offset;
      i++;
    }
    infoX = moveX + posx;
  }

  /**
   * Called back by the switcher; flips every character card together, so all pages show the same
   * kind of card.
   */
  @Override
  public void switchExplanation()
  {
    for(Character c : chars)
    {
      c.changeCard();
    }
    
  }

}
