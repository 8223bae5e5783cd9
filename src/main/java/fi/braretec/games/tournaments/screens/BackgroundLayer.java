/*
 * One tile of the parallax cloud strip owned by a CloudBackground: it draws the owner's cloudsLoop
 * at its own position and scale, and scroll moves it left at a speed set by its depth, wraps it
 * back to the right and eases its height toward targetY.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BackgroundLayer { 
	
	final CloudBackground owner; 
	protected float xPos;
	protected float yPos;
	protected float scaleX;
	protected float scaleY;
	protected float baseY;
	protected float targetY;
	protected final int depth; 

	public BackgroundLayer(CloudBackground background,int depth, float x, float y) {
		owner = background;
		xPos = x;
		yPos = y;
		scaleX = 1;
		scaleY = 1;
		baseY = yPos;
		targetY = baseY;
		this.depth = depth;
	} 

	public void draw(SpriteBatch batch)
	{
		owner.cloudsLoop.draw(0, xPos, yPos, scaleY, scaleX, 0, batch);
	} 

	public void scroll(float deltaTime)
	{
		// Deeper layers move slower: depth 0 drifts 100 units per second, depth 2 only about 33.
		xPos -= 100 * deltaTime/(depth+1); 
		// see if reset needed
		if (xPos < -2* owner.layerSpacing) 
		{
			// Each depth has four tiles 797 apart, so a tile that passes -1594 jumps 3188 to the
			// right and lands behind the last tile, which keeps the strip unbroken.
			xPos += 4*owner.layerSpacing; 
		}
		
		// Each frame closes a fraction 3*deltaTime of the remaining gap, so yPos approaches
		// targetY without overshooting while that fraction stays below 1.
		yPos += (targetY-yPos)*deltaTime*3;
	}
}
