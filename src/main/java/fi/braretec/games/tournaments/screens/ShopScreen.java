/*
 * Runs the item shop: a vertical scroll list of ShopItemBox rows, each with three item cards, plus
 * OK, diamond, buy and sell buttons whose listeners call back into this screen. Selecting an item
 * clears the other flipped rows, snaps the list to the row, shows the buy button for unowned
 * items, and has the global SpeechText read the item's description from items.xml. refreshDiamonds
 * formats the currency into priceText for PulsingDiamondButton. After the back key, onUpdate
 * resets the layout and sets finished once closeTimer passes half a second.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Display;
import fi.braretec.framework.Game;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.ads.BannerConfigBuilder;
import fi.braretec.framework.effects.SpeechState;
import fi.braretec.framework.effects.SpeechText;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Element;
import fi.braretec.framework.screen.Lifecycle;
import fi.braretec.framework.screen.ListContainer;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.utils.Currency;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.PrefsNode;

public class ShopScreen extends BaseScreen implements ListContainer, ShopItemListener {

	/**
	 * Parsed from the internal items.xml. Child nodes named after normalized item names hold
	 * descriptions, and shopKeeperBuy and shopKeeperSell hold the lines to pick from.
	 */
	private final PrefsNode			itemData	= new FastXMLReader().parse(Gdx.files.internal("items.xml").read());

	/**
	 * Set in the constructor, so getInstance returns the most recently constructed shop, or null
	 * before any exists.
	 */
	private static ShopScreen		instance;

	final BitmapFont				font;
	/**
	 * Shared with PulsingDiamondButton, which sets it on the font before drawing the price text.
	 */
	final Color						textColor	= new Color(1f, 1f, 1f, 1f);

	private final Button			sellButton;

	private boolean					finished;

	private boolean					closing;

	private float					closeTimer;

	/**
	 * Grows while speech is still playing for a selected row that has stopped moving. It is reset
	 * to 0 when speech is done and on every selection change.
	 */
	float							idleTime;

	/**
	 * Advanced only while closing. onBackKey sets it to 2 and load sets it back to 0.
	 */
	private float					openTimer;

	private final SpeechState		savedAudio;
	private final ShopLayout		layout;
	final Button					diamondBox;
	final Button					buyButton;
	final Button					okButton;

	String							priceText;
	float							priceTextHalfWidth;

	public static BaseScreen getInstance() {
		return instance;
	}

	/**
	 * Gives each card a fixed price; for example, the Engine and Armor tiers cost 500, 2500 and
	 * 10000. A card without a case falls to the default branch, which logs it.
	 */
	public static int getPrice(ItemCard item) {
		int price = 500;
		switch (item) {
		case ActionShotgun:
			price = 900;
			break;
		case AntiAirGun:
			price = 2600;
			break;
		case Armor1:
			price = 500;
			break;
		case Armor2:
			price = 2500;
			break;
		case Armor3:
			price = 10000;
			break;
		case Autogun:
			price = 3200;
			break;
		case Engine1:
			price = 500;
			break;
		case Engine2:
			price = 2500;
			break;
		case Engine3:
			price = 10000;
			break;
		case FreezeGun:
			price = 1900;
			break;
		case GrenadeLauncher:
			price = 1700;
			break;
		case KettleBell:
			price = 1800;
			break;
		case Missile:
			price = 3200;
			break;
		case PlasmaGun:
			price = 5000;
			break;
		case SawedOffShotgun:
			price = 1100;
			break;
		case TennisBallCannon:
			price = 1300;
			break;
		case TrailingBomb:
			price = 1500;
			break;
		case WhackHammer:
			price = 1200;
			break;
		default:
			System.out.println("no price set for item:" + item);
			price = 123456;
			break;

		}
		return price;
	}

	private ShopItemBox	selectedCard;

	/**
	 * The item view chosen last through onItemSelected, or null when nothing is selected. The buy
	 * and sell listeners act on it.
	 */
	ShopItemView		selectedItem;

	final ScrollList			itemList;

	public ShopScreen() {
		instance = this;
		font = FontRegistry.get("boogaloo");
		layout = new ShopLayout(this);

		okButton = new Button(0, 0, "okButton");
		okButton.setClickListener(new BackButtonListener(this));

		diamondBox = new Button(0, 0, "diamondBox");
		diamondBox.setClickListener(new DiamondBoxListener(this));

		buyButton = new Button(0, 0, "buyButton");
		buyButton.setClickListener(new BuyButtonListener(this));

		sellButton = new Button(0, 0, "sellButton");
		sellButton.setClickListener(new SellButtonListener(this));

		Rectangle bounds = new Rectangle(20f, 80f, 510f, 400f);
		// touchBounds converts the list area to screen coordinates for hit testing.
		Rectangle touchBounds = new Rectangle(Display.worldToScreenX(5), Display.worldToScreenY((80f)), Display.worldToScreenX(540f), Display.worldToScreenY(400f));
		itemList = new ScrollList(bounds, touchBounds, Mode.Vertical, FillStrategy.FromTop);
		itemList.setContentOffset(-20f, 0f);
		itemList.setPosition(40f, 80f);
		itemList.setItemGaps(0f, 20f);
		itemList.scrollBy(480f, 115f);
		itemList.setFade(false, .95f);
		itemList.setScrollSpeed(1.7f);

		// The six rows are added in a fixed order: engines, armor, then four rows of three weapons
		// each.
		itemList.add(new ShopItemBox(this, new Color(0.6509804f, 0.6509804f, 0.34901962f, 1.0f), new Color(0.4509804f, 0.4509804f, 0.24313726f,
				1f), ItemCard.Engine1, ItemCard.Engine2, ItemCard.Engine3));

		itemList.add(new ShopItemBox(this, new Color(0.4117647f, 0.52156866f, 0.6f, 1.0f), new Color(0.27450982f, 0.34901962f, 0.4f,
				1f), ItemCard.Armor1, ItemCard.Armor2, ItemCard.Armor3));

		itemList.add(new ShopItemBox(this, new Color(0.6509804f, 0.6509804f, 0.34901962f, 1.0f), new Color(0.27450982f, 0.34901962f, 0.4f, 1f),
				ItemCard.ActionShotgun, ItemCard.SawedOffShotgun, ItemCard.GrenadeLauncher));

		itemList.add(new ShopItemBox(this, new Color(0.6509804f, 0.6509804f, 0.34901962f, 1.0f), new Color(0.27450982f, 0.34901962f, 0.4f, 1f),
				ItemCard.AntiAirGun, ItemCard.Autogun, ItemCard.PlasmaGun));

		itemList.add(new ShopItemBox(this, new Color(0.6509804f, 0.6509804f, 0.34901962f, 1.0f), new Color(0.27450982f, 0.34901962f, 0.4f, 1f),
				ItemCard.WhackHammer, ItemCard.KettleBell, ItemCard.TennisBallCannon));

		itemList.add(new ShopItemBox(this, new Color(0.6509804f, 0.6509804f, 0.34901962f, 1.0f), new Color(0.27450982f, 0.34901962f, 0.4f, 1f),
				ItemCard.TrailingBomb, ItemCard.FreezeGun, ItemCard.Missile));

		// SpeechText is global. Its state is captured here, after the shop settings below are
		// applied, and load restores the captured state.
		SpeechText.setFont(FontRegistry.get("boogaloo"));
		SpeechText.setColor(0f, 0f, 0f, 1f);
		SpeechText.setLayout(448f, 8f);
		SpeechText.setPosition(0f, 0f);
		SpeechText.setSound("jepa", 0.1f);
		savedAudio = SpeechText.saveState();

	}

	/**
	 * The name is matched after removing spaces and apostrophes and lower-casing it, so "Action
	 * Shotgun" looks up the node actionshotgun. Tabs and double spaces are stripped from the text
	 * found. With no match, a fixed apology text is returned instead.
	 */
	private String getItemText(String itemName) {
		itemName = itemName.replace(" ", "");
		itemName = itemName.replace("'", "");
		itemName = itemName.toLowerCase();

		for (PrefsNode typeNode : itemData.getChildren()) {
			if (typeNode.getName().equals(itemName)) return (typeNode.getText().replaceAll("\t", "")).replaceAll("  ", "");
		}
		System.out.println("could not find item text for:" + itemName);
		return "Whoops, I seem to have lost my documents on this item. Man, I gotta clean this place up. \n[App Error]";
	}

	/**
	 * Shows a random child of the buy or sell node. If the node is missing, speech is only
	 * cleared. A present node needs at least one child, because nextInt(0) throws.
	 */
	void playShopkeeperLine(boolean buy) {
		SpeechText.clear();
		PrefsNode thanks;
		if (buy) {
			thanks = this.itemData.getChild("shopKeeperBuy");
		} else {
			thanks = this.itemData.getChild("shopKeeperSell");
		}
		if (thanks != null) {
			SpeechText.show(thanks.getChildAt(Game.random.nextInt(thanks.getChildCount())).getText(), 0.02f, true);
		}

	}

	@Override
	public void onBackKey() {
		// While a child screen is showing, the call is forwarded to it. Otherwise closing starts.
		// openTimer = 2 is already past the 0.5 threshold in onUpdate, so layout.reset begins on the
		// next update.
		if (isShowingChild) {
			updateChild();
		} else {
			closing = true;
			openTimer = 2;
			ScreenStack.pendingScreen = "backFromShop";
		}
	}

	@Override
	protected void unload() {
		layout.dispose();
	}

	/**
	 * Undoes what onItemSelected set: no buy button, no tooltip, no selection, and idleTime back
	 * to 0.
	 */
	@Override
	public void onSelectionCleared() {
		removeElement(buyButton);
		idleTime = 0f;
		if (selectedItem != null) {
			selectedItem.setTooltip(null);
		}
		this.selectedCard = null;
		this.selectedItem = null;
	}

	@Override
	protected void draw() {
		SpriteBatch batch = graphics.beginBatch();
		layout.draw(batch);
		itemList.draw(batch);
		graphics.endBatch();
	}

	@Override
	public Lifecycle getBackground() {
		return BackgroundType.GameMenu.getInstance();
	}

	@Override
	public int getOrder() {
		return 500;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Keeps at most one row flipped: every other flipped ShopItemBox is cleared before the chosen
	 * row is snapped into view.
	 */
	@Override
	public void onItemSelected(ShopItemView item, ShopItemBox card) {
		for (Element child : itemList) {
			if (child != card && child instanceof ShopItemBox) {
				ShopItemBox shopCard = (ShopItemBox) child;
				if (shopCard.isFlipped()) {
					shopCard.clearSelection();
				}
			}
		}

		itemList.snapToItem(card);
		// An unowned item gets the buy button as its tooltip and on screen. An owned item loses
		// the button.
		if (!item.isOwnedState()) {
			item.setTooltip(buyButton);
			addElement(buyButton);
		} else {
			removeElement(buyButton);
		}
		this.selectedCard = card;
		this.selectedItem = item;
		idleTime = 0f;
		SpeechText.clear();
		SpeechText.show(getItemText(item.getName()), 0.02f, true);

	}

	/**
	 * Resets the close state so that a reopened shop runs its close sequence from the start, and
	 * rebuilds the layout.
	 */
	@Override
	protected void load() {
		finished = false;
		closing = false;
		closeTimer = 0;
		openTimer = 0;
		layout.buildLayout();
		SpeechText.restoreState(savedAudio);
	}

	@Override
	protected void onResume(boolean wasShowingChild, int actionCode) {
	}

	/**
	 * On every activation, shows a leaderboard banner at the bottom left, refreshes the currency
	 * text and starts the shop music.
	 */
	@Override
	public void onActivated() {
		BannerConfigBuilder bannerConfig = new BannerConfigBuilder();
		bannerConfig.setHAlign(BannerConfig.HAlign.LEFT);
		bannerConfig.setVAlign(BannerConfig.VAlign.BOTTOM);
		bannerConfig.setType(BannerConfig.Type.LEADERBOARD);

		Game.getInstance().platform.getAdManager().showBanner(bannerConfig.build());
		refreshDiamonds();
		MusicPlayer.play("shop", true);
	}

	public void refreshDiamonds() {
		int c = Currency.toValue(TournamentGame2.saveGame.d1, TournamentGame2.saveGame.d2);

		// %,d adds the default locale's grouping separators; for example, 12345 becomes 12,345 in
		// an English locale. The half-width lets PulsingDiamondButton center the text.
		priceText = String.format("%,d", c);
		priceTextHalfWidth = font.getBounds(priceText).width / 2f;

	}

	@Override
	protected void onTouchDown(float x, float y) {
		// y is flipped as Gdx.graphics.getHeight() - y before it reaches the list, in all three touch handlers.
		itemList.touchDown(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	protected void onTouchDragged(float x, float y) {
		itemList.touchDragged(x, Gdx.graphics.getHeight() - y);

	}

	@Override
	protected void onTouchUp(float x, float y) {
		itemList.touchUp(x, Gdx.graphics.getHeight() - y);

	}

	@Override
	protected void onUpdate(float delta) {

		// Clamping delta keeps a long frame from jumping the list, the layout and the close
		// timers: a 0.1 s frame advances them by only 0.02 s.
		if (delta > 0.02f) delta = 0.02f;
		itemList.update(delta);
		layout.update(delta);
		// Speech advances only once the selected row has stopped moving, so the description plays
		// after the snap ends.
		if (this.selectedCard != null && !selectedCard.isMoving()) {
			if (!SpeechText.isDone()) {
				SpeechText.update(delta);
				idleTime += delta;
			} else {
				idleTime = 0f;
			}
		}
		// Once openTimer passes 0.5, layout.reset is called on every update. finished, which
		// isVisible returns, becomes true after closeTimer passes a further 0.5 s.
		if (closing) {
			openTimer += delta;
			if (openTimer > 0.5f) {
				layout.reset();

				closeTimer += delta;
				if (closeTimer > 0.5f) {
					finished = true;
				}
			}
		}

	}

}
