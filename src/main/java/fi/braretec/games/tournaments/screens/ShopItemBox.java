/*
 * Shows a flippable shop panel holding a row of item views. Tapping an item either opens the panel
 * or changes the selection, and the listener hears of each selection and each clearing. onUpdate
 * lays out the frame, the divider and the items from the target bounds. renderFront draws two
 * filled bands, the divider, the dimmed unselected items and then the selected item on top;
 * renderBack draws every item over a single fill. selectedIndex and each view's selected, active
 * and scale fields are the state that touchUp sets and clearSelection resets.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.animation.Decoration;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.Collision;
import fi.braretec.games.tournaments.GameSounds;

public class ShopItemBox extends fi.braretec.framework.screen.SlidingElement {

    /**
     * Fill for the front face below its 138-unit top band.
     */
    private final static Color lineColor = new Color(0.8f, 0.8f, 0.8f, 1.0f);

    private final Color frameColor;
    private final fi.braretec.framework.screen.ThreePartLabel boxFrame;
    private final fi.braretec.framework.assets.Animation middleLine;
    private float lineX, lineY;
    private final Array<ShopItemView> items;
    private final ShopItemListener listener;
    /**
     * renderFront reads this before any tap, when it is 0, so the box needs at least one item.
     */
    private int selectedIndex;


    public ShopItemBox(ShopItemListener listener, Color frameColor, Color tint, ShopItemData... itemData) {
        super(1, 3);
        this.listener = listener;
        this.frameColor = frameColor;
        this.boxFrame = new fi.braretec.framework.screen.ThreePartLabel("shopItemBoxTop", "shopItemBoxMiddle", "shopItemBoxBottom");
        this.boxFrame.setTint(tint);
        this.middleLine = AssetLoader.load("middleLine", true);
        items = new Array<ShopItemView>();
        for (ShopItemData t : itemData) {
            ShopItemView view = new ShopItemView(t);
            // 0.7 is the resting scale, the same one clearSelection restores.
            view.setScale(0.7F);
            items.add(view);
        }
    }

    /**
     * Returns every item to scale 0.7 with no tooltip, deselected and inactive, and flips the box
     * back if it is flipped. The listener is not told; touchUp calls it itself.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size; i++) {
            items.get(i).selected = false;
            items.get(i).setScale(0.7F);
            items.get(i).setTooltip(null);
            items.get(i).active = false;
        }
        if (this.isFlipped()) {
            this.toggle();
        }
    }


    @Override
    protected void renderFront(SpriteBatch batch) {
        // draw item panel behind selection
        batch.end();
        // The sprite batch is ended so the shape renderer can fill both bands, then restarted. The
        // top band is 138 high in frameColor and the rest is in lineColor, each inset 1 unit on
        // the sides. The batch must be running when this method is entered.
        fi.braretec.framework.graphics.GraphicsContext.instance.shapes.fillRect(this.targetBounds.position.x + 1,
                this.targetBounds.position.y + this.targetBounds.height - 138, this.targetBounds.width - 2, 138, this.frameColor);
        fi.braretec.framework.graphics.GraphicsContext.instance.shapes.fillRect(this.targetBounds.position.x + 1,
                this.targetBounds.position.y + 1,
                this.targetBounds.width - 2, this.targetBounds.height - 138, ShopItemBox.lineColor);

        batch.begin();


        boxFrame.draw(batch);
        // The divider takes the frame's tint, or frameColor when no tint is set.
        Color mc = boxFrame.getTint();
        batch.setColor(mc==null ? this.frameColor : mc);
        middleLine.draw(0, lineX, lineY, batch);
        batch.setColor(1,1,1,1);
        // dim the unselected items
        batch.setColor(1,1,1,0.7f);


        // Unselected items are drawn first at 0.7 alpha, so the selected one, drawn last at full
        // alpha, lands on top.
        int index = 0;
        for (ShopItemView view : items) {
            if (index != selectedIndex)
                view.draw(batch);
            index++;
        }
        batch.setColor(1,1,1,1);

        if (selectedIndex == 0 || selectedIndex == 1) {
        }
        items.get(selectedIndex).draw(batch);

        Decoration.draw(this.lineX - 220, this.lineY, batch);
    }

    @Override
    protected void renderBack(SpriteBatch batch) {
        // The back face fills everything but a 1-unit border with frameColor, then draws the frame
        // and every item with no dimming step.
        batch.end();
        fi.braretec.framework.graphics.GraphicsContext.instance.shapes.fillRect(this.targetBounds.position.x + 1,
                this.targetBounds.position.y + 1, this.targetBounds.width - 2,
                this.targetBounds.height - 1, this.frameColor);
        batch.begin();
        boxFrame.draw(batch);
        for (ShopItemView view : items) {
            view.draw(batch);
        }
    }

    @Override
    protected void onUpdate() {
        // xx is the box's horizontal centre. Items sit 55 below the top at xx − 150 + index × 150;
        // for a box at x 100 and width 400, xx is 300 and items 0, 1 and 2 land at 150, 300 and
        // 450.
        float xx = this.targetBounds.position.x + this.targetBounds.width * 0.5f;

        float yy = this.targetBounds.position.y + this.targetBounds.height - 55;
        this.lineX = xx;
        // The divider sits 137 below the top, just inside the 138-unit front band.
        this.lineY = this.targetBounds.position.y + this.targetBounds.height - 137f;
        boxFrame.setPosition(xx, this.targetBounds.position.y);
        boxFrame.setHeight(this.targetBounds.height);
        boxFrame.setScale(this.targetBounds.width);
        int index = 0;
        for (ShopItemView view : items) {
            view.setPosition(xx - 150 + index * 150, yy);
            // Only a selected item's tooltip is placed, 170 left of centre and 240 below the item
            // row.
            if (view.selected && view.tooltip != null) {
                view.tooltip.setPosition(xx - 170, yy - 240);
            }
            index++;
        }


    }

    @Override
    public void touchDown(float x, float y) {

    }

    @Override
    public void touchDragged(float x, float y) {

    }

    @Override
    public void touchUp(float x, float y) {
        // i counts views in step with the loop, so the tapped view's index is known. The break
        // means only the first view whose bounds contain the point is handled.
        int i = 0;
        for (ShopItemView view : items) {
            if (Collision.pointInRect(x, y, view.bounds)) {
                GameSounds.buttonClick.play();
                // When flipped, tapping the current selection clears everything and calls
                // onSelectionCleared. Tapping another item makes it the selection and calls
                // onItemSelected; the loop below shrinks the old one.
                boolean selected;
                // item tapped
                if (this.isFlipped()) {
                    if (selectedIndex == i) {
                        //clear current selection
                        this.clearSelection();
                        listener.onSelectionCleared();
                        selected = false;
                    } else {
                        selectedIndex = i;
                        view.selected = true;
                        view.setScale(0.8F);
                        selected = true;
                        listener.onItemSelected(view, this);

                    }


                } else {
                    // boxFrame closed.
                    this.toggle();
                    // When not flipped, the tap flips the box open and selects the tapped item in
                    // the same step.
                    view.selected = true;
                    view.setScale(0.8F);
                    listener.onItemSelected(view, this);
                    selected = true;
                    selectedIndex = i;
                }

                // After a selection, every item becomes active and so shows its price, and each
                // other item is deselected at scale 0.5. After clearing, all items become
                // inactive. Tapping index 2, for example, leaves scales 0.5, 0.5 and 0.8.
                for (int k = 0; k < items.size; k++) {
                    items.get(k).active = selected;
                    if (selected && k != selectedIndex) {
                        items.get(k).setScale(0.5F);
                        items.get(k).selected = false;
                    }
                }
                break;
            }


            i++;
        }

    }


}
