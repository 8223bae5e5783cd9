/*
 * Draws frame 0 of the shop backdrop animation centred on the display. The animation is loaded in
 * onExit and disposed in onEnter, and the loaded flag keeps either step from repeating. Rendering
 * therefore depends on an earlier onExit having loaded it. The pause and update callbacks do
 * nothing.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Display;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.Lifecycle;

public class ShopBackground implements Lifecycle {

    private Animation background;
    /**
     * Set on load and cleared on dispose, so a second load or dispose in a row is skipped.
     */
    private boolean loaded = false;
    @Override
    public void onEnter() {
        if(loaded)
        {
            background.dispose();
            loaded=false;
        }
    }

    @Override
    public void onPauseChange(boolean paused) {

    }

    @Override
    public void onUpdate(float delta) {

    }

    @Override
    public void onRender(SpriteBatch batch) {
        this.drawBackground(batch);
    }

    /**
     * Frame 0 is drawn centred on the screen, as BackgroundImage draws its image.
     */
    public void drawBackground(SpriteBatch batch) {
        // draw background.
        this.background.draw(0, Display.centerX, Display.centerY, batch);

    }

    
    @Override
    public void onExit() {
        if(!loaded)
        {
            this.background = AssetLoader.load("shopBG", true);
            loaded=true;
        }
    }

}
