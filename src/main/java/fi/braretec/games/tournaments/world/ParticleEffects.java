/*
 * Spawns the game's visual effects on top of ParticleSystem. Each spawn method takes a particle
 * from the inherited pool, places it, and gives it an animation and a behavior. Movement drives
 * explosions, gravity drives plane debris, pulse drives cash and fade drives smoke. load must run
 * before spawning, because the spawn methods read the loaded animations.
 */
package fi.braretec.games.tournaments.world;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleBehavior;
import fi.braretec.framework.graphics.particles.ParticleSystem;

/**
 * One static instance, set on construction and on each load and cleared in onStop; assets load
 * once in load and are disposed in onStop.
 */
public class ParticleEffects extends ParticleSystem {

	public static ParticleEffects instance;
	/**
	 * Static implementation of updating behaviors
	 */
	private static final ParticleBehavior movementUpdater = new MovementUpdater();
	private static final ParticleBehavior gravityUpdater = new GravityUpdater();
	private static final ParticleBehavior pulseUpdater = new PulseUpdater();
	/**
	 * This is per instance because FadeUpdater reads this instance's smokeDuration.
	 */
	private final ParticleBehavior fadeUpdater = new FadeUpdater(this);
	private Animation smoke;
	private Animation yellowExplosion;
	private Animation albatrossExplosion;
	private Animation planeExplosion;
	private Animation leftTire;
	private Animation rightTire;
	private Animation cash20;
	private Animation cash50;
	private Animation cash100;
	private Animation cash1000;
	private Animation frontPropel;
	public ParticleEffects(){
		instance = this;
	}
	public void spawnAlbatrossExplosion(float x, float y, boolean green){
		float scale = 1;
		// A green explosion uses x scale -1 instead of 1.
		if(green)scale = -1;
		spawnParticle(x, y, 0, 0, albatrossExplosion, scale, 1, 0);
	}
	public void spawnCash(int value, Vector2 position){
		Particle particle = pool.obtain();
		particle.spawn(position.x, position.y);
		// Values other than 20, 50, 100 and 1000 use the 20 sprite. The particle pulses and dies
		// after age 2.
		switch(value){
		case 20:
			particle.setTexture(cash20);
			break;
		case 50:
			particle.setTexture(cash50);
			break;
		case 100:
			particle.setTexture(cash100);
			break;
		case 1000:
			particle.setTexture(cash1000);
			break;
		default:
			particle.setTexture(cash20);
			break;
		}
		particle.setBehavior(pulseUpdater);

	}
	public void spawnYellowExplosion(float x, float y, float scale){
		spawnParticle(x, y, 0, 0, yellowExplosion, scale, scale, 0);
	}
	public void spawnPlaneExplosion(float x, float y){
		spawnParticle(x, y, 0, 0, planeExplosion, 1,1,0);
		// Makes three pieces. Both tires share one random spin in [-90, 90), and the propeller
		// gets one in [-9000, 9000). Each piece gets x speed -1000 to 999 and velocityY 100 to
		// 599.
		float pieces = 3;
		float rand = Game.random.nextFloat();
		float propel = rand * 18000 - 9000;
		rand = Game.random.nextFloat();
		float velocity = rand * 180 - 90;
		for(int i= 0;i<pieces;++i){
			Particle particle = pool.obtain();
			particle.spawnScaled(x,y, .2f, .2f, 0);
			float rotation = Game.random.nextInt(2000)-1000;
			float velocityY =Game.random.nextInt(500)+100;
			// Here lifetime holds the x speed that GravityUpdater adds; debris dies only when y
			// drops below zero.
			particle.lifetime = rotation;
			particle.velocityY = velocityY;
			particle.growth = .5f;
			if(i == 0){
				particle.spin = velocity;
				particle.setTexture(leftTire);
			}else if(i == 1){
				particle.spin = velocity;
				particle.setTexture(rightTire);
			}else{
				particle.spin = propel;
				particle.setTexture(frontPropel);
			}
			particle.setBehavior(gravityUpdater);
		}
	}
	public void spawnSmoke(float x, float y, int zindex, float rand){
		Particle particle = pool.obtain();
		particle.initialize(x,y, zindex, -2.5f, 2.5f, rand);
		particle.setBehavior(fadeUpdater);
		// Alpha starts at 0 so FadeUpdater fades the puff in.
		particle.tint.a = 0;
		particle.setTexture(smoke);
	}
	public void spawnNone(float x, float y, float driftX, int zIndex){

	}

	@Override
	protected void onRecycle(Particle particle) {
		particle.alive = false;
	}

	@Override
	protected void onStop() {
		// smoke marks the first seven animations as loaded. Setting it to null lets the next load
		// fetch them again.
		if(smoke != null){
			smoke.dispose();
			yellowExplosion.dispose();
			albatrossExplosion.dispose();
			planeExplosion.dispose();
			leftTire.dispose();
			rightTire.dispose();
			frontPropel.dispose();
			smoke = null;
		}
		if(cash20 != null){
			cash20.dispose();
		}
		if(cash50!= null){
			cash50.dispose();
		}
		if(cash100 != null){
			cash100.dispose();
		}
		if(cash1000 != null){
			cash1000.dispose();
		}
		instance = null;
	}
	public void spawnParticle(float x, float y, float vx, float vy, Animation animation, float scaleX, float scaleY, float spin){
		Particle particle = pool.obtain();
		particle.spawnScaled(x, y, scaleX, scaleY, spin);
		// vx goes into velocityY and vy into spin, the fields MovementUpdater reads as x and y
		// speed.
		particle.velocityY = vx;
		particle.spin = vy;
		particle.setTexture(animation);
		particle.setBehavior(movementUpdater);
		// Lifetime is one pass of the animation; for example, 10 frames at 0.05 give 0.5.
		particle.lifetime = animation.frameDuration * animation.frames.length;
	}
	/**
	 * Length of one smoke cycle, zero until load runs.
	 */
	float smokeDuration;
	@Override
	public void load() {
		instance = this;
		// Loads only when not already loaded; smokeDuration is computed here for FadeUpdater.
		if(smoke == null){
			// All eleven animations load together whenever smoke is null.
			smoke = AssetLoader.load("Smoke",false);
			smokeDuration = smoke.frameDuration * smoke.frames.length;
			yellowExplosion = AssetLoader.load("yellowExplosion",false);
			albatrossExplosion = AssetLoader.load("albatrossExplosion3",false);
			planeExplosion = AssetLoader.load("planeExplosion",false);
			leftTire = AssetLoader.load("leftTire",false);
			rightTire = AssetLoader.load("rightTire",false);
			frontPropel = AssetLoader.load("frontPropel",false);
			cash20 = AssetLoader.load("cash20",false);
			cash50 = AssetLoader.load("cash50",false);
			cash100 = AssetLoader.load("cash100",false);
			cash1000 = AssetLoader.load("cash1000",false);
		}
		
	}

	@Override
	protected void onDispose() {
		
	}
	@Override
	protected boolean keepAlive() {
		return false;
	}
	
}
