/*
 * Emits at most one smoke puff every 0.08 seconds, at a point 75 units from the source along its
 * rotation, with the direction flag set from backWall. The timer starts at 0, so the first update
 * emits at once.
 */
package fi.braretec.games.tournaments.background;

import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.games.tournaments.world.ParticleEffects;

public class EffectTimer {
	
	private final Pointer source;
	private float timer;
	
	public EffectTimer(Pointer p){
		source = p;
	}
	
	public void update(boolean backWall, float delta){
		timer-=delta;
		if(timer <= 0){
			timer = 0.08f;
			float offsetX = source.getRotation();
			Angles.scratch.x = source.getX();
			Angles.scratch.y = source.getY();
			Angles.moveByAngle(Angles.scratch, offsetX, !backWall, 75f);
			float offsetY = Angles.scratch.y;
			offsetX = Angles.scratch.x;
			if(ParticleEffects.instance!=null) 
				ParticleEffects.instance.spawnSmoke(offsetX, offsetY, 1, 0f);
		}
	}
}
