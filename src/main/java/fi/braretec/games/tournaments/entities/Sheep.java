/*
 * Runs one sheep through four states: free and idling, lifted by a racer and following it, carried
 * in a pen swaying beside the platform, and falling under SheepGravity once released. setHolder,
 * tryCarry, carryBy, launch and reset move it between states by setting the lifted, carried and
 * free flags. update reads those flags each frame to pick the animation, sway or fall, then
 * syncPosition snaps the sheep to its holder. Scores, in-flight flags, sheep lists and spawn
 * requests live in static fields of CrossingLandMode2 and DaredogsLevel. recycle only reports true
 * while the recycling flag is set, and the next update clears it.
 */
package fi.braretec.games.tournaments.entities;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.Shape;
import fi.braretec.framework.motion.inertia.Movable;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.CaptureBone;
import fi.braretec.games.tournaments.levels.gamemodes.CrossingLandMode2;
import fi.braretec.games.tournaments.levels.gamemodes.FencedPlatform;

public class Sheep extends Animal {
	
	/**
	 * Countdown in seconds: interact allows a pickup only once it is below zero, it is set to 1 on
	 * pickup, and while carried it paces sway steps every 0.03 s.
	 */
	private float idleTimer;
	/**
	 * Degrees added to the holder's rotation when carried, bounced between about -10 and 40 by
	 * swayDirection.
	 */
	private int wobbleOffset;
	private boolean recycling;
	public  Pointer holder;
	public  boolean carried;
	public  boolean free;
	public  boolean sideLeft;
	public  boolean sideRight;
	public  boolean waiting;
	private float   animTimer = 0;
	private int swayDirection = 1;
	
	/**
	 * Indices match the order of the array built in the constructor; the white flag picks between
	 * the gray and white set for each state.
	 */
	private final Animation graySheepStanding   = animations[0];
	private final Animation graySheepJumping    = animations[1];
	private final Animation graySheepBlinking   = animations[2];
	private final Animation graySheepCarried    = animations[3];
	private final Animation whiteSheepStanding  = animations[4];
	private final Animation whiteSheepJumping   = animations[5];
	private final Animation whiteSheepBlinking  = animations[6];
	private final Animation whiteSheepCarried   = animations[7];
	private final Animation whiteSheepLifted    = animations[8];
	private final Animation graySheepLifted     = animations[9];

	private Animation animation;
	private boolean   white;
	private Rectangle bounds;
	public  boolean   lifted;
	public  boolean   inFirstPen;
	public  boolean   inSecondPen;
	/**
	 * Falling mover, installed as the active mover by launch and by update once the sheep is
	 * released.
	 */
	private Movable   movement;

	public Sheep() {
		super(AnimalType.SHEEP, 
			  new Animation[] { 
			  	AssetLoader.load("graySheepStanding", false),    //0
			  	AssetLoader.load("graySheepJumping", false),     //1
			  	AssetLoader.load("graySheepBlinking", false),    //2
			  	AssetLoader.load("graySheepCarried", false),     //3
			  	AssetLoader.load("whiteSheepStanding", false),   //4
			  	AssetLoader.load("whiteSheepJumping", false),    //5
			  	AssetLoader.load("whiteSheepBlinking", false),   //6
			  	AssetLoader.load("whiteSheepCarried", false),    //7
			  	AssetLoader.load("whiteSheepLifted", false),     //8
			  	AssetLoader.load("graySheepLifted", false)       //9
			  }
		);
		
		// The coat colour is drawn once here and never changes afterwards.
		if(Game.random.nextBoolean()) {
			animation = graySheepStanding;
			white = false;
		}
		else {
			animation = whiteSheepStanding;
			white = true;
		}
		
		// The 50 by 50 box is also probed 50 units lower by overlapsFromBelow.
		bounds = new Rectangle(0f, 0f, 50f, 50f);
		setBounds(this.bounds);
		setMover(CaptureBone.idleState);
		lifted = false;
		inFirstPen = false;
		inSecondPen = false;
		movement  = new SheepGravity(this);
	}
	
	/**
	 * Starts a fall at startX and a fixed height of 300 with the lifted animation, and drops the
	 * sheep from sheepList.
	 */
	public void launch(float startX, float startY) {
		if(!white) {
			animation = graySheepLifted;
		}
		else {
			animation = whiteSheepLifted;
		}
		lifted         = false;
		mover = movement;
		movement.setPosition(startX, 300);
		DaredogsLevel.opponent.pauseSteering();
		CrossingLandMode2.sheepList.removeValue(this, true);
	}
	
	/**
	 * When lifted, the sheep sits on the holder 20 units to the right. When carried, it sits 80
	 * units from the holder along rotation + 70 + wobbleOffset. previousPosition is made equal to
	 * position so the frame records no displacement.
	 */
	private void syncPosition() {
		if(lifted) {
			rotation = holder.getRotation();
			position.x = holder.getX();
			position.y = holder.getY();
			position.x += 20;
		}
		
		else if(carried) {
			rotation = holder.getRotation();
			Angles.scratch.x = holder.getX();
			Angles.scratch.y = holder.getY();
			Angles.moveByAngle(Angles.scratch, rotation + 70 + wobbleOffset, false, 80);
			position.x = Angles.scratch.x;
			position.y = Angles.scratch.y;
		}
		previousPosition.x = position.x;
		previousPosition.y = position.y;
		bounds.setCenter(position);
	}
	
	/**
	 * Returns false if that racer already has a sheep in flight. An unmatched racer is treated as
	 * the opponent. Worked case: the player on a free sheep with antiGravity false sets
	 * playerSheepInFlight, requests a respawn, and sets lifted with idleTimer at 1. A lifted or
	 * carried sheep without antiGravity returns false.
	 */
	public boolean setHolder(Pointer racer, boolean antiGravity) {
		boolean success = false;
		boolean player = false;
		if(racer == DaredogsLevel.opponent) {
			if(CrossingLandMode2.enemySheepInFlight) return success;
			player = false;
		}
		else if(racer == DaredogsLevel.player) {
			if(CrossingLandMode2.playerSheepInFlight) return success;
			player = true;
		}
		
		if(lifted || carried || antiGravity) {

			// The antiGravity path releases a sheep that is not lifted: it clears holder and flags
			// and puts the sheep back on sheepList.
			if(!lifted && antiGravity) {
				
				if(free) tryLift();

				lifted    = false;
				free      = false;
				holder    = null;
				carried   = false;
				setMover(CaptureBone.idleState);
				DaredogsLevel.opponent.pauseSteering();
				if(!white) animation = graySheepLifted;
				else       animation = whiteSheepLifted;
				CrossingLandMode2.spawnedSheep.removeValue(this, true);
				
				if(!CrossingLandMode2.sheepList.contains(this, true)) {
					CrossingLandMode2.sheepList.add(this);
				}
				success = true;
			}
		}
		else {
			if(player) CrossingLandMode2.playerSheepInFlight = true;
			else       CrossingLandMode2.enemySheepInFlight = true;
			
			// Must run before the assignments below, because tryLift calls reset, which sets free
			// to true and lifted to false.
			if(free) tryLift();
			lifted    = true;
			holder    = racer;
			free      = false;
			setMover(CaptureBone.idleState);
			DaredogsLevel.opponent.pauseSteering();
			if(!white) animation = graySheepCarried;
			else       animation = whiteSheepCarried;
			idleTimer = 1;
			CrossingLandMode2.spawnedSheep.removeValue(this, true);
			if(!CrossingLandMode2.sheepList.contains(this, true)) {
				CrossingLandMode2.sheepList.add(this);
			}
			success = true;
		}
		
		return success;
	}
	
	public boolean isHeldBy(Pointer pointer) {
		return lifted && pointer == holder;
	}
	
	/**
	 * Moves the box down 50 for the test and restores the original y, so the real bounds are
	 * unchanged.
	 */
	private boolean overlapsFromBelow(Shape s) {
		float y = bounds.position.y;
		bounds.position.y -= 50f;
		boolean overlaps = bounds.overlaps(s);
		bounds.position.y = y;
		return overlaps;
	}
	
	/**
	 * Succeeds only when the lowered box overlaps the platform and the holder matches the
	 * requested side. The score rises only the first time a given pen flag is set. The sheep then
	 * belongs to the platform with a random sway offset from 0 to 29.
	 */
	public boolean tryCarry(FencedPlatform platform, boolean player) {
		if(!overlapsFromBelow(platform.getShape())) return false;
		
		boolean success = false;
		if(holder == DaredogsLevel.player && player) {
			if(!inFirstPen) {
				CrossingLandMode2.playerScore += 1;
				inFirstPen = true;
			}
			
			CrossingLandMode2.playerSheepInFlight = false;
			CrossingLandMode2.playerPlatform.addSheep(this);
			success = true;
		}
		
		else if(!player && holder == DaredogsLevel.opponent) {
			if(!inSecondPen) {
				CrossingLandMode2.enemyScore += 1;
				inSecondPen = true;
			}
			CrossingLandMode2.enemyPlatform.addSheep(this);
			CrossingLandMode2.enemySheepInFlight = false;
			success = true;
		}
		
		if(success) {
			if(!white) animation = graySheepStanding;
			else       animation = whiteSheepStanding;
			carried     = true;
			free        = false;
			lifted      = false;
			holder      = platform;
			CrossingLandMode2.sheepList.removeValue(this, true);
			wobbleOffset = Game.random.nextInt(30);
			return success;
		}
		
		return false;
	}
	
	/**
	 * A sheep held in the beam is caught when it reaches the UFO, unless a racer holds it or it
	 * sits in a pen.
	 */
	public boolean tryAttach(UFO ufo) {
		return !lifted && !carried;
	}

	@Override
	public void draw(CameraRenderer renderer) {
		// Off-screen sheep are skipped; scaleX carries the mirror flip applied on sway reversal.
		if(DaredogsLevel.player.isOnScreen(position)) {
			renderer.drawRotated(animation, stateTime, position.x, position.y, scaleX, 1.0f, rotation);
		}
	}
	
	@Override
	public void hitByBullet(Bullet b) {
		
	}
	
	@Override
	public void interact(Racer racer) {
		// Both racers use the same rule, and idleTimer only counts down while the sheep is not
		// lifted.
		if(racer == DaredogsLevel.player) {  // pick up
			if(idleTimer < 0) {
				setHolder(racer, false);
			}
		}
		if(racer == DaredogsLevel.opponent) {
			if(idleTimer < 0) {
				setHolder(racer, false);
			}
		}
	}

	/**
	 * A free sheep on a side is reset and a respawn for that side is requested after 4 seconds.
	 */
	public void tryLift() {
		if(sideLeft && free) {
			reset();
			CrossingLandMode2.playerSpawnPending = true;
			CrossingLandMode2.spawnTimer = 4.0f;
		}
		else if(sideRight && free) {
			reset();
			CrossingLandMode2.enemySpawnPending = true;
			CrossingLandMode2.spawnTimer = 4.0f;
		}
	}
	
	@Override
	protected float getOffsetX() {
		return 0;
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	/**
	 * Pen flags are cleared here, so a sheep that is later lost costs no score.
	 */
	public void markForRecycle() {
		inFirstPen = false;
		inSecondPen = false;
		CrossingLandMode2.spawnedSheep.removeValue(this, true);
		recycling = true;
	}

	@Override
	public boolean recycle() {
		if(recycling) {
			reset();
			System.out.println("recycling sheep");
			return true;
		}
		return false;
	}

	/**
	 * Returns to the free idle state; holder, animation and position are left as they are.
	 */
	public void reset() {
		rotation   = 0;
		lifted     = false;
		waiting    = false;
		carried    = false;
		free       = true;
		recycling  = false;
		inFirstPen = false;
		inSecondPen= false;
		setMover(CaptureBone.idleState);
	}
	
	/**
	 * Exactly one of sideLeft and sideRight ends up true.
	 */
	public void setSide(boolean sideLeft) {
		if(sideLeft) {
			this.sideLeft  = true;
			this.sideRight = false;
		}
		else {
			this.sideLeft  = false;
			this.sideRight = true;
		}
	}

	/**
	 * Re-attaches a fallen sheep to a pen without scoring and without touching lifted or free.
	 */
	public void carryBy(FencedPlatform platform, boolean player) {
		holder = platform;
		if(player) {
			CrossingLandMode2.playerPlatform.addSheep(this);
			
		}
		else {
			CrossingLandMode2.enemyPlatform.addSheep(this);
		}
		carried = true;

		if(!white) animation = graySheepStanding;
		else       animation = whiteSheepStanding;
	}
	
	@Override
	public void update(float delta) {
		
		// The frame right after the flag is set only clears it and skips movement, animation and
		// position sync.
		if(recycling) {
			recycling = false;
			System.out.println("recycle set");
		}
		else {
			stateTime += delta;
			animTimer -= delta;
	
			chooseIdleAnimation();

			if(lifted) {
				// A holder whose health drops below zero loses the sheep via reset.
				if(holder.getHealth() < 0) {
					reset();
				}
				else {
					if(!white) animation = graySheepCarried;
					else       animation = whiteSheepCarried;
				}
			}
	
			else {
				idleTimer -= delta;
				if(carried) {
					if(idleTimer < 0) {
						// Example: going up from 39 gives 40, then 41, which exceeds 40, so the
						// direction turns to -1 and the sprite mirrors; the offset then falls back
						// toward -10.
						wobbleOffset += (swayDirection);
						
						if(wobbleOffset > 40) {
							swayDirection = -1;
							scaleX = -scaleX;
						}
						else if(wobbleOffset < -10) {
							swayDirection = 1;
							scaleX = -scaleX;
						}
						
						idleTimer = 0.03f;
					}
				}
				else {
					// Falling below y 0 loses the sheep: the score of the pen it counted for goes
					// down by one, and the early return skips syncPosition.
					if(position.y < 0) { //perish
						if(inFirstPen) CrossingLandMode2.playerScore -= 1;
						else if(inSecondPen) CrossingLandMode2.enemyScore -= 1;
						recycling = true;
						return;
					}
					// The only state left is falling; the gravity mover is installed once and its
					// vector is set to (0, 300).
					if(!lifted && !carried && !free && !waiting) {
						if(mover != movement) {
							mover = movement;
							movement.setPosition(0, 300);
						}
						// A sheep that lands back on a pen it already scored in is re-attached
						// there without scoring again.
						if(inFirstPen && this.overlaps(CrossingLandMode2.playerPlatform)) {
							carryBy(CrossingLandMode2.playerPlatform, true);
						}
						else if(inSecondPen && this.overlaps(CrossingLandMode2.enemyPlatform)) {
							carryBy(CrossingLandMode2.enemyPlatform, false);
						}
										
						super.update(delta);
					}
				}
			}
			syncPosition();
		}
	}

	/**
	 * Runs only for a free sheep whose animTimer has expired. Odds per colour: jump 1/2 for the
	 * full clip length, blink 1/4 for 0.5 s, stand 1/4 for 3 s.
	 */
	private void chooseIdleAnimation() {
		if(!white) {
			if(animTimer <= 0 && free) {
				if(Game.random.nextBoolean() && free) {
					animation = graySheepJumping;
					animTimer = animation.frames.length * animation.frameDuration;
				}
				else if(Game.random.nextBoolean() && free) {
					animation = graySheepBlinking;
					animTimer = 0.5f;
				}
				else {
					animation = graySheepStanding;
					animTimer = 3f;
				}
			}
		}
		else {
			if(animTimer <= 0 && free) {
				if(Game.random.nextBoolean() && free) {
					animation = whiteSheepJumping;
					animTimer = animation.frames.length * animation.frameDuration;
				}
				else if(Game.random.nextBoolean() && free) {
					animation = whiteSheepBlinking;
					animTimer = 0.5f;
				}
				else {
					animation = whiteSheepStanding;
					animTimer = 3f;
				}
			}
		}
	}
}
