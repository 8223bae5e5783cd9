/*
 * An AI-driven unit flying an EnemyPlane and steered by a BehaviourAI through an anonymous Action
 * adapter. The adapter turns AI decisions into setShooting and rotatePlayer calls and answers AI
 * queries from the plane's speeds and velocity angle. Every constructor builds the plane and
 * animation, then ends in initCommon, which sets the hit box, picks the parachute-jumper
 * animation, sets the AI mode from level data and derives maxHealth from the level number. Each
 * frame updateWeapons ticks the AI, then the weapon, and aligns the weapon with the unit's
 * rotation. On death the enemy bumps the DogFight kill counter, spawns explosions and a jumper and
 * disables the special ability, which respawn turns back on.
 */
package fi.braretec.daredogs.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.GameState;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.airplanes.EnemyPlane;
import fi.braretec.daredogs.characters.SpecialAbility;
import fi.braretec.daredogs.gameAI.behaviour.BehaviourAI;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.levels.gamemodes.DogFight;
import fi.braretec.daredogs.managers.EffectManager;
import fi.braretec.daredogs.physics.Rectangle;

public class Enemy extends Unit {
	//outfit and stuff
	protected BraretecAnimation animation;
	/**
	 * Also selects the jumper animation in initCommon.
	 */
	private final String name;
	private BraretecAnimation jumper;
	//ai stuff
	private final BehaviourAI.Action action = new BehaviourAI.Action() {		
		@Override
		public void shoot() {
			setShooting(true);			
		}		
		@Override
		public void rotate(float f) {
			// AI turn input is scaled by 5, so 0.5 becomes a rotation of 2.5.
			rotatePlayer(5f * f);		
		}	
		@Override
		public float getRotation() {			
			return plane.getVelocityAngle();
		}
		@Override
		public Vector2 getPosition() {
			return position;
		}
		@Override
		public boolean getFlipped() {
			return flipped;
		}
		@Override
		public boolean getFlipping() {			
			return flipping;
		}
		@Override
		public int getHealth() {
			return health;
		}
		@Override
		public float getSpeedX() {			
			return plane.getSpeedX();
		}
		@Override
		public float getSpeedY() {			
			return plane.getSpeedY();
		}
		@Override
		public float getSpeedAngle() {			
			return plane.getVelocityAngle();
		}				
	};
	
	/**
	 * Built during field initialisation, before any constructor body, so initCommon can already
	 * call setMode on it.
	 */
	public final BehaviourAI behAI = new BehaviourAI(action);
	
	//-----------------------------------------------------------
	public Enemy(XmlReader.Element e) {
		super(new EnemyPlane(e),15);		
		boolean load = false;
		// Animations are requested with load set to true only in the tutorial state.
		if(Game.gameState == GameState.TUTORIAL){
			load = true;
		}
		animation = BraretecAssetLibrary.getAnimation(e.getAttribute("planeName"), load);
		name = e.get("name");		
		
		initCommon();				
	}
	
	/**
	 * Shares the source's animation object instead of requesting it again; the plane is copied
	 * from the source's plane.
	 */
	public Enemy(Enemy enemy) {
		super(new EnemyPlane(enemy.plane),15);		
		animation = enemy.animation;
		name = enemy.getName();	
		
		initCommon();				
	}
	
	public Enemy(String name,String motor, String rps, String planeName, String propeller,
			String bodyarea, String drag, String density, String lift) {
		super(new EnemyPlane(motor,rps,propeller,bodyarea,drag,density,lift),15);
		animation = BraretecAssetLibrary.getAnimation(planeName,false);
		this.name = name;
		initCommon();
	}
	
	public String getPlaneAnimationName(){
		return animation.name;
	}
	
	/**
	 * The weapon is assigned after this(e), so initCommon has already run when setWeapon is
	 * called.
	 */
	public Enemy(XmlReader.Element e,AIWeapon aiWeapon) {
		this(e);	
		setWeapon(aiWeapon);	
	}
	
	private void initCommon() {
		boolean load = false;
		if(Game.gameState == GameState.TUTORIAL){
			load = true;
		}
		
		// An 80x80 box centred on the unit, from -40 to 40 on each axis; BossEnemy may resize it
		// later.
		bShape = new Rectangle(-40, -40, 80, 80);
		
		// Four names map to asset names without spaces or hyphens; any other name just gets
		// "Jumps" appended, e.g. "Ajax" becomes "AjaxJumps".
		if(name.equals("Goofy Doofy")){
			jumper = BraretecAssetLibrary.getAnimation("GoofyDoofyJumps",load);
		}else if(name.equals("Old Jack")){
			jumper = BraretecAssetLibrary.getAnimation("OldJackJumps",load);
		}else if(name.equals("Blue-Eyes")){
			jumper = BraretecAssetLibrary.getAnimation("BlueEyesJumps",load);
		}else if(name.equals("Captain Brown")){
			jumper = BraretecAssetLibrary.getAnimation("CaptainBrownJumps",load);
		}else{
			jumper = BraretecAssetLibrary.getAnimation(name+"Jumps",load);
		}
		
		behAI.setMode(DaredogsLevel.levelEndCriteria, GameProgression.getLevel());		
		// Level 3 gives 130; BossEnemy overwrites this after the constructor chain returns.
		maxHealth = GameProgression.getLevel()*10+100;
		SpecialAbility.setCanBeActivated(true);							
	}

	public void cleanUp(){
		smoke.cleanup();
	}

	@Override
	protected void draw() {		
		animation.drawOrderDraw(deltaTime, position.x , position.y, scaleX, scaleY, rotation);		
	}


	@Override
	protected void draw(float offsetX, float offsetY,float alpha) {
		// Tints the draw yellow at the given alpha; the colour is not restored afterwards.
		DrawBuffer.setColor( 1.0f, 1.0f, 0.0f,alpha );
		animation.drawOrderDraw(deltaTime, position.x + offsetX, position.y + offsetY, scaleX, scaleY, rotation);			
	}

		
	
	@Override
	protected void die(){
		// die is where the kill is counted, the explosions and jumper spawn, and the global
		// special ability is switched off.
		DogFight.enemyDied++;
		EffectManager.addExplosion(position.x,position.y);
		EffectManager.addPlaneExplosion(position.x,position.y);
		parajumper = EffectManager.addJumper(getJumper(),position,movement.getSpeed());
		SpecialAbility.setActive(false);
		SpecialAbility.setCanBeActivated(false);					
	}
	
	public Enemy copy(){
		return new Enemy(this);
	}

	/**
	 * Intentionally does nothing for enemies.
	 */
	public void setMedikitLocation(Vector2 position) {
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Releases both animations plus the weapon and smoke; BossEnemy extends this for its second
	 * weapon.
	 */
	public void dispose() {
		animation.releaseAsset();
		jumper.releaseAsset();
		weapon.dispose();
		smoke.dispose();
	}

	@Override
	protected void respawn() {	
		// reset comes before setStart so the level start position is not overwritten; the AI is
		// reset and the special ability re-enabled to undo die.
		reset();	
		setStart(DaredogsLevel.enemyStartX, DaredogsLevel.enemyStartY);	
		resetAi();		
		SpecialAbility.setCanBeActivated(true);						
	}

	@Override
	protected void updateUnitSounds(float deltatime) {}

	@Override
	public BraretecAnimation getJumper() {		
		return jumper;
	}

	public void tryTofollowBone(Entity e) {
		behAI.tryTofollowBone(e);
	}

	public void resetAi() {
		behAI.reset();
	}

	@Override
	public void resetPlayerCustom() {
		
	}

	@Override
	protected void updateWeapons(float deltatime){
		// The AI runs before the weapon update in the same frame.
		behAI.update(deltatime);
		weapon.update(deltatime);
		weapon.rotatePosition(rotation);
	}
	

	@Override
	protected void flipWeapons() {
		// Stores the current rotation in the weapon before applying the new flip state.
		weapon.setLastRotation(rotation);
		weapon.setFlipped(flipped);		
	}
}
