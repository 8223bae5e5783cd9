/*
 * A Rabbit variant for the plains mode that never fires its hop weapon, can be destroyed and flies
 * up to 2000. Once its health reaches 0, it explodes and reappears at the view's left edge at
 * height 900 with full health.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.games.tournaments.world.ParticleEffects;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class PursuitRabbit extends Rabbit {

	private boolean enraged;

	public PursuitRabbit() {
		super(AssetLoader.load("rabbit", false));
		canHop = false;
		canDie = true;
		ceiling = 2000;
		enraged = false;
		this.getBodyRef().setSpeed(300);
		this.getBodyRef().getSpring().setStiffness(0.04f);
	}

	@Override
	protected void updateHopSpeed(float distanceToTarget) {
		// The modifier falls linearly from 5 at distance 0 to 1 at 8000 and is applied only under
		// 800; for example, 400 gives 4.8. Enraged turns on when the rabbit is over 700 to the
		// right of its target and turns off below y 400, which is checked last.
		float modifier = 5 - 4 * (distanceToTarget / 8000);
		if (distanceToTarget < 800) {
			applyTurnSpeed(modifier);
		}
		if (distanceToTarget > 700) {
			enraged = true;
		}
		if (position.y < 400) {
			enraged = false;
		}
	}

	@Override
	protected void onDestroyed() {
		enraged = false;
		ParticleEffects.instance.spawnYellowExplosion(position.x, position.y, 1);
	}

	public boolean isEnraged() {
		return enraged;
	}

	@Override
	protected void onTimeUp() {
		health = 100;
		hidden = false;
		setPosition(DaredogsLevel.viewLeft, 900);
	}

}
