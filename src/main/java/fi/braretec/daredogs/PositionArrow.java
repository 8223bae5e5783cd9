/*
 * Draws an arrow toward an entity or a point that the player cannot see, and draws nothing while
 * the target is in view. Each update call takes the angle from the camera centre to the target,
 * shrinks the arrow as the distance grows, places it on an oval around the camera through
 * MathHelp.calcPosOval, and queues it with drawOrderDraw.
 */
package fi.braretec.daredogs;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.maths.MathHelp;

/**<p> Arrows draw on screens to point to moving position.</p> */

public class PositionArrow {
	private final BraretecAnimation arrow;
	
	private float rotation;
	private float scale;
	private static final float scaleDst = 4000000;
	
	public PositionArrow(String path) {
		boolean needs = false;

		if(Game.gameState == GameState.TUTORIAL){
			needs = true;
		}
		
		// The asset lookup gets true only while the game state is TUTORIAL.
		arrow = BraretecAssetLibrary.getAnimation(path, needs);
		
		scale = 1;
		
	}
	
	public void update(Entity e){
		if(!Game.player.inFOV(e.getPosition())){
		
			if(e.getHealth() > 0){
			// MathHelp.helpVector is a shared static scratch vector, so it is refilled with the
			// camera centre before each use.
			MathHelp.helpVector.x = DrawBuffer.getCameraX();
			MathHelp.helpVector.y = DrawBuffer.getCameraY();
			
			rotation = MathHelp.angle(DrawBuffer.getCameraX(), DrawBuffer.getCameraY(), e.getPositionX(), e.getPositionY());
			// Scale drops with squared distance and is clamped at 0.5. At 1000 units dst2 is
			// 1,000,000, which gives 1.25, and from 2000 units on it stays 0.5.
			scale = 1.5f - MathHelp.helpVector.dst2(e.getPosition())/4000000;
			if(scale < 0.5f){
				scale = 0.5f;
			}
			MathHelp.calcPosOval(MathHelp.helpVector, rotation, false, 450f, 0.6f);
			arrow.drawOrderDraw(0.0f,MathHelp.helpVector.x,  MathHelp.helpVector.y, scale, scale, rotation);
			}
		}
	
	}
	
	public void update(float x, float y){
		if(!Game.player.inFOV(x,  y)){

			MathHelp.helpVector.x = DrawBuffer.getCameraX();
			MathHelp.helpVector.y = DrawBuffer.getCameraY();
			
			rotation = MathHelp.angle(DrawBuffer.getCameraX(), DrawBuffer.getCameraY(),x,  y);
			scale = 1.5f - MathHelp.helpVector.dst2(x,  y)/4000000;
			if(scale < 0.5f){
				scale = 0.5f;
			}
			MathHelp.calcPosOval(MathHelp.helpVector, rotation, false, 450f, 0.6f);
			arrow.drawOrderDraw(0.0f,MathHelp.helpVector.x,  MathHelp.helpVector.y, scale, scale, rotation);
			
		
		}
	}
	

	public void dispose() {
		arrow.releaseAsset();
		
	}

}
