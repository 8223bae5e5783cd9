/*
 * An item, skull or wrench chosen at random, that rests on a platform and can be carried by a
 * racer. update advances timers, places the item on its platform or in front of its carrier, and
 * runs the countdown that decides when it respawns. attach hands it to a racer only while expired
 * is true, and draw shows it only while carried or expired.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class DogFightPlatformItem extends Pointer
{

	private FlagPlatformPart currentItem;
	private final FlagPlatform homePlatform;
	private final FlagPlatformPart skullItem;
	private final FlagPlatformPart wrenchItem;
	float flickerTimer;
	Racer opponent;
	/**
	 * Seconds left before an item that is neither carried nor expired respawns and becomes
	 * expired; attach sets it to 5.
	 */
	private float countdown;
	private boolean captured = false;
	/**
	 * While true, the item is on offer: attach accepts a racer only then, and draw shows it.
	 */
	private boolean expired = false;
	private final Rectangle bounds;
	private FlagPlatform platform;
	private Racer target;
	
	public DogFightPlatformItem( FlagPlatform flagPlatform )
	{
		platform = flagPlatform;
		homePlatform = flagPlatform;
		skullItem = new FlagPlatformPart( this, TypeOfItem.skull );
		wrenchItem = new FlagPlatformPart( this, TypeOfItem.wrench );
		bounds = new Rectangle( -40, -40, 80, 80 );
		setBounds( bounds );
		mover = CaptureBone.idleState;
		respawn();
	}
	
	private void syncPosition()
	{
		if ( captured )
		{
			position.x = target.getX();
			position.y = target.getY();
			rotation = currentItem.getRotation();
			// Carried: placed 80 units ahead of the carrier along the item's own rotation.
			Angles.moveByAngle( position, rotation, false, 80 );
		}
		else
		{
			rotation = platform.getRotation();
			position.x = platform.getX();
			position.y = platform.getY();
			// Resting: placed 80 units out along the platform's normal, mirrored when the platform
			// is flipped.
			Angles.moveByAngle( position, rotation + 90, platform.isFlipped(), 80 );
		}
	}

	public boolean attach( Racer racer )
	{
		boolean pickedUp = false;
		if ( !captured && expired )
		{
			target = racer;

			// The opponent is whichever of player and opponent is not the carrier.
			if ( target == DaredogsLevel.player ) opponent = DaredogsLevel.opponent;
			else opponent = DaredogsLevel.player;

			expired = false;
			mover = CaptureBone.idleState;
			countdown = 5;
			// captured takes the item's answer to the touch; if it is false, the item stays hidden
			// until the 5-second countdown runs out.
			captured = currentItem.onPlayerTouch( racer );
			pickedUp = true;
		}
		return pickedUp;
	}

	/**
	 * True when the carried item touches the racer.
	 */
	boolean attachable( Racer racer )
	{
		return racer.overlaps( this );
	}

	/**
	 * Disposes both items.
	 */
	public void updateItems()
	{
		skullItem.dispose();
		wrenchItem.dispose();

	}
	
	@Override
	public void draw( CameraRenderer renderer )
	{
		if ( captured || expired )
		{
			// While flickerTimer is positive, each frame has a coin-flip chance to skip drawing.
			if ( !( flickerTimer > 0 ) || !( Game.random.nextBoolean() ) )
			{
				currentItem.draw( renderer, stateTime, position.x, position.y, rotation );
			}
		}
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

	private void respawn()
	{
		platform = homePlatform;
		if (Game.random.nextBoolean())
		{
			currentItem = skullItem;
		}
		else
		{
			currentItem = wrenchItem;
		}
		
		// This position holds only until the next update, where syncPosition replaces it.
		setPosition( platform.getX(), platform.getY() + 80 );
		currentItem.applyEffect();
		
		mover = CaptureBone.idleState;
		captured = false;
		// One second of flicker after each respawn.
		flickerTimer = 1;
	}
	
	@Override
	public void update( float delta )
	{
		flickerTimer -= delta;
		stateTime += delta;
		syncPosition();
		bounds.setCenter( position );
		
		if ( captured )
		{
			
			if ( currentItem.advanceTimer( delta ))
			{
				respawn();
			}

			if ( target.isDestroyed() )
			{
				respawn();
			}
		}
		else
		{
			// Counts only while not carried. Example: the constructor's respawn leaves countdown
			// at 0, so the first update respawns again and sets expired. After a carried item
			// respawns, countdown still holds the 5 from attach, so the item stays hidden for 5
			// seconds.
			countdown -= delta;

			if ( countdown < 0 && !expired )
			{
				respawn();
				expired = true;
			}
		}
	}

	enum TypeOfItem
	{
		wrench, skull
	}
}
