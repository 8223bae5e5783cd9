package fi.braretec.daredogs.gameAI.behaviour;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.maths.MathHelp;

/**
 * One thing the AI can be doing. update steers the plane through actOn; needsUpdating says the
 * behaviour is done and a new one should be picked.
 */
public abstract class Behaviour {

	/** The turn input that gives the fastest turn (Enemy scales it by 5 to degrees per second). */
	private static final float maxTurn = 40;
	/** Below this height a plane over a ground level pulls up first. */
	private static final float groundClearance = 150;

	public final BehaviourAI.Action actOn;
	protected final BehaviourAI.AIDifficulty difficulty;
	protected float time;

	public Behaviour(BehaviourAI.Action actOn, BehaviourAI.AIDifficulty difficulty) {
		this.actOn = actOn;
		this.difficulty = difficulty;
	}

	public abstract void update(float deltaTime);

	public abstract boolean needsUpdating();

	/**
	 * Turns toward the point and returns how far off the heading still is, in degrees.
	 */
	protected float steerTowards(float x, float y) {
		Vector2 position = actOn.getPosition();
		if (DaredogsLevel.cameraFloor == 0 && position.y < groundClearance && y < position.y + 300) {
			y = position.y + 300;
		}
		float difference = normalize(MathHelp.angle(position.x, position.y, x, y) - normalize(actOn.getRotation()));
		float turn = difference * 0.5f;
		if (turn > maxTurn) turn = maxTurn;
		if (turn < -maxTurn) turn = -maxTurn;
		actOn.rotate(turn);
		return difference;
	}

	protected float steerTowards(Vector2 point) {
		return steerTowards(point.x, point.y);
	}

	/** Into -180..180. */
	protected static float normalize(float angle) {
		angle = angle % 360;
		if (angle > 180) angle -= 360;
		if (angle < -180) angle += 360;
		return angle;
	}
}
