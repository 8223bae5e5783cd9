/*
 * Variant of the cloud backdrop that also plays plane fly-bys over the clouds. onExit loads five
 * frame sequences plus the parent's two animations and places the tiles mirrored and high up, and
 * onEnter disposes the sequences before the parent disposes its own. onUpdate advances a clock at
 * double speed, and onRender uses it to pick which of three fly-by windows, if any, to draw.
 * Unlike the parent, onRender ignores the pause flag.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Display;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.FrameSequence;
import fi.braretec.framework.assets.SpriteRegion;

public class FlyByBackground extends CloudBackground { 
	private FrameSequence propelAnim;
	private FrameSequence flyBy7;
	/**
	 * Fly-by clock in doubled seconds; nothing in this class resets it, so once the third window
	 * closes no plane is drawn.
	 */
	private float elapsed; 
	private FrameSequence brownFlyBy;
	private FrameSequence flyBy6;
	private FrameSequence flyBy5;

	@Override
	public void onEnter() {
		if (loaded){
			propelAnim.dispose(); 
			flyBy7.dispose(); 
			brownFlyBy.dispose(); 
			flyBy5.dispose(); 
			flyBy6.dispose();
		}
		// Must run after the disposals above, because the parent clears loaded.
		super.onEnter();
	}

	@Override
	public void onRender(SpriteBatch batch) {
		drawClouds(batch);
		Color prevCol = batch.getColor();
		batch.setColor(1,1,1,1);
		for (BackgroundLayer mL : layers)
		{
			mL.draw(batch);
		}
		batch.setColor(prevCol); 

		SpriteRegion propel; 
		SpriteRegion planeFrame; 
		
		//FIRST FLY_BY ANIMATION 
		if(elapsed < flyBy5.duration){
			planeFrame = flyBy5.getFrame(elapsed);
			propel = propelAnim.getFrame(elapsed);
			SpriteRegion.drawRotated(propel, Display.width/2,Display.height/2, 85, 0,1,1, 0, batch, planeFrame);
			
			propel = brownFlyBy.getFrame(elapsed);
			SpriteRegion.drawRotated(propel, Display.width/2,Display.height/2, 50, 0,1,1, 0, batch, planeFrame);
		}
		//SECOND FLY_BY ANIMATION 
		else if(elapsed > 20 && elapsed < 40){
			 
			// Time inside the window, for example elapsed 30 gives frame time 10 of flyBy6.
			float ts = elapsed - 20;
			// flipped
			planeFrame = flyBy6.getFrame(ts);
			propel = propelAnim.getFrame(ts);
			SpriteRegion.drawRotated(propel, Display.width/2,Display.height/2, 35, -6,-1,-1, 0, batch, planeFrame);
			 
			propel = brownFlyBy.getFrame(ts);
			SpriteRegion.drawRotated(propel, Display.width/2,Display.height/2, 0, 0,1,1, 0, batch, planeFrame);
		}
		//THIRD FLY_BY ANIMATION
		else if(elapsed > 45 && elapsed < (45+flyBy7.duration)){
			float ts = elapsed - 45;
			if(ts < flyBy7.duration){
				planeFrame = flyBy7.getFrame(ts);
				propel = propelAnim.getFrame(ts);
				SpriteRegion.drawRotated(propel, Display.width/2,Display.height/2, 35,0,1,1, 0, batch, planeFrame);
				
				propel = brownFlyBy.getFrame(ts);
				SpriteRegion.drawRotated(propel, Display.width/2,Display.height/2, 0, 0,1,1, 0, batch, planeFrame); 
			}
		}
	}

	@Override
	public void onExit() {
		if (!loaded)
		{
			// Each sequence is prepared right after it is loaded, before onRender asks it for
			// frames or durations.
			flyBy5 = AssetLoader.loadFrames("ParentFlyBy5");
			flyBy5.prepare();
			
			flyBy6 = AssetLoader.loadFrames("ParentFlyBy6");
			flyBy6.prepare();
			
			flyBy7 = AssetLoader.loadFrames("ParentFlyBy7");
			flyBy7.prepare();
			
			brownFlyBy = AssetLoader.loadFrames("newFlybyBrown");
			brownFlyBy.prepare();
			
			propelAnim = AssetLoader.loadFrames("PropelOnly");
			propelAnim.prepare();
			 
			loaded = true;

			// Loaded here directly rather than through super.onExit, which would do nothing now
			// that loaded is already true.
			cloudsLoop = AssetLoader.load("loopingClouds", false);

			mainBg = AssetLoader.load("mainMenuBg", true);
			// init parallax layers
			for (BackgroundLayer mL : layers)
			{
				switch(mL.depth){
				case 0:
					// These resting heights replace the constructor's 42, 72 and 102; depths
					// outside 0 to 2 keep their old baseY.
					mL.baseY = 450;
					break;
				case 1:
					mL.baseY = 410;
					break;
				case 2:
					mL.baseY = 370;
					break;
				default:
					break;
				}
				// Passed by BackgroundLayer.draw to cloudsLoop.draw in place of the default 1.
				mL.scaleX = -1; 
				mL.targetY = mL.baseY;
				// Depth 0 starts at 600 and depth 2 at 1000, above baseY, so the tiles settle
				// downward.
				mL.yPos = mL.depth * 200 + 600;
			}
		}
	} 

	@Override
	public void onUpdate(float deltaTime)
	{
		super.onUpdate(deltaTime);

		// The clock runs at twice real time, so the window from 20 to 40 lasts ten real seconds.
		elapsed += deltaTime * 2;
		
	}
}
