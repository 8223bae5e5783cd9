/*
 * Draws the "MenuBG2" image centred on the display as a lifecycle participant. onExit loads the
 * image and onEnter disposes it, so drawing relies on onExit having run since the last onEnter.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Display;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.Lifecycle;

public class BackgroundImage implements Lifecycle {

	private Animation image;
	/**
	 * Pairs each load with exactly one dispose, so repeated onExit calls do not load twice and
	 * onEnter does not dispose an image that was never loaded.
	 */
	private boolean loaded = false;

	@Override
	public void onEnter() {
		if (loaded) {
			image.dispose();
			loaded = false;
		}
	}
	
	@Override
	public void onPauseChange(boolean paused) {
	}

	@Override
	public void onRender(SpriteBatch batch) {
		drawImage(batch);
	}
	
	public void drawImage(SpriteBatch batch) {
		image.draw(0, Display.centerX, Display.centerY, batch);
	}

	@Override
	public void onExit() {
		if (!loaded) {
			image = AssetLoader.load("MenuBG2", true);
			loaded = true;
		}
	}

	@Override
	public void onUpdate(float alpha) {
	}
}
