/*
 * Moves and draws a fixed set of background clouds and spawns a puff effect when a tested point
 * passes through one. The constructor gives all clouds one shared random base speed and one of
 * five animations, then sorts them by animation index. update must run every frame: it moves each
 * cloud, draws it only when the player can see it, and moves clouds that stray too far back into
 * play. Each cloud's height sets its drawing scale, and setSpeed ties its horizontal speed to that
 * scale. checkCollision reuses a single rectangle, moving it over each cloud in turn.
 */
package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.EffectManager;
import fi.braretec.daredogs.physics.Overlap;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.random;

public class Clouds {

	private BraretecAnimation cloud1, cloud2, cloud3, cloud4, cloud5;
	
	private Rectangle bounds;
	
	private Array<Cloud> cloudPositions;

	
	public Clouds(int size){
		cloud1= BraretecAssetLibrary.getAnimation("cloud1", false);
		cloud2= BraretecAssetLibrary.getAnimation("cloud2", false);
		cloud3= BraretecAssetLibrary.getAnimation("cloud3", false);
		cloud4= BraretecAssetLibrary.getAnimation("cloud4", false);		
		cloud5= BraretecAssetLibrary.getAnimation("cloud5", false);
		
		// Shared hit box; checkCollision overwrites its lower-left corner for each cloud, so it
		// holds no lasting state.
		this.bounds=new Rectangle(1, 1, 1000, 150);
		
		cloudPositions= new Array<Clouds.Cloud>(false, size, Cloud.class);
		// Gives a base speed in [-100, 100); for example nextFloat 0.25 gives 50 - 100 = -50, so
		// every cloud drifts left.
		float xspeed= ((random.rand.nextFloat()*100)*2) -100;
		for(int i=0; i < size; i++){
			Cloud cloud= new Cloud(xspeed, random.rand.nextInt(5));
			cloudPositions.add(cloud);
			}
		
		// Orders the clouds by animation index, so clouds with the same animation are updated and
		// drawn one after another.
		cloudPositions.sort();
		}

	public void update(float deltatime){
		
		for(int i=0; i < cloudPositions.size; i++){
			cloudPositions.items[i].update(deltatime);
			}
		}
	
	public void checkCollision(Vector2 positionTest, Vector2 speed, float rotation){
		for(Cloud clouds : cloudPositions){
			// Places the box's lower-left corner 500 to the left of and 80 below the cloud's
			// position.
			bounds.lowerLeft.x=clouds.position.x-500;
			bounds.lowerLeft.y=clouds.position.y-80;
			if(Overlap.pointInRectangle(bounds, positionTest)){
				clouds.punchThrough(positionTest, speed, rotation);
				}
			}
		}
	
	public void setSpeed(float speed){
		for(int i=0; i < cloudPositions.size; i++){
			cloudPositions.items[i].xSpeed= speed;
			// Horizontal speed is the base speed times the cloud's scale, and each cloud then gets
			// a random x across the level width from the camera's left edge.
			cloudPositions.items[i].speed.x= cloudPositions.items[i].scaleY * speed;
			cloudPositions.items[i].position.x= DaredogsLevel.cameraLeft + random.rand.nextInt(DaredogsLevel.width);
			}
		}
	
	private class Cloud implements Comparable<Cloud> {
		private int cooldown;
		private float scaleX;
		private float scaleY;
		public float xSpeed;
		
		private final int animNr;
		private Vector2 position;
		private Vector2 speed;
		
		private float stateTime;
		
		private BraretecAnimation anim;
		
		public Cloud(float xspeed, int type){
			this.animNr=type;
			// randomYpos runs before speed is built, which is why it checks speed for null.
			this.position=new Vector2(random.rand.nextFloat()*1024, 0);
			this.randomYpos();
			// Adds jitter in [-5, 5) so that clouds at the same height still drift at slightly
			// different rates.
			speed= new Vector2((scaleY*xspeed)+((random.rand.nextFloat()*10.0f)-5.0f), 0);
			// A random start time in [0, 10) keeps clouds that share an animation out of step.
			stateTime=random.rand.nextFloat()*10;	
			
			switch(type){
				case 0: this.anim= cloud1; break;
				case 1: this.anim= cloud2; break;
				case 2: this.anim= cloud3; break;
				case 3: this.anim= cloud4; break;
				case 4: this.anim= cloud5; break;
				
				default: this.anim= cloud1;
				}
			}
		
		public void punchThrough(Vector2 positionPunch, Vector2 scatterSpeed, float rotation){
			// Spawns a puff only while cooldown is zero or below, and each puff sets it to 50; the
			// puff is three times normal size and moves at twice the given speed.
			if(cooldown <=0){
				cooldown=50;
				EffectParticle cloudEffect= EffectManager.effectParticlePool.obtain();
				cloudEffect.reset();
				cloudEffect.x=positionPunch.x;
				cloudEffect.y=positionPunch.y;
				cloudEffect.rotation= rotation;
				cloudEffect.scale= 3.0f;
				cloudEffect.speed.x= scatterSpeed.x*2.0f;
				cloudEffect.speed.y= scatterSpeed.y*2.0f;
				EffectManager.addCloudPuff(cloudEffect);
				}
			}
		
		public void update(float delta){
			stateTime +=delta;
			position.add(speed.x * delta, speed.y * delta);

			// Clouds that are out of view are not drawn. In race or tutorial levels, a cloud more
			// than 3000 from the player is moved 1500 to 2499 ahead of the player, on the side the
			// player is moving toward.
			if(Game.player.inFOV(position)){
				anim.drawOrderDraw(stateTime, position.x, position.y, scaleX, scaleY, 0);
				}
			else if((DaredogsLevel.levelEndCriteria== DaredogsLevel.EndCriteria.RACE || DaredogsLevel.levelEndCriteria== DaredogsLevel.EndCriteria.TUTORIAL)
						&& Math.abs(Game.player.getPositionX() - this.position.x) > 3000){
				if(Game.player.getMovement().getSpeedX() > 0){
					this.position.x= Game.player.getPositionX() + 1500 + random.rand.nextInt(1000);
					}
				else{
					this.position.x= Game.player.getPositionX() - 1500 - random.rand.nextInt(1000);
					}
				this.randomYpos();
				}
			
			// A cloud past either level edge by more than 100 restarts at the edge it drifts away
			// from: x = -100 when moving right, otherwise width + 100.
			if(this.position.x < DaredogsLevel.cameraLeft -100 || this.position.x > DaredogsLevel.width+100){
				if(this.speed.x > 0){
					this.position.x= -100;
					}
				else{
					this.position.x= DaredogsLevel.width+100;
					}
				this.randomYpos();
				}			
			}
		
		private void randomYpos(){
			// ypos lies in [500, 1000), so scaleY lies in [0.2, 1.45); for example ypos 900 gives
			// 400/400 + 0.2 = 1.2. A coin flip negates scaleX to mirror the cloud.
			float ypos=random.rand.nextFloat()*500+500;
			scaleY= ((ypos -500)/400) + 0.2f;
			if(random.getChance()){
				scaleX=scaleY;
				}
			else{
				scaleX= - scaleY;
				}
			position.y= ypos;
			if(speed!=null){
				speed.x= xSpeed * scaleY;
				}
			}

		@Override
		public int compareTo(Clouds.Cloud o) {
			return ((animNr > o.animNr)? 1 :(animNr < o.animNr)? -1 :0);
			}
		}
	}
