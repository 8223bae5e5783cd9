/*
 * Owns a set of clouds that share one random wind, a height range and a pair of sprites chosen by
 * background type. It forwards update and render to each cloud. setBackgroundType must be called
 * before render so that every cloud has a sprite.
 */
package fi.braretec.games.tournaments.background;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.levels.BackgroundType;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class CloudLayer {
	
	private final Array<Cloud> clouds;
	Animation cloudSpriteA, cloudSpriteB;
	final float speedRange, minSpeed;
	
	public CloudLayer(int count, float speedRange, float minSpeed){
		this.speedRange =speedRange;
		this.minSpeed = minSpeed;
		// The typed backing array lets the loops below index items directly as Cloud, and its
		// starting capacity is count.
		clouds = new Array<Cloud>(false, count, Cloud.class);
		// One wind value in [-100, 100) is shared by every cloud.
		float wind = (Game.random.nextFloat() * 200 - 100);
		for(int i=0; i< count; i++){
			Cloud c = new Cloud(this, wind, Game.random.nextInt(2));
			clouds.add(c);
			c.wrap();
		}
		// Sorting by variant groups the clouds, so each sprite's clouds are drawn together.
		clouds.sort();
	}
	
	public void render(CameraRenderer r){
		for(Cloud c : clouds) c.render(r);
	}
	
	public void setWind(float wind){
		for(int i=0,l=clouds.size; i< l ; i++){
			clouds.items[i].scale = wind;
			clouds.items[i].velocity.x = clouds.items[i].depth * wind;
			// The new x lies in [viewLeft, viewLeft + viewRight). viewRight must be positive, or
			// nextInt throws.
			clouds.items[i].position.x = DaredogsLevel.viewLeft + Game.random.nextInt(DaredogsLevel.viewRight);
		}
	}
	
	public void update(float delta){
		for(int i=0,l=clouds.size; i< l ; i++) clouds.items[i].update(delta);
	}

	public void setBackgroundType(BackgroundType backgroundType) {
		switch (backgroundType) {
		case DAY:
			cloudSpriteA = AssetLoader.load("cloud3", false);
			cloudSpriteB = AssetLoader.load("cloud4", false);
			break;
		case EVENING:
			cloudSpriteA = AssetLoader.load("cloud1", false);
			cloudSpriteB = AssetLoader.load("cloud2", false);
			break;
		case NIGHT:
			cloudSpriteA = AssetLoader.load("cloud5", false);
			cloudSpriteB = AssetLoader.load("cloud6", false);
			break;

		default:
			break;
		}
		for(Cloud c : clouds) c.chooseSprite();
		
	}
}
