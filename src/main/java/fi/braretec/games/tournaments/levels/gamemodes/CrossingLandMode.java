/*
 * Runs a capture-the-bone match: a bone starts on a central platform, either racer can pick it up,
 * and carrying it onto one's own side platform scores a point; the first to three ends the match.
 * start builds the platforms, the bone controller and the on-screen pointers, so it must run
 * before update, render or dispose. Each update lets racers push platforms, handles stealing,
 * scoring or pickup, then advances the bone and platforms and publishes the score. Picking up the
 * bone disables the carrier's input; every drop or score gives both racers control again.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.framework.motion.inertia.InertialBody;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.steering.FlagState;
import fi.braretec.games.tournaments.background.ScoreDisplay;
import fi.braretec.games.tournaments.items.AimPointer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.FistWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.ScoreModifier;
import fi.braretec.games.tournaments.levels.LevelBackground;
import fi.braretec.games.tournaments.levels.LevelMode;
import fi.braretec.games.tournaments.levels.MountainBackground;
import fi.braretec.games.tournaments.screens.ItemCard;

public class CrossingLandMode implements LevelMode 
{

	private int enemyScore;
	private int playerScore;

	private CaptureBone controller;
	private FlagPlatform flagPlatform;
	private FlagPlatform[] platforms;
	private AimPointer enemyBone;
	private AimPointer enemyArrow;
	private AimPointer playerArrow;
	private FlagPlatform enemyPlatform;
	private AimPointer boneMarker;
	private AimPointer playerBase;
	private FlagPlatform playerPlatform;
	
	@Override
	public void onBulletHit( Bullet bullet, Pointer target )
	{
		// Only a hit on the current carrier counts.
		if ( controller.captured && controller.capturedUnit == target )
		{
			Bullet.BulletType type = bullet.getType();
			// Fist, hammer and tennis ball hits always knock the bone loose; any other bullet does
			// so only when the target is left at zero health or less.
			if ( type == Bullet.BulletType.Fist ||
				type == Bullet.BulletType.WhackHammer ||
				type == Bullet.BulletType.TennisBall ||
				target.getHealth() <= 0
			)
			{
				relocateBone( bullet.getMover().getX(), bullet.getMover().getY() );
			}
		}
	}

	/**
	 * Launches the bone toward the given point and restores input for both racers, undoing the
	 * block set on pickup.
	 */
	private void relocateBone( float x, float y )
	{
		controller.launchTo( x, y );
		DaredogsLevel.player.setInputEnabled( true );
		DaredogsLevel.opponent.setInputEnabled( true );
	}
	
	/**
	 * Destroyed racers push nothing. Otherwise only the first overlapping platform in array order
	 * (flag, player, enemy) is pushed per call.
	 */
	private void tryGrabPlatform( Racer p )
	{
		if ( !p.isDestroyed() )
		{
			for ( int i = 0; i < platforms.length; i++ )
			{
				if ( p.overlaps( platforms[i] ) )
				{
					FlickScroller body = p.getBody();
					body.applyContact( 0, 0, (InertialBody) platforms[i].getMover() );
					// Sets the platform's body to the negated position of the racer's body.
					platforms[i].applyOffset( body.getX(), body.getY() );
					break;
				}
			}
		}
	}
	
	private void tryPickUpBone( Racer p )
	{
		if ( !p.isDestroyed() )
		{
			if ( p.overlaps( controller ) )
			{
				if ( controller.tryCapture( p ) )
				{
					p.setInputEnabled( false );
				}
			}
		}
	}
	
	/**
	 * Releases what start created; the fields are still null until start has run.
	 */
	@Override
	public void dispose()
	{	
		controller.dispose();
		for ( int i = 0; i < platforms.length; i++ )
		{
			platforms[i].disposeAnimations();
		}

		enemyBone.dispose();
		
		enemyArrow.dispose();
		playerArrow.dispose();
		
		playerBase.dispose();
		
		boneMarker.dispose();
		
	}

	
	@Override
	public void render( CameraRenderer renderer )
	{

		for ( FlagPlatform t : platforms )
		{
			t.draw( renderer );
		}

		controller.render( renderer );
		
		// While the bone is carried, only one pointer shows: the player's base when the player
		// carries it, the opponent otherwise. While loose, the bone and both racers are marked.
		if ( controller.captured )
		{
			if ( controller.capturedUnit == DaredogsLevel.player )
			{
				playerBase.draw( renderer, playerPlatform );
				
			}
			else
			{
				enemyBone.draw( renderer, DaredogsLevel.opponent );
			}
		}
		else
		{
			boneMarker.draw( renderer, controller );
			
			playerArrow.draw( renderer, DaredogsLevel.player );
			enemyArrow.draw( renderer, DaredogsLevel.opponent );
			
		}		
	}
	
	
	
	@Override
	public float getEndDelay()
	{
		return 2f;
	}
	
	@Override
	public int getOutcome()
	{
		// 1 means the player wins, -1 the opponent, 0 a draw.
		if ( playerScore > enemyScore ) 
		{
			return 1;
		}
		else if ( playerScore < enemyScore )
		{
			return -1;
		}
		else return 0;
	}
	
	@Override
	public boolean isFinished()
	{
		return playerScore >= 3 || enemyScore >= 3;
	}
	
	@Override
	public void armPlanes() 
	{
		DaredogsLevel.player.setWeapon( ItemCard.createWeapon( TournamentState.weaponCard ) ); 
		DaredogsLevel.opponent.setWeapon( new FistWeapon() );
	}	
	
	@Override
	public void start()
	{
		playerScore = 0;
		enemyScore = 0;
		
		final float levelIndex = (float)TournamentState.getLevelIndex();
		final float levelForIntermediate = 26;
		// Platform height grows with the level: level 0 gives 200, level 13 gives 450, and from
		// level 26 on the cap of 700 holds.
		float platformY = 200 + levelIndex / levelForIntermediate * 500;
		final float maxY = 700;
		platformY = platformY > maxY ? maxY : platformY; 
		
		final float offsetA = 200;
		final float offsetB = 150;
		
		// Level 13 gives 0.8, which puts the flag platform at 320 with the level height of 400 set
		// below.
		final float flagYRatio = 0.3f + levelIndex / levelForIntermediate; 
		
		
		DaredogsLevel.levelHeight = 400;
		
		flagPlatform = new FlagPlatform( DaredogsLevel.centerX, flagYRatio * DaredogsLevel.levelHeight , FlagPlatform.PlatformType.FLAG );
		
		// A coin flip puts the player on the left or the right; platforms sit 150 from the edge,
		// spawn points 200 from it.
		if ( Game.random.nextBoolean() )
		{
			playerPlatform = new FlagPlatform( 0 + offsetB, platformY, FlagPlatform.PlatformType.PLAYER );
			DaredogsLevel.playerX = 0 + offsetA;
			enemyPlatform = new FlagPlatform( DaredogsLevel.levelWidth - offsetB, platformY, FlagPlatform.PlatformType.ENEMY );
			DaredogsLevel.enemyX = DaredogsLevel.levelWidth - offsetA;
		
		}
		else
		{
			playerPlatform = new FlagPlatform( DaredogsLevel.levelWidth - offsetB, platformY, FlagPlatform.PlatformType.PLAYER );
			DaredogsLevel.playerX = DaredogsLevel.levelWidth - offsetA;
			
			enemyPlatform = new FlagPlatform( 0 + offsetB, platformY, FlagPlatform.PlatformType.ENEMY );
			DaredogsLevel.enemyX = 0 + offsetA;
		}
		
		// Both racers spawn 250 above their platforms.
		DaredogsLevel.playerY = platformY + 250;
		DaredogsLevel.enemyY = platformY + 250;
		
		// The array order decides which platform tryGrabPlatform picks when a racer overlaps
		// several.
		platforms = new FlagPlatform[] { flagPlatform, playerPlatform, enemyPlatform };

		controller = new CaptureBone( flagPlatform );
		// Steering state gets the bone controller; ownFlag is the enemy platform and enemyFlag the
		// player platform.
		FlagState.gameMode = controller;
		FlagState.ownFlag = enemyPlatform;
		FlagState.enemyFlag = playerPlatform;
		
		enemyArrow = new AimPointer( "enemyPositionArrow" );
		enemyBone = new AimPointer( "enemyPositionBone" );
		
		playerArrow = new AimPointer( "playerPositionArrow" );
		playerBase = new AimPointer( "playerBasePosition" );
		
		boneMarker = new AimPointer( "bonePosition" );
	}
		
	
	@Override
	public void playMusic()
	{
		MusicPlayer.play( "LLS-CrossingLand", true );
	}
	
	@Override
	public void update( float delta )
	{
		// Platform contact is handled before the bone logic each frame.
		tryGrabPlatform( DaredogsLevel.player );
		tryGrabPlatform( DaredogsLevel.opponent );
		
		if ( controller.captured )
		{
			if ( controller.capturedUnit == DaredogsLevel.player )
			{
			
				// A touch from the opponent while both are alive drops the bone at the opponent's
				// position.
				if ( DaredogsLevel.opponent.overlaps( DaredogsLevel.player ) )
				{
				    
				    if(!DaredogsLevel.opponent.isDestroyed() && !DaredogsLevel.player.isDestroyed())
				    {
				        relocateBone( DaredogsLevel.opponent.getMover().getX(), DaredogsLevel.opponent.getMover().getY() );
				    }
				}
				// No scoring while a release is pending; otherwise the bone reaching the player
				// platform attaches there, scores a point and restores input.
				if ( !controller.pendingRelease )
				{
					if ( controller.checkCollision( playerPlatform.getShape() ) )
					{
						controller.attachTo(  playerPlatform  );
						DaredogsLevel.player.setInputEnabled( true );
						DaredogsLevel.opponent.setInputEnabled( true );
						playerScore++;							
					}
				}
			}
			else
			{
			    // Mirror case for the opponent carrying: a touch from the player drops the bone at
			    // the player's position.
			    if( !DaredogsLevel.player.isDestroyed() && !DaredogsLevel.opponent.isDestroyed())
			    {
			        if ( DaredogsLevel.player.overlaps( DaredogsLevel.opponent ) )
    				{
    					relocateBone( DaredogsLevel.player.getMover().getX(), DaredogsLevel.player.getMover().getY() );
    				}
			    }
				if ( !controller.pendingRelease )
				{
					if ( controller.checkCollision( enemyPlatform.getShape() ) )
					{
						controller.attachTo( enemyPlatform  );
						DaredogsLevel.player.setInputEnabled( true );
						DaredogsLevel.opponent.setInputEnabled( true );
						enemyScore++;					
					}
				}
			}
		}		
		else
		{
			// The opponent is tried before the player in the same frame.
			tryPickUpBone( DaredogsLevel.opponent );
			tryPickUpBone( DaredogsLevel.player );
		}
		
		// The bone and platforms move after the capture and score checks, so those checks use last
		// frame's positions.
		controller.update( delta );
		for ( int i = 0; i < platforms.length; i++ )
		{
			platforms[i].update( delta );
		}
		ScoreDisplay.setScores( playerScore , enemyScore );
	}
	
	@Override
	public DaredogsLevel.ScoreModifier[] getScoreModifiers()
	{
		// Perfect is given only for a win with the opponent scoreless; otherwise null is returned,
		// so callers must accept null.
		if ( this.getOutcome() == 1 && enemyScore == 0 ) return new DaredogsLevel.ScoreModifier[] { DaredogsLevel.ScoreModifier.Perfect };
		return null;
	}

	@Override
	public LevelBackground createBackground() 
	{
		return new MountainBackground();
	}
	
}
