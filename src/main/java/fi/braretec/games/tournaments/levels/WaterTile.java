/*
 * One tile of the foreground water. update places it at its base position plus the horizontal
 * offset that DaredogsLevel.lanes gives for its layer, and draw renders it only when visible. The
 * owner wraps it by changing the base through setBase.
 */
package fi.braretec.games.tournaments.levels;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.CameraRenderer;

class WaterTile
{

	private final int parallax;
	private final int layer;
	final ForegroundWater owner;
	float baseY;
	/** X position for spawning. */
	private final float startX;
	private final float startY;
	private float screenY;
	float baseX;
	private final Animation sprite;
	private float scale;
	float screenX;
	
	public WaterTile( ForegroundWater foregroundWater, int layer, float startX, float startY, Animation normalTile )
	{
		this.owner = foregroundWater;
		this.layer = layer;
		this.parallax = layer * 500;
		this.startX = startX;
		this.startY = startY;
		this.scale = 1f;
		this.sprite = normalTile;
	}
	public void draw( CameraRenderer renderer )
	{
		if ( renderer.isVisible( screenX, screenY ) )
		{
			// Layer 0 is drawn with drawFrame; every other layer uses drawScaled.
			if ( layer == 0 )
			{
				renderer.drawFrame( sprite, 0, screenX, screenY, 2000, 1f, scale, 0 );
			}
			else
			{
				renderer.drawScaled( sprite, 0, screenX, screenY, 1, scale );
			}
		}
	}
	/**
	 * Until reset runs, the base position stays at 0, 0.
	 */
	public void reset()
	{
		baseX = startX;
		baseY = startY;
	}
	public void setBase( float newX, float newY )
	{
		baseX = newX;
		baseY = newY;
	}
	public void update( float delta )
	{
		final float s = DaredogsLevel.lanes.offsetX( layer );
		
		screenX = baseX + s;
		screenY = baseY;
		
	}
}
