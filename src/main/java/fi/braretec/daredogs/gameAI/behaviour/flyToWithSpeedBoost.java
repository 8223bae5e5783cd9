package fi.braretec.daredogs.gameAI.behaviour;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Library.BraretecMapElementSpeedBoost;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.random;

/**
 * Racing: flies on toward the end zone, through the next speed boost when there is one ahead.
 */
public class flyToWithSpeedBoost extends Behaviour {

	private static final float maxTime = 5;

	private final Vector2 target = new Vector2();

	public flyToWithSpeedBoost(BehaviourAI.Action actOn, BehaviourAI.AIDifficulty difficulty) {
		super(actOn, difficulty);
	}

	/** 1 when the race runs right, -1 when it runs left. */
	private float raceDirection() {
		return (DaredogsLevel.EndzoneX > DaredogsLevel.width / 2) ? 1 : -1;
	}

	public void pickNewTarget() {
		Vector2 position = actOn.getPosition();
		BraretecMapElementSpeedBoost boost = DaredogsLevel.findSpeedBoostForRace(position, actOn.getSpeedX());
		if (boost != null) {
			target.set(boost.getX(), boost.getY());
		} else {
			target.set(position.x + raceDirection() * 1000, 300 + random.rand.nextFloat() * 600);
		}
		time = 0;
	}

	public void pickRandomTarget() {
		Vector2 position = actOn.getPosition();
		target.set(position.x + raceDirection() * (600 + random.rand.nextFloat() * 600), 250 + random.rand.nextFloat() * 600);
		time = 0;
	}

	@Override
	public void update(float deltaTime) {
		time += deltaTime;
		steerTowards(target);
	}

	/** Done once the target is passed in the race direction. */
	@Override
	public boolean needsUpdating() {
		return time > maxTime || (actOn.getPosition().x - target.x) * raceDirection() > 0;
	}
}
