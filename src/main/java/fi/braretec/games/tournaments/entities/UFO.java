/*
 * Drives a sheep-abducting UFO through timed states: ENTER grows it while it descends, ABDUCT
 * moves it over a chosen sheep, BEAM lifts or attaches that sheep, FLEE sends it to a random rest
 * point, and HIDING shrinks it before reset starts ENTER again. update runs each frame, counts
 * down stateTimer and hideTimer, and calls advanceState only when both have run out. Targets are
 * popped from the two fenced platforms' sheep lists or found among the spawned sheep, and four
 * positive hits force an early FLEE.
 */
package fi.braretec.games.tournaments.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.Shape;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.games.tournaments.levels.gamemodes.CrossingLandMode2;
import fi.braretec.games.tournaments.levels.gamemodes.FencedPlatform;

public class UFO extends Pointer {
private Sheep target;
private boolean fromFirstList, fromSecondList;
private UFOState state= UFOState.ENTER;
protected final Animation[] frames = 
{
	AssetLoader.getAnimation("UFO",false), 
	AssetLoader.getAnimation("UFOBeam",false),
	AssetLoader.getAnimation("UFOglassCrack", false),
	};
private boolean caught;

private float abductTime,stateTimer,hideTimer;
private final Animation ufoFrame = frames[0];
private final Animation beamFrame = frames[1];
private final Animation crackFrame = frames[2];
private boolean started=false;
private final Animation bodyFrame=ufoFrame;
private final Animation beamDrawFrame = beamFrame;
public Shape  hitbox;
private final SheepWanderer ai;
private final Vector2 beamTarget;
private final FencedPlatform firstSpawns,secondSpawns;
private final Array<Sheep> firstPoints,secondPoints;	
public static boolean beamActive;			
private int hitCount;
private final Vector2 hitboxPosition;

/**
 * Whatever the random draw, a sheep is picked exactly when its free flag is set. So this returns
 * the first free sheep, printing the message for each one skipped, or null if none is free.
 */
public static Sheep findSheepSpawn() {
	Sheep target=null;
	for (Sheep sheep:CrossingLandMode2.spawnedSheep) {
		if (
	      (Game.random.nextBoolean() 
		 && sheep.sideLeft
		 && sheep.free)
		 ||sheep.free) 
			{
			target = sheep;
			return target;
			}
		System.out.println("Could not find a sheep at spawn point");
			
		}
	return target;
}


public UFO(FencedPlatform[] spawns) {
	super();
	setBounds(new Rectangle(0,0,220,80));
	hitbox=new Rectangle(0,0,120,180);
	ai = new SheepWanderer();
	setMover(ai);
	ai.setTarget(this);
	reset();
	beamTarget = new Vector2();
	ai.setTrackedPoint(position);
	firstSpawns=spawns[0];
	secondSpawns=spawns[1];
	firstPoints  = firstSpawns.getSheep();
	secondPoints  = secondSpawns.getSheep();
	health = 30;
	hitCount=0;
	hitboxPosition=new Vector2();
	beamActive = false;
}

private void advanceState() {
	if (state==UFOState.ENTER &&stateTimer<=0) {
		// Each transition sets the next state's timer: ABDUCT 8 s, BEAM 1.4 s after ABDUCT or 2 s
		// after HOVER, FLEE 5 s, and HIDING 1 s.
		stateTimer =8;
		state = UFOState.ABDUCT;
		chooseTarget();
		applyStateAction();
		
	}else
	if (state==UFOState.HOVER && stateTimer<=0) {
		stateTimer=2;
		state=UFOState.BEAM;
		applyStateAction();
	}else
	if (state==UFOState.BEAM && stateTimer<=0) {
		stateTimer =5;
		target.waiting = false;
		state = UFOState.FLEE;
		applyStateAction();
	}else
	if (state==UFOState.FLEE && stateTimer<=0) {
		// A caught sheep costs a point to the side whose fence it came from; open-field sheep
		// leave both flags false and change no score.
		if (fromFirstList && caught) CrossingLandMode2.playerScore--;
		else if (fromSecondList && caught) CrossingLandMode2.enemyScore--;
		hitCount=0;
		stateTimer=1;
		state = UFOState.HIDING;
		applyStateAction();
		// hideTimer holds off the next advance for 6 s, so the UFO stays hidden that long even
		// though it finishes shrinking after 1 s.
		hideTimer =6;
	}else
	if (state ==UFOState.HIDING && stateTimer<=0) {
		
		hitCount=0;
		reset();
	}else
	if (state == UFOState.ABDUCT && stateTimer<=0) {
		stateTimer = 1.4f;
		state = UFOState.BEAM;
		applyStateAction();
	}
}
public void startAnimations() {
	if (!started) {
		started = true;
		for (Animation a:frames) {
			a.start();
		}
	}else {
    	return;
    }
}
@Override
public void draw(CameraRenderer renderer) {
		if ((state != UFOState.ENTER || hideTimer>0) && state == UFOState.BEAM) {
			renderer.drawRotated(beamDrawFrame, stateTime, position.x, position.y-160, scaleX, scaleY, rotation);
		}
		renderer.drawRotated(bodyFrame, stateTime, position.x, position.y, scaleX, scaleY, rotation);
		if (hitCount>=4) {
			renderer.drawRotated(crackFrame, stateTime, position.x, 30+position.y, scaleX, scaleY, rotation);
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

@Override
public boolean isDead() {
	return false;
}


public void reset() {
	ai.step();
	rotation = 0;
	state = UFOState.ENTER;
	scaleX = scaleY = 0;
	stateTimer =1;
	hideTimer =0;
	hitCount=0;
	beamActive = false;
	abductTime=0;
}

private void aimAtTarget(boolean firstFence) {
	if (firstFence) {
		target=firstPoints.pop();
		beamTarget.x=target.getX();
		beamTarget.y= target.getY()+170;
	}else
	{
		target =secondPoints.pop();
		beamTarget.x=target.getX();
		beamTarget.y= target.getY()+170;
	}
}

public void chooseTarget() {
	caught=false;
	fromFirstList = false;
	fromSecondList = false;
	// Fenced sheep are tried when the coin allows and the first list has any, or when the second
	// list has any; with only the first list filled, the open field is used half the time. The
	// larger list wins, ties go to a coin flip, and an empty second list falls back to the first.
	if ((Game.random.nextBoolean() && firstPoints.size>0)
		||secondPoints.size>0) {
		//first try the fenced areas
		if (firstPoints.size > secondPoints.size) {
	    fromFirstList = true;
		 aimAtTarget(true);
		}else {
			//even, or second has more
			if (Game.random.nextBoolean() && firstPoints.size>0) {
				fromFirstList = true;
				aimAtTarget(true);
			}else {
				if (secondPoints.size>0) {
					fromSecondList = true;
					aimAtTarget(false);
				}else {
				fromFirstList = true;
				aimAtTarget(true);
				}
			}
		}
	}else {
		//now try the open field
		Sheep found = findSheepSpawn();
		if (found != null) {
			target = found;
			beamTarget.x = target.getX();
			beamTarget.y = target.getY()+170;
		}
	}
}

private void applyStateAction() {
	if (state== UFOState.HOVER) {
		// Rest point x lies in 200..2199 and y in 200..499.
		ai.setRestPointLogged(Game.random.nextInt(2000)+200, 
				Game.random.nextInt(300)+200);
	}else if (state==UFOState.BEAM) {
		ai.wanderNear(beamTarget.x, beamTarget.y);
	} else if (state == UFOState.FLEE) {
		ai.pickRandomRest();
	}
	else if (state == UFOState.ABDUCT) {
		ai.setRestPoint(beamTarget.x,beamTarget.y);
	}
}

@Override
public void hit(int strength) {
	if (strength > 0) {
	    hitCount++;
	}
}
public void fleeIfHit() {
	if (hitCount>=4) {

		state = UFOState.FLEE;
		stateTimer = 5;
		applyStateAction();
	}
		// The target's waiting flag is cleared on every call, whether or not the UFO was hit.
		if (target.waiting) 
			{
			target.waiting = false;
			}
}

public void update(float delta) {
	hitboxPosition.x = position.x;
	hitboxPosition.y = position.y-150;
	stateTimer -=delta;
	hideTimer -=delta;
	if (stateTimer <=0 && hideTimer<=0 ) {
		advanceState();
	}
	if (state ==UFOState.ENTER && hideTimer<=0) {
		// stateTimer starts at 1, so the scale grows from 0 to 1 over one second while the UFO
		// descends 150 units a second.
		scaleX = scaleY = 1-stateTimer;
		position.y-=150*delta;
		
		previousPosition.y = position.y;
	}else
	if (state==UFOState.BEAM) {
	    // Only an overlap of the sheep with the UFO's own shape reaches the attach branch, since
	    // hitbox overlap is taken by the lift branch; a successful attach zeroes stateTimer, so
	    // the next update moves on to FLEE.
	    if (!target.lifted && hitbox.overlaps(target.getShape())) {
	    	target.setHolder(this,true);
	    	target.setPosition(target.getX(),target.getY()+100*delta);
	    	target.waiting = true;
	    }else
		if (!target.lifted && 
			 (hitbox.overlaps(target.getShape()) || target.overlaps(getShape())))
			{
			if (!target.lifted && target.tryAttach(this)) {
				caught=true;
				target.waiting = false;
				target.markForRecycle();
				stateTimer =0;
				abductTime=0;
			}
		}else
		{
			// A lifted or no longer reachable target sends the UFO back to ABDUCT with a new
			// target.
			stateTimer = 8;
			state = UFOState.ABDUCT;
			chooseTarget();
			applyStateAction();
			
			target.waiting = false;
			abductTime=0;
		};
		fleeIfHit();
		updateMovement(delta);
	}else
	if (state ==UFOState.HOVER) {
		fleeIfHit();
		updateMovement(delta);
	}else
	if (state ==UFOState.FLEE) {
		updateMovement(delta);
	}else
	if (state ==UFOState.HIDING) {
		beamActive = true;
		if (stateTimer<= 0) 
			{scaleX = scaleY = 0;}
		else
			scaleX = scaleY = stateTimer;
	}else
	if (state == UFOState.ABDUCT) {
		if (hitbox.overlaps(target.getShape()))
		abductTime +=delta;
		// ABDUCT ends early once the hitbox has overlapped the target for 0.6 s in total;
		// otherwise it ends after its 8 s timer.
		if (abductTime>=0.6f) stateTimer= 0;
		fleeIfHit();
		updateMovement(delta);
	}
	// The hitbox sits 150 units below the position taken at the start of this update, before
	// updateMovement moved it.
	hitbox.setCenter(hitboxPosition);
}
}
