/*
 * Moves one background cloud sideways by its velocity and recycles it once it leaves the view. It
 * draws the cloud with one of its layer's two sprites. update moves the cloud and calls wrap,
 * which repositions it and reruns randomize. render stores the camera x that wrap reads, so before
 * any render wrap uses 0. chooseSprite must run before render, because sprite starts unset.
 */
package fi.braretec.games.tournaments.background;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.EndCriteria;

class Cloud implements Comparable{
	
	private Animation sprite;
	final Vector2 position, velocity;
	private final int variant;
	private float alternate, tilt, phase, cameraX;
	float depth;
	/**
	 * Orders clouds by variant, so a sorted layer draws all variant 0 clouds before variant 1. A
	 * non-Cloud argument throws ClassCastException.
	 */
	public int compareTo(Object p){
		return this.compareVariant((Cloud) p);
	}
	final CloudLayer layer;
	public float scale;
	
	public Cloud(CloudLayer layer, float scale, int variant){
		this.layer = layer;
		this.variant = variant;
		position = new Vector2(Game.random.nextFloat() *1024, 0);
		randomize();
		// randomize ran while velocity was still null, so speed is set here from the scale
		// argument: depth times scale plus a jitter in [-5, 5). The scale field stays 0 until
		// setWind.
		velocity = new Vector2(depth * scale + Game.random.nextFloat() * 10 - 5, 0);
		phase = Game.random.nextFloat() * 10;
	}

	final void chooseSprite(){
		if(this.variant==0) sprite = layer.cloudSpriteA;
		else sprite = layer.cloudSpriteB;
	}
	public int compareVariant(Cloud a){
		if(this.variant > a.variant) return 1;
		else if(this.variant < a.variant) return -1;
		else return 0;
	}
	
	public void render(CameraRenderer r){
		cameraX = r.getCameraX();
		if(r.isVisible(position.x, position.y)){
			if(alternate != 0) r.drawFrame(sprite, 0, position.x, position.y, 1500, tilt, depth, 0);
			else r.drawRotated(sprite, phase, position.x, position.y, tilt, depth, 0);

		}
	}

	// Picks a new height and depth; deeper clouds are drawn larger and move faster.
	private void randomize(){
		float t = (Game.random.nextFloat() * layer.speedRange + layer.minSpeed);
		// Example: minSpeed 100 and speedRange 200 give t in [100, 300) and depth in about [0.43,
		// 1.1).
		depth = (t/(layer.speedRange + layer.minSpeed))+0.1f;
		if(Game.random.nextBoolean()) tilt = depth;
		else tilt = -depth;
		position.y = t;
		if(velocity != null) velocity.x = scale * depth * depth;	
		
		if(depth > 0.8f){
			// Below depth 0.8, alternate keeps its previous value.
			alternate = Game.random.nextInt(2);
		}
	}
	
	final void wrap(){
		
		if(DaredogsLevel.endCriteria == EndCriteria.RACE){
			float cameraPosition = cameraX;
			if(DaredogsLevel.player.getBody().getX() > 0){
				// Example: camera x 2000 and cloud x 1200 differ by 800, so the cloud jumps to
				// 3000 plus up to 4999.
				if((cameraPosition - position.x) > 700){
					position.x = cameraPosition + 1000 + Game.random.nextInt(5000);
					randomize();
				}			
			}else{
				if(position.x - cameraPosition > 700){
					position.x = cameraPosition - 1000 - Game.random.nextInt(5000);
					randomize();					
				}				
			}
		}
		if(position.x < DaredogsLevel.viewLeft - 100|| position.x > DaredogsLevel.viewRight+400){
			// Rightward clouds re-enter at x = -100; leftward ones re-enter 100 to 399 past viewRight.
			if(velocity.x > 0) position.x = -100;
			else position.x = DaredogsLevel.viewRight+100+ Game.random.nextInt(300);
			randomize();
		}
	}
	public void update(float delta){
		phase += delta;
		position.add(velocity.x * delta, velocity.y * delta);
		wrap();
	}
}
