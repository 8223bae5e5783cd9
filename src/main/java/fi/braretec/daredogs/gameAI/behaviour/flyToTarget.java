package fi.braretec.daredogs.gameAI.behaviour;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.random;

/**
 * Flies to a point without shooting: a given point (followed live), a random point in the level,
 * or away from something.
 */
public class flyToTarget extends Behaviour {

	private static final float reached2 = 100 * 100;
	private static final float maxTime = 6;
	private static final float fleeDistance = 1500;

	private Vector2 target;
	private final Vector2 ownTarget = new Vector2();

	public flyToTarget(BehaviourAI.Action actOn, BehaviourAI.AIDifficulty difficulty) {
		super(actOn, difficulty);
	}

	/** Keeps the reference, so a moving target is followed. */
	public void setTarget(Vector2 target) {
		this.target = target;
		time = 0;
	}

	public void setRandomTarget() {
		ownTarget.x = DaredogsLevel.cameraLeft + random.rand.nextFloat() * (DaredogsLevel.width - DaredogsLevel.cameraLeft);
		ownTarget.y = 200 + random.rand.nextFloat() * Math.max(0, DaredogsLevel.height - 400);
		setTarget(ownTarget);
	}

	/** Heads straight away from the point, staying inside the level. */
	public void flyAwayFrom(Vector2 from) {
		Vector2 position = actOn.getPosition();
		ownTarget.set(position).sub(from);
		if (ownTarget.len2() == 0) ownTarget.set(1, 0);
		ownTarget.nor().scl(fleeDistance).add(position);
		ownTarget.x = Math.max(DaredogsLevel.cameraLeft + 100, Math.min(ownTarget.x, DaredogsLevel.width - 100));
		ownTarget.y = Math.max(200, Math.min(ownTarget.y, DaredogsLevel.height - 200));
		setTarget(ownTarget);
	}

	@Override
	public void update(float deltaTime) {
		time += deltaTime;
		if (target != null) steerTowards(target);
	}

	@Override
	public boolean needsUpdating() {
		return target == null || time > maxTime || actOn.getPosition().dst2(target) < reached2;
	}
}
