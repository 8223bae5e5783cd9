/*
 * Callbacks a screen receives: entering, per-frame update and render, pause changes and exit.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Lifecycle callbacks of a screen.
 */
public interface Lifecycle{

    void onEnter();

    void onUpdate(float delta);

    void onRender(SpriteBatch batch);

    void onPauseChange(boolean paused);

    void onExit();
}
