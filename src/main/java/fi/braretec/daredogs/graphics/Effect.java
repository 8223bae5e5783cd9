/*
 * Holds the shared state of a timed visual effect: a position, the time it has been alive, a type
 * tag and a list of particles that can be handed back one at a time. Subclasses set the type and
 * decide what update advances and draws.
 */
package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.managers.EffectManager;

public abstract class Effect{

	protected float aliveTime;

	protected Vector2 position;
	
	protected Array<EffectParticle> particles;	
	
	private EffectManager.EffectType effectType;
	
	public Effect(){
		position= new Vector2();
		particles= new Array<EffectParticle>(false, 30, EffectParticle.class);
		particles.iterator();	
		}

	public boolean hasParticles(){
		return this.particles.size >0;
		}
	
	/**
	 * Removes from the front; libGDX Array.removeIndex throws on an empty array, so call
	 * hasParticles first.
	 */
	public EffectParticle recycleParticle(){
		return this.particles.removeIndex(0);
		}
	
	protected void setType(EffectManager.EffectType type){
		this.effectType=type; 
		}

	public EffectManager.EffectType getType(){ return this.effectType;}
	
	/**
	 * Explosion returns true once its animation has finished.
	 */
	public abstract boolean update(float deltaTime);
	
	
	}
