/*
 * Base for airplane-flown units that own a plane (also used as their movement), a smoke trail, a
 * weapon and a parachute jumper. update runs one frame: while alive it counts down timers, moves,
 * steers back from map edges, updates weapons, animates flips, draws, fires, plays sounds and
 * detects death; while dead it only counts down to respawn and draws smoke. Subclasses supply
 * drawing, weapon flipping, death, respawn, jumper and sounds. reset restores round-start state
 * and calls resetPlayerCustom last.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.graphics.ParachuteJumper;
import fi.braretec.daredogs.graphics.Smoke;
import fi.braretec.daredogs.graphics.primitiveOrder;
import fi.braretec.daredogs.items.weapons.Weapon;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.physics.Airplane;

public abstract class Unit extends Entity{

	public float boostCooldown;
	protected ParachuteJumper parajumper;
	
	private boolean atEndZone;
	protected float unitScale;
	private boolean canShoot;
	/**
	 * Seconds left before shooting is allowed; shots fire only once it drops below zero, and
	 * noSteering works the same way for steering.
	 */
	private float noShooting;
	protected float weaponOffsetX;
	protected float weaponOffsetY;
	protected boolean died;
	protected float noSteering;
	protected final Airplane plane;
	
	protected boolean flipping;
	protected boolean flipPositive;
	protected final Smoke smoke;
	protected boolean shooting;
	protected Weapon weapon;
	
	private float speedModul;
	private float respawnTimer;
	
	public static BraretecAnimation healthBar;
	/**
	 * Rotation rate set by rotatePlayer, applied once as degrees per second times the frame delta
	 * and then cleared.
	 */
	private float toRotate;
	
	/**
	 * While positive, the unit is skipped on random frames, giving a hit flicker.
	 */
	protected float hitTimer;
	
	protected boolean outOfMapY;
	protected boolean outOfMapX;
	
	public Unit(Airplane plane, int smokeMax){
		
		this.plane = plane;
		smoke = new Smoke(smokeMax, this);
		movement = plane;
		// The sign of scaleX encodes facing: positive faces right, negative faces left.
		unitScale = 0.7f;
		
	}
	
	public void reset(){

		respawnTimer = 1f;
		died = false;
		atEndZone = false;
		scaleX = unitScale;
		scaleY = unitScale;
		shooting = false;
		flipped = false;
		flipping = false;
		flipPositive = false;
		plane.reset();
		outOfMapX = false;
		outOfMapY = false;
		smoke.cleanup();
		health = maxHealth;
		rotation = 0;
		
		canShoot = true;
		if (weapon != null) weapon.reset();
		hitTimer = 0;
		
		// Short lockout so steering and shooting stay off for 0.2 seconds after a reset.
		noSteering = 0.2f;
		noShooting = 0.2f;
		resetPlayerCustom();
		
	}
	
	public abstract void resetPlayerCustom();

	@Override
	public void takeDamage(int amount) {
		health -= amount;
		// Only positive damage starts the flicker; a negative amount raises health silently.
		if (amount > 0){
			hitTimer = 0.25f;
		}
	}
	
	public void setStart(float x, float y){
		
		boolean rightSide = true;
		// Outside race levels, a unit starting right of the visible middle starts facing left,
		// with motor, velocity angle and weapons turned 180 degrees.
		if (DaredogsLevel.levelEndCriteria != DaredogsLevel.EndCriteria.RACE && x > DaredogsLevel.cameraLeft + DaredogsLevel.width/2){
			rightSide = false;
		}
		
		setPosition(x, y);
		movement.setVelocity(200, 0);
		if (!rightSide){
			
			movement.setVelocity(-200, 0);
			flipped = true;
			rotation = 0;
			
			scaleX = -unitScale;
			plane.rotateMotor(180);
			plane.setFlipped(flipped);
			setWeaponsStartFlipped();
			
			plane.setVelocityAngle(180);
			
		}

	}

	protected void setWeaponsStartFlipped() {
		
		weapon.rotatePosition(180);
		weapon.setFlipped(flipped);
		weapon.setLastRotation(0);
		
	}
	
	public boolean getShooting(){
		return shooting;
	}
	
	public void update(float deltatime){
		
		if (died){
			if (!DaredogsLevel.gameMode.levelIsFinished()){
				respawnTimer -= deltatime;
				// Respawn needs both the timer expired and the jumper landed; once the level is
				// finished the timer stops.
				if (respawnTimer <= 0 && parajumper.isDown()){
					respawn();
				}
			}
			smoke.drawSmokes(deltatime);
		}
		else {
			
			hitTimer -= deltatime;
			noSteering -= deltatime;
			noShooting -= deltatime;
			rotation += toRotate * deltatime;
			toRotate = 0;
			boostCooldown -= deltatime;
			
			updateDeltaTime(deltatime);
			updatePosition(deltatime);
			
			checkUnitPosition();
			
			plane.setAltitude(position.y);
			updateWeapons(deltatime);
			
			if (!flipping){
				// Turning past 100 degrees either way starts a flip; flipPositive records the side
				// so rotation can be brought back by 180 afterwards.
				if (rotation > 100 || rotation < -100){ 
					flipping = true;
					if (rotation > 100){
						flipPositive = true;
					}
					else {
						flipPositive = false;
					}
				}
				bumpScale();
			}
			else {
				
				scaleY -= 4*deltatime;
				// scaleY shrinks by 4 per second and jumps from just under 0.3 to -0.3, skipping
				// the thin middle; with unitScale 0.7 the flip takes about 0.2 seconds.
				if (scaleY < 0.3f && scaleY > 0) scaleY = -0.3f;
				
				if (scaleY < -unitScale){
					
					flipping = false;
					flipped = (flipped) ? false : true;
					scaleX = -scaleX;
					scaleY = unitScale;
					
					// Example: a rotation of 110 during a positive flip becomes -70 once the flip
					// ends.
					if (flipPositive){ rotation -= 180; }
					else rotation += 180;
					
					plane.setLastRotation(rotation);
					plane.setFlipped(flipped);
					
					flipWeapons();
					
				}
			}
			
			drawUnit(deltatime);
			shoot();
			updateUnitSounds(deltatime);
			
			// died is set before die() so death handling runs once.
			if (health <= 0 && !died){
				died = true;
				die();
			}
		}	
	}

	private void drawUnit(float deltatime){
		
		boolean draw = true;
		if (hitTimer > 0 && random.getChance()) draw = false;
			
		if (draw){
		
			speedModul += 10*deltatime;
			drawSpeedEffect();
			
			draw();
			weapon.draw(position, scaleX, scaleY);
			drawHealthBar();
		}
		
		smoke.draw(flipped, deltatime);
		
	}
	
	private void drawSpeedEffect(){
		
		// The trail appears only above a speed of 500. For example, speed 750 gives 1.5, squared
		// 2.25, so the offset is 9 plus a wobble of up to 2.25, and four copies are drawn at 5 to
		// 2 times that offset with alpha 0.05 to 0.2.
		float speedLenght = plane.getSpeedScalar()/500f;
			
		if (speedLenght > 1){
			
			speedLenght = speedLenght*speedLenght;
			
			float offset = speedLenght * 4 + Game.math.cos(speedModul) * speedLenght;
			float offX = -offset * Game.math.cos(rotation*MathUtils.degreesToRadians);
			float offY = -offset * Game.math.sin(rotation*MathUtils.degreesToRadians);
			
			if (offset < 0){
				
				offX = -offX;
				offY = -offY;
			}
			
			// Flipped units mirror the trail offset so it stays behind the plane.
			if (flipped){
				
				offX = -offX;
				offY = -offY;
			}
			
			DrawBuffer.setHascolor(true);
			
			draw(offX * 5, offY * 5, 0.05f);
			draw(offX * 4, offY * 4, 0.1f);
			draw(offX * 3, offY * 3, 0.15f);
			draw(offX * 2, offY * 2, 0.2f);
			
			DrawBuffer.setHascolor(false);
			
		}
		
	}
	
	protected abstract void draw();
	protected abstract void flipWeapons();
	protected abstract void die();
	protected abstract void respawn();
	public abstract BraretecAnimation getJumper();
	protected abstract void draw(float offsetX, float offsetY, float alpha);
	protected abstract void updateWeapons(float deltatime);
	protected abstract void updateUnitSounds(float deltatime);
	
	protected void shoot() {
		
		// shooting is cleared after firing, so each setShooting(true) fires one shot once
		// noShooting has expired.
		if (shooting && noShooting < 0){
			
			weapon.fire(position, movement.getSpeed());
			shooting = false;
		}
	}
	
	protected void drawHealthBar(){
		
		if (health >= 0){
		
			float xpos = position.x;
			float ypos = position.y + 65;
			
			primitiveOrder black = DrawBuffer.getPrimitiveOrder();
			black.type = 	fi.braretec.daredogs.graphics.primitiveOrder.primitiveOrderType.box;
			// The black box covers the missing share of a 60-pixel bar from its right end:
			// maxHealth 100 and health 75 give width 15 at x = xpos + 15. maxHealth must be
			// nonzero.
			black.width = 	60 * ((float)(maxHealth-health)/maxHealth);
			black.height = 	8;
			black.col = 	Color.BLACK;
			black.x = 		xpos - black.width + 30;
			black.y = 		ypos - 4;
			
			healthBar.drawOrderDraw(0, xpos, ypos, 1, 1, 0);
		}
		
	}
	
	protected void checkUnitPosition(){
		
		//CHECK WIDTH
		if (position.x > DaredogsLevel.width || position.x < DaredogsLevel.cameraLeft){
			
			fixUnitDirectionX();
			plane.setNoCanBump();
			outOfMapX = true;
		}
		else {
		
			outOfMapX = false;
		}
		
		//CHECK HEIGHT
		if ((position.y > DaredogsLevel.height || position.y < 0) && !outOfMapX){
			
			fixUnitDirectionY();
			plane.setNoCanBump();
			outOfMapY = true;
		}
		else {
			
			outOfMapY = false;
		}
		
	}
	
	/**
	 * Below the map the nose is set 40 degrees upward (mirrored when flipped) with a boost; above
	 * it the nose is set downward without a boost; nothing changes mid-flip.
	 */
	private void fixUnitDirectionY() {
		
		if (!flipping){
			if (position.y < 0){
				
				if (flipped) rotation = -40;
				else rotation = 40;
				speedBoostBackInToMap();
			}
			if (position.y > DaredogsLevel.height){
				
				if (flipped) rotation = +40;
				else rotation = -40;
				
			}
		}
		
	}

	private void fixUnitDirectionX(){
		
		// While still moving outward, rotation is only nudged and never mid-flip; once moving
		// back, it is nudged and boosted.
		if (position.x < DaredogsLevel.cameraLeft){
			if (plane.getSpeedX() < 0){
				if (!flipping){
					if (flipped) rotation -= 9; 
					else rotation *= 0.9f;
				}
			}
			else {
				
				if (flipped) rotation -= 9;
				else rotation *= 0.9f;
				speedBoostBackInToMap();
			}
		}
		else if (position.x > DaredogsLevel.width){
			if (plane.getSpeedX() > 0){
				if (!flipping){
					if (!flipped) rotation += 9;
					else rotation *= 0.9f;
				}
			}
			else {
				
				if (!flipped) rotation += 9;
				else rotation *= 0.9f;
				speedBoostBackInToMap();
			}
		}
		
	}

	private void speedBoostBackInToMap(){
		
		// The boost applies only at normal plane speed, and is stronger in heist levels (15
		// against 5).
		if (plane.getNormalSpeed()){
			if (DaredogsLevel.levelEndCriteria == DaredogsLevel.EndCriteria.HINDENHEIST) plane.speedBoost(15, 0.1f);
			else plane.speedBoost(5, 0.1f);
		}
		
	}
	
	public void setShooting(boolean shooting){
		
		// Requests are ignored while shooting is disabled.
		if (canShoot){ 
			this.shooting = shooting;
		}
		
	}
	
	public void setCanShoot(boolean canShoot){
		
		this.canShoot = canShoot;
		// Disabling or enabling also drops any pending shot.
		shooting = false;
	}
	
	protected void bumpScale(){
		
		float bump = plane.getBumpTimer();
		
		// While the plane's bump timer runs, scaleX grows by 0.5 times the timer minus 0.08 within
		// bounds (timer 0.4 gives +0.12) and scaleY follows it. Otherwise both ease back toward
		// unitScale by 0.01 per frame.
		if (bump > 0){
			if (flipped){
				if (scaleX > -1.1f && scaleX < -0.3f) scaleX += 0.5f*bump - 0.08f;
			}
			else {
				if (scaleX < 1.1f && scaleX > 0.3f) scaleX += 0.5f*bump - 0.08f;
			}
			scaleY = Math.abs(scaleX);
		}
		else{
			if (flipped){
				if (scaleX < -unitScale) scaleX += 0.01f;
				else if (scaleX > -unitScale) scaleX -= 0.01f;
			}
			else {
				if (scaleX < unitScale) scaleX += 0.01f;
				else if (scaleX > unitScale) scaleX -= 0.01f;
			}
			if (scaleY < unitScale) scaleY += 0.01f;
			else if (scaleY > unitScale) scaleY -= 0.01f;
		}
	}
	
	public void rotatePlayer(float amount){
		
		// Input is dropped while out of the map or during the steering lockout; for the player,
		// the steering controls are also reset.
		if (!outOfMapX && !outOfMapY && noSteering < 0){
			toRotate = amount;
		}
		else if (this == Game.player){
			Game.steering.resetControlls();
		}
	}
	
	public void zeroEndZone(){
		atEndZone = false;
	}
	
	public void atEndZone(){
		// The first unit to arrive is recorded globally; zeroEndZone clears only this unit's flag.
		if (GameProgression.firstAtEndZone == null) GameProgression.firstAtEndZone = this;
		atEndZone = true;
	}
	
	public boolean getEndZone(){
		return atEndZone;
	}

	public void setWeapon(Weapon weapon) {

		// The previous weapon is disposed before replacement, and the new weapon must not be null.
		if (this.weapon != null) this.weapon.dispose();
		this.weapon = weapon;
		this.weapon.setUnit(this);
		this.weapon.setOffset(weaponOffsetX, weaponOffsetY);
		
	}
	
	public void setNoSteeringFor(float seconds){
		
		noSteering = seconds;
	}
	
	public boolean getDied(){
		
		return died;
	}
	
	public Airplane getPlane(){
		return plane;
	}
	
	public Weapon getWeapon(){
		return weapon;
	}

	public void setNoShooting(float shootingTimeout) {
		noShooting = shootingTimeout;
		
	}
	
	
}
