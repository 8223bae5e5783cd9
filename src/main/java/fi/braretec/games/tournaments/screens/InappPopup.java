/*
 * In-app purchase popup built on the shop screen: it lists purchasable products in a scroll list
 * and tracks their store prices. A single shared instance comes from getInstance and is dropped by
 * resetInstance. Prices arrive from the billing side through isEligible, which matches a product
 * id to an enum constant and stores its price, and from the cache in onStop; getLabels supplies
 * the product ids to query. The constructor and enter each ask for prices, and enter swaps the
 * main list model back in before showing the frame.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.PopupFrame;
import fi.braretec.acetales.common.ResultProvider;
import fi.braretec.acetales.common.ShopScreen;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList2;
import fi.braretec.games.tournaments.GameSounds;
import fi.braretec.games.tournaments.TournamentGame2;

import java.util.ArrayList;
import java.util.List;

public class InappPopup extends ShopScreen implements ResultProvider {

  static InappPopup instance;
  /**
   * One billing listener shared by every instance, handed out by getListener.
   */
  private static final fi.braretec.framework.billing.BillingListener listener2 = new InappPurchaseCallback();
  final ScrollList2 popupLayer;
  /**
   * Owned non-consumables are moved here out of the list.
   */
  final ScrollList2 ownedItems;

  final BitmapFont popupFont;
  final BitmapFont boogalooFont;
  final Animation diamondIconOne;
  final Animation diamondIconTwo;
  final Animation diamondIconThree;
  final Animation diamondIconFour;
  final Animation noAdsIcon;
  final Animation charityIcon;


  /**
   * Store product ids, matched by enum name: the first eleven are consumable, the last four are
   * one-time character unlocks.
   */
  public enum IAPProducsString {
    //gold
    gold_one_dollar(true),
    diamonds1thirty(true),
    gold_30k(true),
    diamonds2fifty(true),
    diamonds2thirty(true),
    gold_5_dollar(true),
    diamonds3fifty(true),
    diamonds3thirty(true),
    diamonds4(true),
    diamonds4fifty(true),
    diamonds4thirty(true),
    //characters
    character_ronya(false),
    character_rascal(false),
    character_indie(false),
    character_bundle(false);

    /**
     * Starts empty until a price arrives; volatile so a price written on one thread is seen by
     * others.
     */
    volatile String price = "";
    final boolean isConsumable;

    IAPProducsString(boolean isConsumable) {
      this.isConsumable = isConsumable;
    }

    /**
     * Null is ignored, so a missing price keeps the last known one.
     */
    public void setPrice(String price) {
      if (price != null) {
        this.price = price;
      }
    }
  }

  public static void resetInstance() {
    instance = null;
  }

  public static fi.braretec.framework.billing.BillingListener getListener() {
    return listener2;
  }

  public static InappPopup getInstance() {
    if (instance == null) {
      instance = new InappPopup();
    }
    return instance;
  }

  public InappPopup() {
    super();
    setListener(this);
    requestPrices();
    // Keeps the list's original model so enter can switch back to it.
    popupLayer = scrollList.getModel();
    ownedItems = scrollList.createModel(ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);


    popupFont = FontRegistry.get("popupBoogaloo");
    boogalooFont = FontRegistry.get("boogaloo");
    diamondIconOne = AssetLoader.getAnimation("diamondIcon", true);
    diamondIconTwo = AssetLoader.getAnimation("diamondIcon", true);
    diamondIconThree = AssetLoader.getAnimation("diamondIcon", true);
    diamondIconFour = AssetLoader.getAnimation("diamondIcon", true);
    noAdsIcon = AssetLoader.getAnimation("noAdsIcon", true);
    charityIcon = AssetLoader.getAnimation("charityIcon", true);

    ProductFactory factory = new ProductFactory(this);

    scrollList.add(factory.createProduct(IAPProducsString.gold_one_dollar, "Handful of Diamonds", "diamondIcon1", new Color(0.65234375f, 0.78515625f, 0.6796875f, 1)));
    scrollList.add(factory.createProduct(IAPProducsString.gold_30k, "Pile of Diamonds", "diamondIcon2", new Color(0.875f, 0.83203125f, 0.61328125f, 1)));

    // Each character product is listed only while its save-game flag is not 1; the bundle needs
    // all three flags not 1.
    if (TournamentGame2.saveGame.ro != 1) {
      scrollList.add(factory.createProduct(IAPProducsString.character_ronya, "Ronya", "RonyaInappIcon",
              new Color(0.83984375f, 0.4609375f, 0.2109375f, 1)));
    }
    if (TournamentGame2.saveGame.ra != 1) {
      scrollList.add(factory.createProduct(IAPProducsString.character_rascal, "Rascal", "RascalInappIcon",
              new Color(0.83984375f, 0.4609375f, 0.2109375f, 1)));
    }

    if (TournamentGame2.saveGame.in != 1) {
      scrollList.add(factory.createProduct(IAPProducsString.character_indie, "Indie", "indieInappIcon",
              new Color(0.83984375f, 0.4609375f, 0.2109375f, 1)));
    }
    if (TournamentGame2.saveGame.ra != 1 && TournamentGame2.saveGame.ro != 1
            && TournamentGame2.saveGame.in != 1
            ) {
      scrollList.add(factory.createProduct(IAPProducsString.character_bundle, "All Characters", "bundleIcon",
              new Color(0.83984375f, 0.4609375f, 0.2109375f, 1)));
    }


    //advance the scroll list so its scroll position settles
    for (int i = 0; i < 40; i++) {
      // 40 steps of 0.016 seconds run the list through about 0.64 seconds of motion before it is
      // first shown.
      scrollList.update(0.016f);
    }
  }


  @Override
  public void draw() {
    graphics.fillOverlay(0.8f);
    SpriteBatch b = graphics.beginBatch();
    popup.draw(b);
    scrollList.draw(b);
    graphics.endBatch();

  }

  @Override
  public void enter(String spritePopup, int y) {
    super.enter(spritePopup, y);
    fi.braretec.framework.Game.getInstance().getAnalytics().logEvent("iap", "openedPopup");

    // Restores the main product model in case another model was set on the list.
    scrollList.setModel(popupLayer);
    popup = new PopupFrame(200, 200, 400);
    popup.setPosition(400, 50);
    // Prices are requested again on every opening, not only when the instance is built.
    requestPrices();
  }


  /**
   * An expanded row's buy button takes clicks; a collapsed one's does not.
   */
  void expand(Button button) {
    addElement(button);
  }

  /**
   * Inverse of expand: the removed buy button stops taking clicks.
   */
  void collapse(Button button) {
    removeElement(button);
  }

  @Override
  public void onStart() {
    GameSounds.buttonClick.play();
  }

  /**
   * Copies any cached price, stored under the price key and the product name, into each enum
   * constant; absent entries leave the current price.
   */
  @Override
  public void onStop() {
    fi.braretec.framework.cache.FastCache cache = fi.braretec.framework.Game.getInstance().getCache();
    for (IAPProducsString string : IAPProducsString.values()) {
      String priceKey = cache.getString("price", string.toString());
      if (priceKey != null) {
        string.setPrice(priceKey);
      }
    }
  }

  /**
   * All fifteen product ids, including the nine consumables the constructor never adds to the
   * list.
   */
  @Override
  public List<String> getLabels() {
    List<String> all = new ArrayList<String>();
    for (IAPProducsString prod : IAPProducsString.values()) {
      all.add(prod.toString());
    }
    return all;
  }

  @Override
  public boolean isEligible(fi.braretec.framework.billing.SkuDetails response) {
    boolean ok = false;
    try {
      // valueOf throws IllegalArgumentException for a product id with no matching constant, so
      // unknown products are rejected without touching any price.
      IAPProducsString prod = IAPProducsString.valueOf(response.productId);
      if (prod != null) {
        prod.setPrice(response.price);
        ok = true;
      }
    } catch (IllegalArgumentException e) {
      return false;
    }
    return ok;
  }
}
