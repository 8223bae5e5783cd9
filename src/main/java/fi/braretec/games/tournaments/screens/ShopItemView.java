/*
 * Draws one shop item: its name image plus either an owned badge or a diamond icon with a
 * formatted price. It also keeps a touch rectangle sized by the current scale. The owned flag is
 * copied from the data source at construction and again by refreshOwned, so it can lag the source
 * in between. Selected views draw with offsets, show a yellow price and show any tooltip.
 * Unselected views show the price only while active.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.graphics.FontRegistry;

public class ShopItemView {

    // use an item source to store data
    private final ShopItemData source;
    private final Animation nameImage;
    private final Animation diamondIcon;
    private final Animation ownedIcon;
    final Rectangle bounds;
    private float x;
    private float y;
    private float scale;
    private final BitmapFont font;
    private String priceText;
    private float priceWidth;
    boolean selected;
    private boolean owned;
    fi.braretec.framework.screen.Button tooltip;
    boolean active;

    public ShopItemView(final ShopItemData source) {
        this.source = source;
        nameImage = AssetLoader.load(source.getName(), true);
        this.diamondIcon = AssetLoader.load("diamondIcon", true);
        this.ownedIcon = AssetLoader.load("owned", true);
        // The rectangle starts at frame 0's unscaled size. setScale resizes it, but it is
        // re-centred only by setPosition, which reads the scaled size.
        bounds = new Rectangle(0, 0, nameImage.getWidth(0), nameImage.getHeight(0));
        scale = 1;
        font = FontRegistry.get("boogaloo");
        this.setPrice(source.getPrice());
        this.owned = source.isOwned();
    }

    public void refreshOwned() {
        this.owned = this.source.isOwned();

    }

    public void draw(SpriteBatch batch) {
        if (this.selected) {
            nameImage.draw(0, this.x, this.y - 5, this.scale, 0, batch);
            if (owned) {
                ownedIcon.draw(0, this.x, this.y - 70, this.scale, 0, batch);
            } else {
                // priceWidth is half the text width. For text 60 wide, priceWidth is 30, so the
                // text spans x − 20 to x + 40 and the icon sits at x − 40.
                this.diamondIcon.draw(0, this.x - (this.priceWidth) - 10, this.y - 70, batch);
                // Yellow is used only for the selected price, and the font is reset to white so
                // later text drawn with it is not tinted.
                font.setColor(1, 1, 0, 1);
                font.draw(batch, priceText, this.x - this.priceWidth + 10, this.y - 45);
                font.setColor(1, 1, 1, 1);
            }
            if (this.tooltip != null) {
                this.tooltip.draw(batch);
            }
        } else {
            nameImage.draw(0, this.x, this.y, this.scale, 0, batch);
            if (owned) {
                ownedIcon.draw(0, this.x, this.y - 50, this.scale, 0, batch);
            } else if (active) {
                this.diamondIcon.draw(0, this.x - (this.priceWidth) - 10, this.y - 60, batch);
                font.draw(batch, priceText, this.x - this.priceWidth + 10, this.y - 35);
            }
        }
    }

    public ShopItemData getSource() {
        return source;
    }

    public boolean isOwnedState() {
        return this.owned;
    }

    public void setTooltip(fi.braretec.framework.screen.Button t) {
        this.tooltip = t;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        // The rectangle centre is offset from (x, y) by the scaled size times (0.92 − scale). A
        // 100-wide image at scale 0.7 is 70 wide, giving an x offset of 70 × 0.22 = 15.4; at scale
        // 0.8 the offset is 80 × 0.12 = 9.6.
        float diffX = (this.bounds.width * (1 - this.scale - 0.08f));
        float diffY = (this.bounds.height * (1 - this.scale - 0.08f));
        this.bounds.setCenterXY(diffX + x, diffY + y);
    }

    public void setPrice(int price) {
        // "%,d" inserts the default locale's grouping separator, so 12500 becomes "12,500" in an
        // English locale.
        this.priceText = String.format("%,d", price);
        // Half the width is stored because draw positions the price around x with it.
        this.priceWidth = font.getBounds(priceText).width / 2;

    }

    public void setScale(float scale) {
        this.scale = scale;
        this.bounds.width = nameImage.getWidth(0) * scale;
        this.bounds.height = nameImage.getHeight(0) * scale;

    }

    /**
     * This returns the source's key, not the image name that the source's getName gives.
     */
    public String getName() {
        return source.getKey();
    }

}
