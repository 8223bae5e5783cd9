/*
 * A bird enemy whose flight comes from an AlbatrossWings mover it creates and registers, sharing
 * the glide animation length with that mover through a static field. draw picks a frame from the
 * wings' state. interact trades momentum with a racer and costs the bird health. isDead ends the
 * bird on low health or once it leaves the play area, and launch resets health and flight for
 * reuse.
 */
package fi.braretec.games.tournaments.entities;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.EndCriteria;
import fi.braretec.games.tournaments.world.ParticleEffects;

public class Albatross extends Animal {
    /**Animation frame for normal state*/
	private final Animation frameNormal = animations[0];
	/**Animation frame for hit state*/
	private final Animation frameHit = animations[1];
	/**Animation frame for gliding state*/
	private final Animation frameGlide = animations[2];
	private float flashTimer;
	private final AlbatrossWings wings;
	
	public Albatross() {
		super(AnimalType.BIRD,new Animation[] {
				AssetLoader.getAnimation("albatross", false),
				AssetLoader.getAnimation("albatrossHit2", false),
				AssetLoader.getAnimation("albatrossGlide2", false)
		});
		// One full run of the glide animation, such as 0.1 s per frame times 8 frames giving 0.8
		// s; the wings use it as the flap period, and because it is static the last albatross
		// built sets it.
		AlbatrossWings.maxFlapInterval = frameGlide.frameDuration * frameGlide.frames.length;
		setBounds(new Rectangle(0,0,50,50));
		wings = new AlbatrossWings(this);
		setMover(wings);
	}
	@Override
	public void draw(CameraRenderer renderer) {
		if (DaredogsLevel.player.isOnScreen(position) ){
			
			// The hit frame wins over gliding while the wings' cooldown runs. The glide frame is
			// timed by the flap timer, which resets each flap, so that animation restarts with
			// every stroke.
			if (wings.getCooldown()>0) {
                renderer.drawRotated(frameHit, stateTime, position.x, position.y, scaleX, scaleY, rotation);
			}else
			if (wings.isGliding()) {
                renderer.drawRotated(frameGlide, wings.getFlapTimer(), position.x, position.y, scaleX, scaleY, rotation);
			}
			else 
                renderer.drawRotated(frameNormal, stateTime, position.x, position.y, scaleX, scaleY, rotation);
		}
	}
	/**
	 * Starts the bird at (x, y) with full health, flying along direction (1 right, -1 left).
	 */
	public void launch(float x, float y, int direction) {
		setPosition(x, y);
		health = 100;
		flashTimer = 0;
		wings.launch(direction);
	}
	public int getFrameIndex() {
		return frameNormal.getFrameIndex(stateTime);
	}
	@Override
	public void hitByBullet(Bullet bullet) {
		// A bullet only holds off flapping for at least a second and shows the hit frame; health
		// is not changed here.
		wings.setCooldown(1);
	}
	@Override
	public void interact(Racer racer) {
		//transfer velocity to racer
		FlickScroller body = racer.getBody();
		// The racer's values are read before applyContact changes them, so the wings get the
		// pre-contact values scaled by 2.5 while the racer gets its own plus a tenth of the wings'
		// vector.
		float dx = body.getX();
		float dy = body.getY();
		dx *= 2.5f;
		dy *= 2.5f;
		body.applyContact(
				body.getX() + wings.getX() * 0.1f, 
				body.getY() + wings.getY() * 0.1f,
				wings
		);
		wings.applyContact(dx, dy, body);
		wings.startCooldown();
		// At 16 per contact, a fresh bird at 100 is at 4 after six contacts and at -12, counted as
		// dead, after the seventh.
		health = health - 16;
		if (racer == DaredogsLevel.player) { 
			if (flashTimer < 0) {
				flashTimer = 1;
			}
		}else if(DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.PIRATESREVENGE){
			DaredogsLevel.opponent.pauseSteering();
		}
	}
	
	@Override
	protected float getOffsetX() {
		return 0;
	}
	@Override
	protected float getOffsetY() {
		return 0;
	}
	@Override
	public boolean isDead() {
		boolean isDead = false;
		// Only the first matching check counts, and the explosion is spawned only in the health
		// case; in RACE mode a bird more than 1000 units behind the player also ends.
		if (health<0) {
			ParticleEffects.instance.spawnYellowExplosion(
					position.x, 
					position.y, 
					layer);
			isDead =  true;
		}else
		if (DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.RACE
			&& DaredogsLevel.player.getX()-1000f > position.x
			) {isDead = true;}
		else
		if (position.x > DaredogsLevel.viewRight || position.x < DaredogsLevel.viewLeft) 
			{isDead = true;}
		else
		if (position.y	>	DaredogsLevel.worldTop || position.y <	0) 
			{isDead = true;}

		else isDead = dead;
		
		return isDead;
	}
	
	@Override
	public void hit(int strength) {
		 super.hit(strength);
		 wings.startCooldown();
		 if (flashTimer < 0) {
				flashTimer = 1;
			}
	}
}
