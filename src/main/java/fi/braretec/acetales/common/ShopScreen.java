/*
 * A dialog showing a vertical scroll list inside a popup frame. requestPrices starts an
 * asynchronous SKU query at most once every five minutes and otherwise calls listener.onStop.
 * onUpdate polls the query each frame and caches non-empty prices of eligible products under
 * "price" by product id. A release on the popup's tap area closes the dialog, calls
 * listener.onStart and disposes the popup. A subclass must assign popup, and listener must be set,
 * before touches, the back key or price results arrive.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Display;
import fi.braretec.framework.Game;
import fi.braretec.framework.billing.SkuDetails;
import fi.braretec.framework.cache.FastCache;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ShopScreen extends DialogScreen {

	private ResultProvider listener;
	public final ScrollList scrollList;
	protected PopupFrame popup;
	/**
	 * Holds the running query until its result has been handled, and is null otherwise.
	 */
	protected Future<List<SkuDetails>> pendingPrices;
	
	public ShopScreen() {
		super(null, null, null);
		Rectangle popupBounds = new Rectangle(165,80,465,360);
		Rectangle listShape = new Rectangle(0,40, Display.worldToScreenX(500), Display.worldToScreenY(420));
		scrollList = new ScrollList(popupBounds, listShape, Mode.Vertical,
				FillStrategy.FromTop);
		scrollList.setContentOffset(-10,-10);
		scrollList.setOrigin(0, 30);
		scrollList.scrollBy(450, 80);
		scrollList.setPosition(163, 60);
	}

	protected void setListener(ResultProvider listener) {
		this.listener = listener;
	}

	@Override
	public void onBackKey() {
		active = false;
		popup.dispose();
	}


	@Override
	protected void onUpdate(float delta) {
		this.scrollList.update(delta);
		// Checking isDone first keeps get from blocking the frame.
		if (pendingPrices!=null && pendingPrices.isDone()) {
			try {
				FastCache cache = Game.getInstance().getCache();
				for (SkuDetails d : this.pendingPrices.get()) {
					if (Game.debug)
						System.out.println(d);
					// The test product id is skipped, and the listener decides which of the other
					// products count.
					if (!d.productId.equals("android.test.purchased") && listener.isEligible(d)) {
						// Null or empty prices are not cached, so a value cached earlier stays.
						if (d.price != null && d.price.length() > 0)
							cache.put("price", d.productId,
									d.price);
					}
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			// Cleared after success or failure alike, so each result is handled only once.
			this.pendingPrices = null;
		}
	}

	@Override
	public void onActivated() {
		Game.getInstance().platform.getUi().hide();
	}

	@Override
	protected void onTouchDown(float x, float y) {
		// The list takes y subtracted from Gdx.graphics.getHeight(); the popup below gets raw y and converts it
		// itself.
		scrollList.touchDown(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	public void onTouchDragged(float x, float y) {
		scrollList.touchDragged(x, Gdx.graphics.getHeight() - y);	
	}

	@Override
	protected void onTouchUp(float x, float y) {
		scrollList.touchUp(x, Gdx.graphics.getHeight() - y);
		// The popup is given raw y because it flips the coordinate itself.
		popup.touchUp(x, y);
		if(popup.isTapped()) {
			active = false;
			listener.onStart();
			popup.dispose();
		} 
	}


	protected void requestPrices() {
		// 300000 ms is five minutes. The time is stored before querying, so any call within that
		// window goes to onStop instead.
		if (Game.millisSince("fetchSkuPricesFromPopupKey") > 300000) {
			Game.storeTime("fetchSkuPricesFromPopupKey");
			pendingPrices = Game.getInstance().platform
					.getBilling().querySkuDetails(listener.getLabels());
		} else {
			listener.onStop();
		}
	
	}

}
