package fi.braretec.daredogs.managers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.items.Coin;
import fi.braretec.daredogs.items.PopupItem;

/**
 * The pick-ups lying in the level and the floating gold texts. Items are updated by their owners
 * (the map elements that spawn them); here they are drawn, kept in a grid of cells and handed to
 * the units that touch them.
 */
public class PopupManager {

	public static final CollisionMap<PopupItem> popupMap = new CollisionMap<PopupItem>();

	public static final Pool<Coin> coinPool = new Pool<Coin>(30) {
		@Override
		protected Coin newObject() {
			return new Coin();
		}
	};

	private static final Array<PopupItem> popups = new Array<PopupItem>(true, 30, PopupItem.class);

	/** Seconds a gold text floats. */
	private static final float cashTextTime = 1.5f;

	private static class CashText {
		BraretecAnimation animation;
		float x, y, time;
	}

	private static final Array<CashText> cashTexts = new Array<CashText>(false, 10, CashText.class);
	private static final Pool<CashText> cashTextPool = new Pool<CashText>(10) {
		@Override
		protected CashText newObject() {
			return new CashText();
		}
	};

	private static BraretecAnimation cash20, cash50, cash100, cash1000;

	public static void add(PopupItem item) {
		popups.add(item);
		if (popupMap.map != null) {
			popupMap.map.add(popupMap.map.getXIndex(item.getPositionX()), popupMap.map.getYIndex(item.getPositionY()), item);
		}
	}

	/** Draws the live items and the gold texts, and drops the collected items. */
	public static void updatePopups(float deltaTime) {
		final CollisionMap.Grid<PopupItem> map = popupMap.map;
		// Items can move (a falling money bag), so the grid is filled again every frame.
		if (map != null) map.clear();
		int i = 0;
		while (i < popups.size) {
			final PopupItem item = popups.items[i];
			if (item.isCollected()) {
				popups.removeIndex(i);
			} else {
				item.draw();
				if (map != null) map.add(map.getXIndex(item.getPositionX()), map.getYIndex(item.getPositionY()), item);
				i++;
			}
		}

		i = 0;
		while (i < cashTexts.size) {
			final CashText t = cashTexts.items[i];
			t.time += deltaTime;
			if (t.time > cashTextTime) {
				cashTexts.removeIndex(i);
				cashTextPool.free(t);
			} else {
				t.y += 60 * deltaTime;
				DrawBuffer.setHascolor(true);
				DrawBuffer.setColor(1, 1, 1, 1 - t.time / cashTextTime);
				t.animation.drawOrderDraw(t.time, t.x, t.y, 1, 1, 0);
				DrawBuffer.setHascolor(false);
				i++;
			}
		}
	}

	/** Gives the unit every item it touches. */
	public static void checkCollisions(Unit unit) {
		final CollisionMap.Grid<PopupItem> map = popupMap.map;
		if (map == null || unit.getDied()) return;
		final int cx = map.getXIndex(unit.getPositionX());
		final int cy = map.getYIndex(unit.getPositionY());
		for (int x = Math.max(cx - 1, 0); x <= Math.min(cx + 1, map.sizeX - 1); x++) {
			for (int y = Math.max(cy - 1, 0); y <= Math.min(cy + 1, map.sizeY - 1); y++) {
				final Array<PopupItem> cell = map.getCell(x, y);
				for (int k = 0; k < cell.size; k++) {
					final PopupItem item = cell.get(k);
					if (!item.isCollected() && unit.bShape.overlapPoint(item.bShape)) {
						item.pickUp(unit);
					}
				}
			}
		}
	}

	/** Shows amount as a gold text rising from position (20, 50, 100 or 1000). */
	public static void addCashText(int amount, Vector2 position) {
		BraretecAnimation animation;
		if (amount >= 1000) animation = cash1000;
		else if (amount >= 100) animation = cash100;
		else if (amount >= 50) animation = cash50;
		else animation = cash20;
		if (animation == null) return;

		final CashText t = cashTextPool.obtain();
		t.animation = animation;
		t.x = position.x;
		t.y = position.y + 50;
		t.time = 0;
		cashTexts.add(t);
	}

	public static void loadCashTexts() {
		cash20 = BraretecAssetLibrary.getAnimation("cash20", false);
		cash50 = BraretecAssetLibrary.getAnimation("cash50", false);
		cash100 = BraretecAssetLibrary.getAnimation("cash100", false);
		cash1000 = BraretecAssetLibrary.getAnimation("cash1000", false);
	}

	/** Forgets every item and text; the items belong to the map elements that spawned them. */
	public static void cleanup() {
		popups.clear();
		while (cashTexts.size > 0) {
			cashTextPool.free(cashTexts.pop());
		}
		if (popupMap.map != null) {
			popupMap.map.clear();
		}
	}

	public static void dispose() {
		cleanup();
		if (cash20 != null) cash20.releaseAsset();
		if (cash50 != null) cash50.releaseAsset();
		if (cash100 != null) cash100.releaseAsset();
		if (cash1000 != null) cash1000.releaseAsset();
		cash20 = null;
		cash50 = null;
		cash100 = null;
		cash1000 = null;
	}
}
