/*
 * Plays the shared explosion animation once at a chosen position and applies damage within a
 * radius. setPosition restarts the timer, and update, called each frame, advances the timer and
 * draws until the full animation length has passed, then reports that it is finished. The static
 * explosionAnimation must be assigned before update runs.
 */
package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.Frame;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.EffectManager;

public class Explosion extends Effect {

	public static BraretecAnimation explosionAnimation;
	
	private float scale;
			
	public Explosion() {
		super();
		this.setType(EffectManager.EffectType.Explosion);
		this.scale=1;
		}
	
	public void setScale(float scale){
		this.scale= scale;
		}
	
	public void setPosition(float x, float y){
		this.position.x=x;
		this.position.y=y;
		aliveTime=0;
		}

	@Override
	public boolean update(float deltaTime) {
		boolean finished= false;
		aliveTime +=deltaTime;

		// The total length is frame count times frame duration; for example 10 frames at 0.05 give
		// 0.5 seconds.
		if(aliveTime > explosionAnimation.frames.length * explosionAnimation.frameDuration){
			finished=true;
			}
		else{
			this.draw(deltaTime);
			}
		return finished;
		}

	private void draw(float deltaTime){
		Frame frame = explosionAnimation.getFrame(aliveTime);
		// This path draws at twice the set scale; the SpriteBatch overload below draws at three
		// times the set scale.
		Frame.drawOrderDraw(frame, position.x, position.y, 2*scale, 2*scale,0f);
	}
	
	public void draw(float deltaTime, SpriteBatch gamebatch){
		explosionAnimation.draw(aliveTime, position.x, position.y, scale*3, scale*3, 0, gamebatch);
		}
	

	public static void doAreaDamage(float positionX, float positionY, float radius, int damage) {
		
		// Squared distances avoid a square root. With radius 100 the limit is 10000, and a target
		// at offset (60, 80) sits at exactly 10000, which is not less than the limit, so it takes
		// no damage. Only the player and the level's single enemy are checked.
		float radiusSquared=radius*radius;
		
		if(Game.player.getPosition().dst2(positionX, positionY) < radiusSquared){
			Game.player.takeDamage(damage);
			}
		
		if(DaredogsLevel.enemy.getPosition().dst2(positionX, positionY)< radiusSquared){
			DaredogsLevel.enemy.takeDamage(damage);
			}
		}
	}
