/*
 * Shows a dimmed overlay with a horizontally scrolling row of item cards, from which the player
 * picks one. populate fills the row for an item type, centers it and steps it until it settles.
 * enter stores the label to draw and places the OK button. Touch and update calls go straight to
 * the list. A card click deactivates the dialog and passes the card to the listener that populate
 * stored.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Display;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.TournamentState;

import java.util.List;

public class ItemPickerScreen extends DialogScreen implements ItemCardListener {

	private final ScrollList	itemList;
	private ItemSelectListener	listener;
	private final BitmapFont	font2;

	public ItemPickerScreen() {
		super("okButton", null, null);

		// bounds is the list area in world units for drawing, and touchBounds is the same area
		// converted to screen coordinates for hit tests.
		Rectangle bounds = new Rectangle(0f, 70f, Display.width, 340f);
		Rectangle touchBounds = new Rectangle(Display.worldToScreenX(0), Display.worldToScreenY(70f), Display.worldToScreenX(Display.width), Display
				.worldToScreenY(340f));
		itemList = new ScrollList(bounds, touchBounds, Mode.Horizontal, FillStrategy.FromLeft);

		itemList.setFade(true, .7f);
		itemList.scrollBy(210f, 340f);
		itemList.setItemGaps(10f, 0f);
		itemList.scrollTo(0f, 0f);
		itemList.setElastic(true);
		itemList.setEdgeMargin(80f);
		itemList.setPosition(0f, 70f);

		font2 = FontRegistry.get("boogaloo");
	}

	private void addCard(ItemCard item) {
		ItemCardWidget widget = new ItemCardWidget(item, this, false);
		itemList.add(widget);
	}

	private void addUnlockableCard(ItemCard item) {
		ItemCardWidget widget = new ItemCardWidget(item, this, true);
		itemList.add(widget);

	}

	/**
	 * The dialog is deactivated before the listener is notified. With no listener, the click only
	 * deactivates it.
	 */
	@Override
	public void onItemCardClicked(ItemCardWidget card) {
		active = false;
		if (listener != null) listener.onItemSelected(card);
	}

	@Override
	public void draw() {
		graphics.fillOverlay(0.8f);
		SpriteBatch batch = graphics.beginBatch();
		drawElements();
		itemList.draw(batch);

		if (label != null) {
			font2.draw(batch, label, Display.centerX - labelHalfWidth, 100f);
		}
		graphics.endBatch();
	}

	private String	label;
	private float	labelHalfWidth;
	@Override
	public void enter(String label, int sourceAction) {
		super.enter(label, sourceAction);
		this.label = label;
		// labelHalfWidth is used to center the label on Display.centerX in draw. It is recomputed
		// only for a non-null label, because draw skips a null one.
		if(label != null) labelHalfWidth = font2.getBounds(label).width / 2f;
		yesButton.setPosition(750f, 50f);
	}

	public void populate(ItemType type, ItemSelectListener listener) {
		this.listener = listener;

        // PLANE and SPECIAL each show a single card: the big plane or power card of the last
        // played entry.
        if ((type == ItemType.PLANE || type == ItemType.SPECIAL)) {
            if (type == ItemType.PLANE) {
                addCard(TournamentState.lastPlayed.getPlaneBig());
            }
            else addCard(TournamentState.lastPlayed.getPowerCardBig());

        } else {
            boolean isWeapon = (type == ItemType.WEAPON);
            List<ItemCard> cards = TournamentGame2.levels.getItems(type);
            // Weapons show, in level order, only the level items that the current criteria's card
            // list also holds. Each match is removed from unlocks, so the second loop adds only
            // the remaining criteria cards, as unlockable.
            if (isWeapon) {
                List<ItemCard> unlocks = ItemCard.getCardsFor(TournamentState.getCurrentCriteria());
                for (ItemCard card : cards) {
                    if (unlocks.contains(card)) {
                        addCard(card);
                        unlocks.remove(card);
                    }
                }
                for (ItemCard card : unlocks) {
                    addUnlockableCard(card);
                }
            } else {
                // Every other type starts with NullCard, followed by every level item of that
                // type.
                addCard(ItemCard.NullCard);

                for (ItemCard card : cards) {
                    addCard(card);
                }
            }
        }
		int actualCards = itemList.size();
		if (actualCards < 4) {
			itemList.setElastic(false);
		}

		// The row is centered at 210 units per card. If Display.centerX were 400 and there were 3
		// cards, the offset would be 400 - 315 = 85. When the row is wider than the screen the
		// offset goes negative and is clamped to 0.
		float screenCenterOffset = (Display.centerX - 210 * actualCards / 2f);
		if(screenCenterOffset<0f) screenCenterOffset = 0f;
		itemList.setPosition(screenCenterOffset+0f, 70f);

		// step the list a few frames so it has settled before it is shown
		for (int i = 0; i < 20; i++) {
			itemList.update(0.016f);
		}
	}

	@Override
	protected void onTouchDown(float x, float y) {
		itemList.touchDown(x, y);
	}

	@Override
	public void onTouchDragged(float x, float y) {
		itemList.touchDragged(x, y);
	}

	@Override
	protected void onTouchUp(float x, float y) {
		itemList.touchUp(x, y);
	}

	@Override
	protected void onUpdate(float delta) {
		itemList.update(delta);
	}

}
