/*
 * Leaves a smoke trail from an entity. draw, called each frame, adds a pooled particle at most
 * every 0.08 seconds until size particles are live, placing it 75 units from the entity along the
 * entity's rotation. It then advances and draws every particle and returns expired ones to
 * EffectManager's pool. cleanup frees all particles, and dispose also releases the animation.
 */
package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Library.Frame;
import fi.braretec.daredogs.managers.EffectManager;
import fi.braretec.daredogs.maths.MathHelp;

public class Smoke {

	private float coolDown;
	
	private final int size;
	
	private Array<EffectParticle> particles;
	
	private BraretecAnimation smokeAnimation;
	
	private final float animationTime;
	
	private final Entity toSmokeOn;
	
	public Smoke(int size, Entity toSmokeOn){
		this.size=size;
		particles= new Array<EffectParticle>(false, size, EffectParticle.class);
		particles.iterator();
		smokeAnimation= BraretecAssetLibrary.getAnimation("Smoke", false);
		
		// A particle lives for one full pass of the animation.
		animationTime= smokeAnimation.frameDuration * smokeAnimation.frames.length;
		this.toSmokeOn=toSmokeOn;
		}
	
	public void draw(boolean flipped, float delta){
		
		coolDown -= delta;
		if(coolDown <=0){
			// At most one particle is spawned per cooldown, even after a long frame, so a size of
			// 20 fills in about 1.6 seconds.
			coolDown=0.08f;
			if(particles.size < size){
				EffectParticle smoke= EffectManager.effectParticlePool.obtain();
				smoke.reset();
				smoke.rotation= toSmokeOn.getRotation();
				
				MathHelp.helpVector.x= toSmokeOn.getPositionX();
				MathHelp.helpVector.y= toSmokeOn.getPositionY();
				// The result is written back into the shared MathHelp.helpVector, so it is read on
				// the next lines before anything else can reuse that vector.
				MathHelp.calcPosCircle(MathHelp.helpVector, smoke.rotation, !flipped, 75);
				
				smoke.x= MathHelp.helpVector.x;
				smoke.y= MathHelp.helpVector.y;
				
				smoke.speed.x=0;
				smoke.speed.y=0;				
				particles.add(smoke);
				}
			}
		drawSmokes(delta);
		}
	
	public void drawSmokes(float delta){
		int index=0;
		while(index < particles.size){
			EffectParticle smoke= particles.get(index);
			// The list is unordered, so removeIndex moves the last particle into this slot; index
			// is left unchanged so that the moved particle is still checked.
			if(smoke.update(delta) || smoke.aliveTime > animationTime){
				EffectManager.effectParticlePool.free(particles.removeIndex(index));
				}
			else{
				Frame frame= smokeAnimation.getFrame(smoke.aliveTime);
				Frame.drawOrderDrawNoRotation(frame, smoke.x, smoke.y, smoke.scale, smoke.scale, smoke.rotation);
				index++;
				}
			}
		}
	
	public void cleanup(){
		while(particles.size >0){
			EffectManager.effectParticlePool.free(particles.removeIndex(0));
			}
		}
	
	public void setAnimation(String name){
		// The old asset is released before the new one is loaded; animationTime stays at the first
		// animation's length because it is final.
		this.smokeAnimation.releaseAsset();
		this.smokeAnimation= BraretecAssetLibrary.getAnimation(name, false);
		}
	
	public void dispose(){
		this.cleanup();
		this.smokeAnimation.releaseAsset();
		}
	
	}
