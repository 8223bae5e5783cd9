/*
 * A scene actor that draws, on top of the base actor, a diamond animation with a pulsing scale
 * next to the shop's currency text. update moves pulse by 0.6 per second and reverses its
 * direction above 1.15 or below 0.85. draw reads the shop's font, textColor, priceText and
 * priceTextHalfWidth, which refreshDiamonds keeps current.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.SceneActor;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;

class PulsingDiamondButton extends SceneActor {
    final ShopScreen shop;
    private final Animation diamondAnim;
    /**
     * pulse starts at 0 with growing false. The first update takes it below 0.85 and flips
     * growing, so it climbs for about 1.4 s before it enters its 0.85 to 1.15 cycle.
     */
    private float pulse;
    private boolean growing;

    public PulsingDiamondButton(ShopScreen shop,
            SmoothValuePair position, SmoothValue scale, SmoothValue opacity,
            Button button, Animation clickAnimation, BaseScreen parent) {
        super(position, scale, opacity, button, clickAnimation, parent);
        this.shop = shop;
        diamondAnim = AssetLoader.load("DiamondPlus", true);
    }

    @Override
    public void dispose() {
        super.dispose();
        diamondAnim.dispose();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        diamondAnim.draw(parentAlpha, posX - 80, posY + 25.0F, this.pulse, 0, batch);
        this.shop.font.setColor(this.shop.textColor);
        // The text is centered on posX + 20 by subtracting the precomputed half-width.
        this.shop.font.draw(batch, this.shop.priceText,
                this.posX + 20.0F - this.shop.priceTextHalfWidth,
                this.posY + 25.0F);

        // The shared font is reset to opaque white so later users of shop.font are not tinted.
        this.shop.font.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        float pulseDelta = 0.6F * delta;
        if (this.growing) {
            this.pulse += pulseDelta;
            if (this.pulse > 1.15F) {
                this.growing = (!this.growing);
            }
        } else {
            this.pulse -= pulseDelta;
            if (this.pulse < 0.85F) {
                this.growing = (!this.growing);
            }
        }
    }
}
