/*
 * Builds a repeating strip of foreground water from sixteen tiles, four rows of four, and keeps
 * the strip around the camera. render records the renderer's camera X and draws every tile. update
 * then moves each tile and wraps any tile that is more than half a strip from that camera X, so it
 * works with the camera of the previous render.
 */
package fi.braretec.games.tournaments.levels;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;

public class ForegroundWater
{
	
	private final Array<WaterTile> tiles;
	
	/**
	 * Horizontal spacing between neighbouring tiles in a row; four tiles make one wrap width of
	 * 3184.
	 */
	private final int tileHeight = 796;
	/**
	 * Holds the camera X from the last render call, not a Y value.
	 */
	private float cameraY;
	
	public ForegroundWater()
	{
		tiles = new Array<WaterTile>( false, 20 );
		
		final Animation foregroundWaterBottom = AssetLoader.getAnimation( "foregroundWaterBottom", false );
		final Animation foregroundWaterMostBottom = AssetLoader.getAnimation( "foregroundWaterMostBottom", false );
		final Animation foregroundWaterMiddle = AssetLoader.getAnimation( "foregroundWaterMiddle", false );
		final Animation foregroundWaterTop = AssetLoader.getAnimation( "foregroundWaterTop", false );
		
		// Row heights work out to 84 for the bottom row, 150 for the middle row and 223 for the
		// top row; the lowest row sits at 28.
		final float baseY = 28 + 56;
		
		final float baseY2 = baseY + 66;
		
		final float baseY3 = baseY2 + 73;
				
		// The middle and top rows start one tile further left, at -796, 0, 796 and 1592.
		for ( int i = 0; i < 4; i++ )
		{
			tiles.add( new WaterTile( this, 4, 0 + i * tileHeight - tileHeight, baseY2, foregroundWaterMiddle ) );
		}
		for ( int i = 0; i < 4; i++ )
		{
			tiles.add( new WaterTile( this, 5, 0 + i * tileHeight - tileHeight, baseY3, foregroundWaterTop ) );
		}
		for ( int i = 0; i < 4; i++ )
		{
			tiles.add( new WaterTile( this, 3, 0 + i * tileHeight, baseY, foregroundWaterBottom ) );
		}
		for ( int i = 0; i < 4; i++ )
		{
			tiles.add( new WaterTile( this, 0, 0 + i * tileHeight, 28, foregroundWaterMostBottom ) );
		}

		for ( WaterTile tile : tiles )
		{
			tile.reset();
		}
		
	}
	
	public void update( float delta )
	{
		final float cameraWidth = cameraY;

		final float wrapWidth = tileHeight * 4;
		for ( WaterTile tile : tiles )
		{
			tile.update( delta );
			
			// Example: with the camera at 2000 and a tile at 300 the gap is 1700, above 1592, so
			// the tile jumps right by 3184.
			if ( cameraWidth - tile.screenX > wrapWidth / 2)
			{
				tile.setBase( tile.baseX + wrapWidth, tile.baseY );
			}
			
			else if ( cameraWidth - tile.screenX < -wrapWidth / 2 )
			{
				tile.setBase( tile.baseX - wrapWidth, tile.baseY );
			}
		}
	}
	
	public void render( CameraRenderer renderer )
	{
		cameraY = renderer.getCameraX();

		for ( WaterTile tile : tiles )
		{
			tile.draw( renderer );
		}
		
	}
}
