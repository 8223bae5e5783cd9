/*
 * A racer-derived cart that moves by the inherited updateMovement and leans up or down by how far
 * its y is from the y it was given. Its damage, time-up, destruction, reset, turn and animation
 * hooks do nothing, so the cart only moves, tilts and draws.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.planes.HoverPlaneSettings;

public class Cart extends Racer 
{
    private final boolean facingBlue;
    private final Animation blueSprite;
    private final Animation redSprite;
    private final Rectangle bounds;
    private final float targetY;
    private final float homeY;
	/**
	 * yPos is stored as both targetY and homeY; the body starts at x 400, y 0.
	 */
	public Cart( boolean faceBlue, float yPos ) 
	{
		super( new HoverPlaneSettings(), 0 );
		
		facingBlue = faceBlue;
		blueSprite = AssetLoader.getAnimation( "blueCart", false );
		redSprite = AssetLoader.getAnimation( "redCart", false );
		// Collision box of 150 by 100, set before reset runs.
		bounds = new Rectangle( 0, 0, 150, 100 );
	    setBounds( bounds  );
		reset();
		body.setPosition( 400, 0 );
		body.setTarget( this );
		targetY = yPos;
		homeY = yPos;
		
	}

	@Override
	protected void drawBlob( CameraRenderer renderer, float x, float y, float alpha 
	      ) 
	{
		
		
	}

	@Override
	protected void onDestroyed() 
	{
		
	}

	@Override
	protected void onTimeUp() 
	{
		
	}

	@Override
	protected void updateAnimation( float delta )
	{
	}

	@Override
	protected void updateExtra( float delta )
	{
	}

	/**
	 * Disposes both sprites, so draw must not run afterwards.
	 */
	public void releaseAssets() 
	{
	    blueSprite.dispose();
	    redSprite.dispose();
	}

	@Override
	public void draw( CameraRenderer renderer ) 
	{
	    // The sprite is chosen by the constructor flag and drawn with the current rotation.
	    if( facingBlue )
	    {
	        renderer.drawRotated( blueSprite, stateTime, position.x, position.y, 1, 1, rotation );
	    }
	    else
	    {
	        renderer.drawRotated( redSprite, stateTime, position.x, position.y, 1, 1, rotation );
	    }
	}

	@Override
	protected void onTurnComplete() 
	{
			
	}

	/**
	 * Tilts toward the stored y. More than 20 below it raises rotation by 20 per second up to
	 * about 10; more than 20 above lowers it down to about -10; otherwise rotation is set to 0.
	 * Example: a delta of 0.016 changes rotation by 0.32 per frame, so a full tilt takes about
	 * half a second. The blue cart compares against targetY and the red cart against homeY, which
	 * start equal.
	 */
	public void followTarget( float delta ) 
	{
	    if( facingBlue )
	    {
    	    if( position.y < targetY - 20 )
            {
	            if( rotation < 10 )
	            {
    	            rotation += 20 * delta;
                }
            }
    	    else if( position.y > targetY + 20 )
    	    {
    	        if(rotation > -10)
    	        {
    	            rotation -= 20 * delta;
    	        }
    	    }
    	    else if( position.y > targetY - 1 || position.y < targetY + 1 )
    	    {
    	        rotation = 0;
    	    }
	    }
	    else
        {
            if( position.y < homeY - 20 )
            {
                if( rotation < 10 )
                {
                    rotation += 20 * delta;
                }
            }
            else if( position.y > homeY + 20 )
            {
                if(rotation > -10)
                {
                    rotation -= 20 * delta;
                }
            }
            else if( position.y > homeY - 1 || position.y < homeY + 1 )
            {
                rotation = 0;
            }
        }
	}

	@Override
	public void onReset() 
	{
		
	}

	@Override
	public void takeDamage( int amount ) 
	{
		
	}
	
	/**
	 * Moves first, then tilts from the new position.
	 */
	@Override
	public void update( float delta ) 
	{
		updateMovement( delta );
		followTarget( delta );
	}

}
