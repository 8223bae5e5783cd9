package fi.braretec.daredogs.graphics;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.EffectManager;
import fi.braretec.daredogs.physics.Forces;

/**
 * The pilot who bails out of a destroyed plane. He keeps some of the plane's speed, which the air
 * slows down, and falls under his parachute no faster than fallSpeed. The effect ends when he
 * lands or leaves the level; isDown also turns true after downTime, so a respawn never waits
 * for a long float.
 */
public class ParachuteJumper extends Effect {

	private static final float fallSpeed = 100f;
	private static final float downTime = 3f;
	private static final float maxTime = 15f;

	private final BraretecAnimation jumper;
	private final Vector2 speed = new Vector2();
	private final float scaleX;
	private boolean finished;

	public ParachuteJumper(BraretecAnimation jumper, Vector2 position, Vector2 planeSpeed) {
		super();
		setType(EffectManager.EffectType.Jumper);
		this.jumper = jumper;
		this.position.set(position);
		speed.set(planeSpeed).scl(0.5f);
		scaleX = planeSpeed.x < 0 ? -1 : 1;
	}

	@Override
	public boolean update(float deltaTime) {
		aliveTime += deltaTime;

		speed.x -= speed.x * 1.5f * deltaTime;
		speed.y += Forces.Gravity.getEffect().y * deltaTime;
		if (speed.y < -fallSpeed) {
			speed.y = -fallSpeed;
		}
		position.add(speed.x * deltaTime, speed.y * deltaTime);

		if (position.y < 0 || position.x < DaredogsLevel.cameraLeft - 200 || position.x > DaredogsLevel.width + 200
				|| aliveTime > maxTime) {
			finished = true;
		} else if (jumper != null) {
			jumper.drawOrderDraw(aliveTime, position.x, position.y, scaleX, 1, 0);
		}
		return finished;
	}

	/** True once the pilot is down: landed, gone from the level, or floating for downTime. */
	public boolean isDown() {
		return finished || aliveTime > downTime;
	}
}
