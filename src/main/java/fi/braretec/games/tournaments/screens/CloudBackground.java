/*
 * Menu backdrop that draws a static main image and twelve scrolling cloud tiles, four at each of
 * three depths. onExit loads the two animations and drops every tile below its resting height so
 * it eases up into place, and onEnter releases them again; the loaded flag keeps either from
 * running twice in a row. onUpdate scrolls all tiles, and onRender draws the backdrop and then the
 * tiles unless the pause flag is set.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Display;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.Lifecycle;

public class CloudBackground implements Lifecycle {
	 
	protected  Animation  cloudsLoop;
	/**
	 * Unordered array sized for the twelve tiles; the constructor sorts it once so rendering walks
	 * from the deepest layer to the nearest.
	 */
	protected final Array<BackgroundLayer> layers = new Array<BackgroundLayer>(false,20); 
	protected  Animation mainBg; 
	protected boolean loaded;
	/**
	 * Horizontal gap between neighbouring tiles of one depth, which BackgroundLayer also uses for
	 * its wrap distance.
	 */
	protected final float layerSpacing = 797;
	private boolean hidden;
		
	public CloudBackground()
	{ 
		for (int i = 0; i < 4; ++i)
		{
			// Starting x values are -797, 0, 797 and 1594; the y given here also becomes each
			// tile's baseY.
			layers.add(new BackgroundLayer(this, 0, i * layerSpacing - layerSpacing, 42));
		}
		for (int i = 0; i < 4; ++i)
		{
			layers.add(new BackgroundLayer(this, 1, i * layerSpacing - layerSpacing, 72));
		}
		for (int i = 0; i < 4; ++i)
		{
			layers.add(new BackgroundLayer(this, 2, i * layerSpacing - layerSpacing, 102));
		}
		// Higher depth sorts first, so depth 2 tiles are drawn first and depth 0 tiles end up on
		// top.
		layers.sort(new LayerDepthComparator (this)); 
	}

	@Override
	public void onEnter() {
		if (loaded)
		{
			loaded = false;
			// Subclasses must test loaded before calling this method, because it is cleared here.
			mainBg.dispose();
			cloudsLoop.dispose();
		}
	}
	 

	@Override
	public void onPauseChange(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public void onRender(SpriteBatch batch) {
		if(!hidden){
			drawClouds(batch);
			// The tiles are drawn at full white, and the caller's batch colour is put back
			// afterwards.
			Color prevCol = batch.getColor();
			batch.setColor(1,1,1,1);
			for (BackgroundLayer mL : layers)
			{
				mL.draw(batch);
			}
			batch.setColor(prevCol);
		}
	}
	
	

	public void drawClouds(SpriteBatch batch) {
		mainBg.draw(0, Display.offsetX, Display.offsetY, batch);
	}
	  

	@Override
	public void onExit() {
		if (!loaded)
		{
			loaded = true;

			cloudsLoop = AssetLoader.load("loopingClouds", false);

			mainBg = AssetLoader.load("mainMenuBg", true);
			// init parallax layers
			for (BackgroundLayer mL : layers)
			{
				mL.targetY = mL.baseY;
				// Depth 0 starts at -200 and depth 2 at -600, below baseY (42, 72 or 102), so
				// scroll raises them into place and deeper tiles travel farther.
				mL.yPos = mL.depth * -200 - 200;
			}
		}
	}

	@Override
	public void onUpdate(float deltaTime) {
		for (BackgroundLayer mL : layers)
		{
			mL.scroll(deltaTime);
		}
	}

}
