/*
 * A floating platform drawn with a sprite chosen by its type and two jet flames beneath it, moved
 * by a FlagFollowTracker body. update tilts it by the body's x and then moves it. applyOffset
 * pushes the body from outside, as CrossingLandMode does when a racer touches the platform.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.inertia.InertialBody;

public class FlagPlatform extends Pointer
{

	private final InertialBody body;
	/**
	 * Home position; resetPosition moves the platform back here.
	 */
	public float posX;
	public float posY;
	private final Animation platformSprite;
	private final Animation jetfireAnimation;
	
	public FlagPlatform( float x, float y, PlatformType type )
	{
		setBounds( new Rectangle( -40, -40, 80, 80 ) );
		posX = x;
		posY = y;
		health = 10000;

		// FLAG and any unlisted type share the plain platform sprite.
		switch ( type )
		{
			case PLAYER :
				platformSprite = AssetLoader.getAnimation( "platformBlue", false );;
				break;

			case ENEMY :
				platformSprite = AssetLoader.getAnimation( "platformRed", false );;
				break;
				
			case FLAG :
				platformSprite = AssetLoader.getAnimation( "platform", false );;
				break;

			case FIGHT :
			    platformSprite = AssetLoader.getAnimation( "platformFight", false );
			    break;
			    
			default :
				platformSprite = AssetLoader.getAnimation( "platform", false );;
				break;
		}
		jetfireAnimation = AssetLoader.getAnimation( "jetfireSeq", false);;

		
		// The body targets this platform and becomes its mover after the position is reset.
		body = new FlagFollowTracker( this );
		resetPosition();
		mover = body;
		body.setTarget( this );
	}

	public void applyOffset(float offX, float offY) 
	{
	    // Places the body at the negated offset: a racer at 100, 50 puts it at -100, -50, which
	    // tilts the platform by 30 on its next update.
	    mover.setPosition(-offX, -offY);
	}
	
	public void disposeAnimations()
	{
		platformSprite.dispose();
		jetfireAnimation.dispose();
	}
	
	@Override
	public void draw( CameraRenderer renderer )
	{
		renderer.drawRotated( platformSprite, stateTime, position.x, position.y, 1, 1, rotation );
		
		
		// Angles.scratch is shared, so it is reloaded from the platform centre before each flame
		// offset.
		Angles.scratch.x = position.x;
		Angles.scratch.y = position.y;
		// Each flame sits 120 units from the centre, at rotation minus 120 and minus 60 degrees,
		// 30 to either side of straight below.
		Angles.moveByAngle( Angles.scratch, rotation-90-30 , false, 120 );
		renderer.drawRotated( jetfireAnimation, stateTime, Angles.scratch.x, Angles.scratch.y, 1, 1, rotation );
		
		Angles.scratch.x = position.x;
		Angles.scratch.y = position.y;
		Angles.moveByAngle( Angles.scratch, rotation-90+30  , false, 120 );
		renderer.drawRotated( jetfireAnimation, stateTime, Angles.scratch.x, Angles.scratch.y, 1, 1, rotation );
		
		
	}
	@Override
	protected float getOffsetX()
	{
		return 0;
	}
	@Override
	protected float getOffsetY()
	{
		return 0;
	}
	@Override
	public boolean isBlocking()
	{
		return false;
	}

	public void resetPosition()
	{
		setPosition( posX, posY );
	}
	
	@Override
	public void update( float delta )
	{
		 
		// Tilt is proportional to the body's x: x = 100 gives -30 degrees. It is taken before
		// updateMovement, so it lags by one frame.
		rotation = -mover.getX() * 0.3f;
		
		updateMovement(delta);
	}

	public enum PlatformType
	{
		PLAYER, ENEMY, FLAG, FIGHT
	}
}
