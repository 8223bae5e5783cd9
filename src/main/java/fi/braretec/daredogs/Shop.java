/*
 * Runs the upgrade shop screen, where the player scrolls a carousel of engines, armor and weapons
 * and buys them with gold. A catalog of entries holds each item's text, unlock level, cost and
 * bought state. populateItems fills the carousel with unlocked, unowned items; tier 2 and 3
 * engines and armor appear only once the previous tier is owned. Swipes move the carousel, and
 * selecting an item makes the shopkeeper Logan read its text via Textplayback. The buy button
 * opens a confirm popup (id 1) or a not-enough-gold popup (id 2), and popupClosed acts on the
 * answer. A static flag lets other code request a full reset, which is applied on the next update.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Library.Textplayback;
import fi.braretec.daredogs.SelectableWeapons.SelectableWeaponType;
import fi.braretec.daredogs.SelectableWeapons.WeaponIcon;
import fi.braretec.daredogs.managers.SoundManager;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.ui.StageButton;

public class Shop extends Screen {

	/**
	 * Set only by itemTextInfo.select(true) and cleared by reset; while null, no cash or cost is
	 * drawn and buying does nothing.
	 */
	private itemTextInfo selectedItem;
	/**
	 * Reused for hit-testing the swipe area and recomputed on every touch, so it follows the
	 * current screen scaling.
	 */
	private Rectangle boundingShape = new Rectangle(0, 0, 1, 1);
	private float touchX;
	private float moveX;
	private boolean slidingStarted;
	private BraretecAnimation background;
	private BraretecAnimation loganTalks;
	private BraretecAnimation loganWelds;
	private boolean loganIsWelding;
	private boolean loganFinishedTalking;
	/**
	 * Drives the talk and weld animation frames, and after speech also times the idle and weld
	 * cycle.
	 */
	private float loganTalkTime;
	private String loganSayThis;
	private static boolean resetShop;
	/**
	 * Inner class, not static, because select writes the Shop's selectedItem and calls loganTalk.
	 */
	private class itemTextInfo {

		private final SelectableWeaponType type;
		public final String infoText;
		public boolean bought;
		public final int cost;
		public final int unlockedAtLevel;
		private boolean selected;

		public itemTextInfo(SelectableWeaponType type, String info, int unlockedAt, int cost) {
			this.type = type;
			this.infoText = info;
			this.cost = cost;
			this.unlockedAtLevel = unlockedAt;
			// Leaves bought false when no game is loaded; reset calls checkBought again later.
			checkBought();
		}

		/**
		 * Deselecting only clears the flag; selectedItem keeps pointing here until another entry
		 * is selected or the shop resets.
		 */
		public void select(boolean b) {
			selected = b;
			if (selected) {
				selectedItem = this;
				loganTalk(this.infoText);
			}
		}

		public void checkBought() {
			if (GameProgression.currentGame != null)
				bought = GameProgression.currentGame.itemIsBought(this.type.ordinal());
		}
	}

	/**
	 * Unordered libGDX Array, with initial capacity 20 and typed storage for itemTextInfo.
	 */
	private final Array<itemTextInfo> itemsInfo;
	private BraretecAnimation purchased;

	public Shop() {

		// The names given here are the strings buttonTouched compares against; the negative x
		// scale mirrors the sprite.
		StageButton continueButton = new StageButton(60, 70, "continueButton");
		continueButton.setBoundingShape(10, 20, 100, 100);
		continueButton.setScale(-0.9f, 0.9f);
		addButton(continueButton);

		// Placed from Settings.width, so the screen size must already be set when the Shop is
		// constructed.
		StageButton buy = new StageButton(Settings.width - 60, 70, "clickToBuy");
		buy.setBoundingShape(Settings.width - 60 - 50, 20, 100, 100);
		buy.setScale(0.9f, 0.9f);
		addButton(buy);

		selectedItem = null;

		itemsInfo = new Array<itemTextInfo>(false, 20, itemTextInfo.class);

		// Arguments after the text are the level the item unlocks at, then its cost in gold.
		itemsInfo.add(new itemTextInfo(SelectableWeaponType.Engine1,
				"Want more speed? Let me change your engine and enhance your planes performance by 10%", 0, 2000));
		itemsInfo.add(new itemTextInfo(SelectableWeaponType.Engine2,
				"Need more kick? Let me change your engine and enhance your planes performance by 15%", 3, 2500));
		itemsInfo.add(new itemTextInfo(SelectableWeaponType.Engine3,
				"Need more speed? Let me change your engine and enhance your planes performance by 20%", 6, 3000));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.Armor1,
				"Need your plane more durable? I can modify your armor and increase health by 10%", 0, 2000));
		itemsInfo.add(new itemTextInfo(SelectableWeaponType.Armor2,
				"Things are getting rough out there. I can modify your armor and increase health by 15%", 3, 2500));
		itemsInfo.add(new itemTextInfo(SelectableWeaponType.Armor3,
				"Tough battles yet to come! I can modify your armor and increase health by 20%", 6, 3000));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.ActionShotgun, "The Action Shotgun, lock and load!", 0,
				1500));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.GrenadeLauncher,
				"Nice Choice Youngster! The grenadelauncher is a handy weapon.", 0, 2800));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.SawedOffShotgun,
				"Baboom! Your aim does not matter with this little fellow.", 0, 2150));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.WhackHammer,
				"Whack-a-dog, this hammer gives your playmate a good punch!", 3, 1600));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.TennisBallCannon,
				"Load this beauty up with some tennisballs, aim for the snout and shoot!", 3, 2450));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.KettleBell,
				"Want your dog to stay put? A leash and a weight is always a good combination.", 6, 2150));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.FreezeGun,
				"Brr! This weapon chills you right to the bone!", 6, 2500));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.Missile,
				"Precise and deadly, better be careful with these babies!", 10, 5690));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.TrailingBomb,
				"Drop some bombs and watch them sniff their way to the target.", 5, 2200));

		itemsInfo.add(new itemTextInfo(SelectableWeaponType.Autogun, "Effective and precise, the Autogun packs a good punch!", 12, 3650));
		itemsInfo.add(new itemTextInfo(SelectableWeaponType.AntiAirGun,
				"Turn up the radio! It is raining dogs, hallelujah!", 12, 3150));
		itemsInfo.add(new itemTextInfo(SelectableWeaponType.PlasmaGun,
				"Soup of the day, Plasma! Sure to bring a bitter taste to your opponent.", 15, 4150));

		

	}

	/**
	 * Needs GameProgression.currentGame to be non-null. For example, at level 3 with Engine1
	 * owned, Engine2 (unlocks at 3) is shown, but Engine3 (unlocks at 6) is not.
	 */
	private void populateItems() {
		SelectableWeapons.clearAllWeapons();
		for (itemTextInfo item : itemsInfo) {
			if (GameProgression.getLevel() >= item.unlockedAtLevel) {
				int itemNr = item.type.ordinal();
				if (GameProgression.currentGame.itemIsBought(itemNr) == false) {

					if (item.type == SelectableWeaponType.Engine2) {// if
																	// engine1
																	// is not
																	// bought,
																	// you can
																	// not
																	// buy
																	// engine2
						if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Engine1.ordinal()))
							SelectableWeapons.enableWeapon(item.type);
					} else if (item.type == SelectableWeaponType.Engine3) {
						if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Engine2.ordinal()))
							SelectableWeapons.enableWeapon(item.type);
					}

					else if (item.type == SelectableWeaponType.Armor2) {// if
																	// Armor1
																	// is not
																	// bought,
																	// you can
																	// not
																	// buy
																	// Armor2
						if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Armor1.ordinal()))
							SelectableWeapons.enableWeapon(item.type);
					} else if (item.type == SelectableWeaponType.Armor3) {
						if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Armor2.ordinal()))
							SelectableWeapons.enableWeapon(item.type);
					}
					

					else
						SelectableWeapons.enableWeapon(item.type);

				}
			}
		}
	}

	/**
	 * Bought flags are refreshed before populateItems so they agree with the saved game. The
	 * carousel is filled before its animations load and before it is sorted and sized. moveX is
	 * then aligned to the randomly chosen item so the carousel does not jump on the first update.
	 */
	private void reset() {
		for (itemTextInfo item : itemsInfo) {
			item.checkBought();
		}
		populateItems();
		SelectableWeapons.loadAllWeaponsAnimations();
		SelectableWeapons.sortAndSetSize(250, 120, 390, 320);

		SelectableWeapons.setRandomItemPosition();
		moveX = SelectableWeapons.getCurrentSelectedItemPos(500);
		selectedItem = null;
		// An empty carousel means every unlocked item is owned or its earlier tier is missing.
		if (SelectableWeapons.weapons.size == 0)
			loganTalk("Looks like you own everything I have to offer for now. Come back later to find new items!");
		else
			loganTalk("Welcome to my shop youngster! Feel free to take a look at my current stock.");

	}

	/**
	 * Restarts the talking animation and the text typing. select sets selectedItem before calling
	 * this, so item descriptions are placed lower (y 100) than the welcome lines (y 130).
	 */
	private void loganTalk(String s) {
		loganFinishedTalking = false;
		loganIsWelding = false;
		loganTalkTime = 0;
		loganSayThis = s;
		Textplayback.clear();
		if (selectedItem == null) {
			Textplayback.setPosition(150, 130);
			Textplayback.setSize(500, 3);
		} else {
			Textplayback.setPosition(150, 100);
			Textplayback.setSize(500, 3);
		}
		Textplayback.setFont(Assets.white);
		Textplayback.setTaken(loganSayThis, 0.03f, true);

	}

	private void updateLoganSpeech(float delta) {
		Textplayback.update(delta);
		// Mirrors the typing state each frame; update uses it to start the idle and weld cycle.
		this.loganFinishedTalking = Textplayback.getDoneWithText();
	}

	@Override
	public void draw() {
		// Draw order sets the layering: background, Logan, speech, item details, the clipped
		// carousel, then buttons on top.
		SpriteBatch gamebatch = gameGfx.beginGuiBatching();
		background.draw(0, 485, 200, 1, 1.02f, 0, gamebatch);

		// While speaking, the talk animation advances; afterwards he welds or holds the first talk
		// frame.
		if (!loganFinishedTalking)
			loganTalks.draw(loganTalkTime, 125, 305, gamebatch);
		else if (loganIsWelding)
			loganWelds.draw(loganTalkTime, 125, 305, gamebatch);
		else
			loganTalks.draw(0, 125, 305, gamebatch);

		Textplayback.render(150, 100, gamebatch);

		if (selectedItem != null) {
			Assets.gold.draw(gamebatch, "Cash:" + GameProgression.currentGame.gold, 480, 130);
			SelectableWeapons.drawCurrentItemPositionNameWhitoutBounds(150, 130, Assets.gold, gamebatch);
			Assets.gold.draw(gamebatch, "Cost:" + selectedItem.cost, 430, 260);
		}
		// The carousel is clipped to a 335 by 160 box at (340, 235) in design coordinates.
		drawAllWithScissors(340, 235, 335, 160, gamebatch);
		drawAllButtons();
		gameGfx.endBatching();
	}

	/**
	 * The batch is ended before each GL scissor change so queued sprites flush under the right
	 * clip state. translateXpos and translateYpos turn design units into screen pixels for
	 * glScissor.
	 */
	private void drawAllWithScissors(int x, int y, int w, int h, SpriteBatch gamebatch) {
		gamebatch.end();
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor((int) Assets.translateXpos(x), (int) Assets.translateYpos(y),
				(int) (Assets.translateXpos(w)),(int) ( Assets.translateYpos(h)));// x,y,width,height
		gamebatch.begin();

		for (SelectableWeapons.WeaponIcon weapon : SelectableWeapons.weapons) {
			weapon.draw(gamebatch);
			// populateItems leaves out owned items, so this owned overlay shows only for items
			// bought since the last reset.
			if (itemBough(weapon.type))
				purchased.drawClipping(0, weapon.x, weapon.y, 1.3f, 1.3f, 0, gamebatch);

		}
		gamebatch.end();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		gamebatch.begin();

	}

	/**
	 * Linear search of the catalog; returns false for a type that has no entry.
	 */
	private boolean itemBough(SelectableWeaponType type) {
		for (itemTextInfo i : itemsInfo) {
			if (i.type == type)
				return i.bought;
		}
		return false;
	}

	/**
	 * Each animation is reloaded only when missing or disposed, so re-entering the screen reuses
	 * live assets.
	 */
	@Override
	protected void loadCustom() {
		if (background == null || background.getDisposed())
			background = BraretecAssetLibrary.getAnimation("shopBackground", true);

		if (loganTalks == null || loganTalks.getDisposed())
			loganTalks = BraretecAssetLibrary.getAnimation("loganTalks", true);

		if (loganWelds == null || loganWelds.getDisposed())
			loganWelds = BraretecAssetLibrary.getAnimation("LoganWelding", true);

		if (purchased == null || purchased.getDisposed())
			purchased = BraretecAssetLibrary.getAnimation("owned", true);

	}

	/**
	 * Assumes loadCustom has run, because every animation is dereferenced without a null check.
	 */
	@Override
	protected void cleanupCustom() {
		background.setOptimize(false);
		background.disposePixmaps();
		loganTalks.setOptimize(false);
		loganTalks.disposePixmaps();
		loganWelds.setOptimize(false);
		loganWelds.disposePixmaps();
		purchased.setOptimize(false);
		purchased.disposePixmaps();
		SelectableWeapons.clearAllWeapons();

	}

	@Override
	public void buttonTouched(String name) {
		if (name.equals("continueButton")) {
			Game.gameState = GameState.FADEOUT;
			Game.nextState = GameState.CHOOSECHAR;

		}
		// Buying needs a selected, unowned item. A cost of 0 means the carousel item has no
		// catalog entry, and nothing opens then. Gold is checked here, not when the popup is
		// confirmed.
		if (name.equals("clickToBuy")) {
			if (selectedItem != null && selectedItem.bought == false) {
				int cost = findItemCost();

				if (cost > 0) {
					if (GameProgression.currentGame.gold >= cost) {
						openPopup("Do you want to buy this item?\n"
								+ SelectableWeapons.getCurrentSelectedItem().getName() + "\nCosts:" + cost, 1);
					} else {
						openPopup("You do not have enough gold!\n\nGet more gold?", 2);
					}

				}
			}
		}

	}

	/**
	 * Looks up the carousel's current item, not selectedItem; selectNewItem keeps the two in step.
	 */
	private int findItemCost() {
		for (itemTextInfo info : itemsInfo) {
			if (info.type == SelectableWeapons.getCurrentSelectedItem().type) {
				return info.cost;
			}
		}
		return 0;
	}

	@Override
	protected void update(float deltaTime) {
		// The reset requested through the static flag runs at the start of the frame, before
		// speech and positions update.
		if (resetShop){
			reset();
			selectedItem= null;
			resetShop = false;
		}
		updateLoganSpeech(deltaTime);
		if (loganFinishedTalking) {
			loganTalkTime += deltaTime;
			if (loganIsWelding == false) {
				// After each second of idle, a random roll may start welding. A weld lasts 5
				// seconds, then the timer drops to -5, giving 6 seconds before the next roll.
				if (loganTalkTime > 1) {
					loganIsWelding = random.getChance();
					loganTalkTime = 0;
				}
			} else {
				if (loganTalkTime > 5) {
					loganIsWelding = false;
					loganTalkTime = -5;
				}
			}
		}

		// Called every frame, so the carousel eases toward moveX.
		SelectableWeapons.UpdatePositions(moveX);

	}

	@Override
	protected void touchDownCustom(float x, float y) {

		// The swipe area is (0, 150) with size 800 by 330 in design units. Touch y is flipped
		// because the rectangle uses a bottom-left origin.
		boundingShape.lowerLeft.x = Assets.translateXpos(0);
		boundingShape.lowerLeft.y = Assets.translateYpos(150);
		boundingShape.width = Assets.translateXpos(800);
		boundingShape.height = Assets.translateYpos(330);
		if (boundingShape.overlapPoint(x, Gdx.graphics.getHeight() - y)) {
			touchX = x;

			slidingStarted = true;
		}
	}

	@Override
	public void touchDraggedCustom(float x, float y) {
		boundingShape.lowerLeft.x = Assets.translateXpos(0);
		boundingShape.lowerLeft.y = Assets.translateYpos(150);
		boundingShape.width = Assets.translateXpos(800);
		boundingShape.height = Assets.translateYpos(330);
		if (boundingShape.overlapPoint(x, Gdx.graphics.getHeight() - y)) {
			// A drag that starts outside the area and moves into it begins the slide at the entry
			// point.
			if (!slidingStarted) {
				slidingStarted = true;
				touchX = x;

			}
			// Drag distance is added to the current item's resting position, so the carousel
			// follows the finger.
			moveX = x - touchX + SelectableWeapons.getCurrentSelectedItemPos(500);

		}
	}

	@Override
	protected void touchUpCustom(float x, float y) {
		if (slidingStarted) {
			slidingStarted = false;
			// Positive when the finger moved left. For example, a drag from 400 to 250 gives 150,
			// which moves to the next item if the translated value passes 80.
			float speed = touchX - x;

			if (Assets.translateXpos(Math.abs(speed)) > 80) {
				SelectableWeapons.moveToNextItem(speed);
				moveX = SelectableWeapons.getCurrentSelectedItemPos(500);
				if (SelectableWeapons.weapons.size > 0)
					selectNewItem();
			}

		}
		// Always snaps back to the current item's resting position, including after short drags
		// that did not change the item.
		moveX = SelectableWeapons.getCurrentSelectedItemPos(500);

	}

	/**
	 * Clears every entry, then selects the match; that select call sets selectedItem and makes
	 * Logan read the item's text.
	 */
	private void selectNewItem() {
		WeaponIcon w = SelectableWeapons.getCurrentSelectedItem();

		for (itemTextInfo info : itemsInfo) {
			info.select(false);
			if (info.type == w.type) {
				info.select(true);
			}

		}
	}

	@Override
	protected void popupClosed(boolean answer, int id) {
		// Confirmed purchase: the entry is marked bought, the game records it, and the cost is
		// taken from the gold. Enough gold was checked when the popup was opened.
		if (answer && id == 1) {
			int itemNr = selectedItem.type.ordinal();
			selectedItem.bought = true;
			GameProgression.currentGame.boughtItem(itemNr);
			GameProgression.currentGame.gold -= findItemCost();
			SoundManager.playBoughtItem();

		} else if (answer && id == 2) {
			// Goes to the in-app purchase state, with the shop as the state to come back to.
			Game.gameState = GameState.INAPPPURCHASE;
			Game.nextState = GameState.SHOP;

		}

	}

	/**
	 * Static, so it can be called without a Shop instance; the reset happens on the next update.
	 */
	public static void resetShop() {
		resetShop = true;
	}

}
