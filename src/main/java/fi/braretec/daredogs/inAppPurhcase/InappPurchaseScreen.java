package fi.braretec.daredogs.inAppPurhcase;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.GameState;
import fi.braretec.daredogs.Screen;
import fi.braretec.daredogs.Settings;
import fi.braretec.daredogs.ui.StageButton;

/**
 * The store: characters and gold bought through the platform's billing. Each item is a button
 * whose animation has the item's id as its name. Whoever opens the store sets Game.nextState, the
 * screen to go back to.
 */
public class InappPurchaseScreen extends Screen {

	private static final String[] items = { "character_bundle", "character_ronya", "character_rascal", "character_indie",
			"gold_one_dollar", "gold_30k", "gold_5_dollar" };
	private static final String[] labels = { "All characters", "Ronya", "Rascal", "Indie", "10000 gold", "30000 gold", "80000 gold" };

	private final inAppPurchaseRequests purchase;
	private final StageButton[] itemButtons;
	private String currency;
	// Set on the UI thread by the callback, read by update on the game thread.
	private volatile String requestAnswer;

	/**
	 * A purchase request replaces the activity's default callback with this one, so this one grants
	 * what was bought.
	 */
	private final inAppPurchaseCallback callback = new inAppPurchaseCallback() {

		@Override
		public void purchaseStateChanged(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {
			if (purchaseState == PurchaseState.PURCHASED) {
				GameProgression.purchasedAnItem(itemId);
			} else if (purchaseState == PurchaseState.REFUNDED) {
				GameProgression.refundedAnItem(itemId);
			}
		}

		@Override
		public void purchaseRequestStateChanged(String responseCode) {
			requestAnswer = responseCode;
		}

		@Override
		public void transactionsRestored(String responseCode) {
		}
	};

	public InappPurchaseScreen(inAppPurchaseRequests purchase) {
		this.purchase = purchase;
		itemButtons = new StageButton[items.length];
		// Characters on the upper row, gold on the lower one.
		for (int i = 0; i < items.length; i++) {
			float x = i < 4 ? 115 + i * 190 : 210 + (i - 4) * 190;
			float y = i < 4 ? 320 : 160;
			itemButtons[i] = new StageButton(x, y, items[i]);
			itemButtons[i].setBoundingShape(x - 75, y - 50, 150, 100);
			addButton(itemButtons[i]);
		}
		StageButton back = new StageButton(Settings.width - 60, 55, "continueButton");
		back.setBoundingShape(Settings.width - 60 - 50, 5, 100, 100);
		back.setScale(0.7f, 0.7f);
		addButton(back);
	}

	/** What an item gives, as the store and the thank-you notification show it. */
	public static String describe(String itemId) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(itemId))
				return labels[i];
		}
		return itemId;
	}

	/** Leaves the store to the screen its opener set in Game.nextState. */
	public void back() {
		Game.gameState = GameState.FADEOUT;
	}

	@Override
	public void buttonTouched(String name) {
		if (name.equals("continueButton")) {
			back();
		} else if (purchase.internetConnectionAvailable() && purchase.inAppBillingSupported()) {
			purchase.requestPurchase(name, callback);
		} else {
			openPopup("The store can't be reached. Please check your internet connection.", 1);
		}
	}

	@Override
	protected void update(float deltaTime) {
		String answer = requestAnswer;
		if (answer != null) {
			requestAnswer = null;
			// RESULT_OK only means the store took the request; the purchase itself comes later.
			if (answer.equals("RESULT_USER_CANCELED"))
				openPopup("The purchase was canceled.", 2);
			else if (answer.equals("RESULT_ITEM_UNAVAILABLE"))
				openPopup("This item is not available.", 2);
			else if (!answer.equals("RESULT_OK"))
				openPopup("The store is not available right now. Please try again later.", 2);
		}
	}

	@Override
	public void draw() {
		SpriteBatch gamebatch = gameGfx.beginGuiBatching();
		drawAllButtons();
		drawCentered(gamebatch, "Store", 450);
		for (int i = 0; i < itemButtons.length; i++) {
			drawCentered(gamebatch, labels[i], itemButtons[i].getX(), itemButtons[i].getY() - 60);
		}
		if (currency != null)
			drawCentered(gamebatch, "Prices in " + currency + " are shown at checkout", 40);
		gameGfx.endBatching();
	}

	private void drawCentered(SpriteBatch gamebatch, String text, float y) {
		drawCentered(gamebatch, text, Settings.width / 2, y);
	}

	private void drawCentered(SpriteBatch gamebatch, String text, float x, float y) {
		BitmapFont.TextBounds b = Assets.white.getBounds(text);
		Assets.white.draw(gamebatch, text, x - b.width / 2, y);
	}

	@Override
	protected void loadCustom() {
		currency = null;
		if (Settings.locals != null) {
			try {
				currency = Settings.locals.getCurrencySymbol();
			} catch (IllegalArgumentException e) {
				// the locale has no country, so no currency
			}
		}
	}

	@Override
	protected void cleanupCustom() {
	}

	@Override
	protected void touchDownCustom(float x, float y) {
	}

	@Override
	protected void touchUpCustom(float x, float y) {
	}

	@Override
	public void touchDraggedCustom(float x, float y) {
	}

	@Override
	protected void popupClosed(boolean answer, int id) {
	}
}
