package fi.braretec.daredogs.gameAI.behaviour;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.maths.MathHelp;
import fi.braretec.daredogs.random;

/**
 * Dog fighting the player: it comes in from a random side, then chases the player, and shoots
 * whenever it points at him, at most once per the difficulty's timeToShoot.
 */
public class flyToBossFight extends Behaviour {

	private static final float aimAngle = 12;
	private static final float shootRange2 = 800 * 800;
	private static final float approachDistance = 500;
	private static final float maxTime = 6;

	private float offsetX, offsetY;
	private float shootTimer;

	public flyToBossFight(BehaviourAI.Action actOn, BehaviourAI.AIDifficulty difficulty) {
		super(actOn, difficulty);
	}

	/** Picks the side the attack comes from. */
	public void setRandomTarget() {
		offsetX = random.rand.nextFloat() * 800 - 400;
		offsetY = random.rand.nextFloat() * 400 - 200;
		time = 0;
	}

	@Override
	public void update(float deltaTime) {
		time += deltaTime;
		shootTimer += deltaTime;
		float x = Game.player.getPositionX();
		float y = Game.player.getPositionY();
		float distance2 = actOn.getPosition().dst2(x, y);
		if (distance2 > approachDistance * approachDistance) {
			steerTowards(x + offsetX, y + offsetY);
		} else {
			steerTowards(x, y);
		}
		float off = normalize(MathHelp.angle(actOn.getPosition().x, actOn.getPosition().y, x, y) - normalize(actOn.getRotation()));
		if (distance2 < shootRange2 && Math.abs(off) < aimAngle && shootTimer > difficulty.timeToShoot) {
			actOn.shoot();
			shootTimer = 0;
		}
	}

	@Override
	public boolean needsUpdating() {
		return Game.player.getDied() || time > maxTime;
	}
}
