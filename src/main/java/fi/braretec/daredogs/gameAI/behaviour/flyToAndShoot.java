package fi.braretec.daredogs.gameAI.behaviour;

import com.badlogic.gdx.math.Vector2;

/**
 * Flies at a target and shoots whenever it points at it, at most once per the difficulty's
 * timeToShoot.
 */
public class flyToAndShoot extends Behaviour {

	private static final float aimAngle = 10;
	private static final float shootRange2 = 800 * 800;
	private static final float maxTime = 5;

	private Vector2 target;
	private float shootTimer;

	public flyToAndShoot(BehaviourAI.Action actOn, BehaviourAI.AIDifficulty difficulty) {
		super(actOn, difficulty);
	}

	/** Keeps the reference, so a moving target is followed. */
	public void setTarget(Vector2 target) {
		this.target = target;
		time = 0;
	}

	@Override
	public void update(float deltaTime) {
		time += deltaTime;
		shootTimer += deltaTime;
		if (target != null) {
			float off = steerTowards(target);
			if (Math.abs(off) < aimAngle && actOn.getPosition().dst2(target) < shootRange2 && shootTimer > difficulty.timeToShoot) {
				actOn.shoot();
				shootTimer = 0;
			}
		}
	}

	@Override
	public boolean needsUpdating() {
		return target == null || time > maxTime;
	}
}
