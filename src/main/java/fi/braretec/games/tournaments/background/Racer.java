/*
 * Simulates a falling racer. reset launches it upward at a fixed vertical speed of 500. Each
 * update then applies capped gravity and per-call horizontal damping. Once sideways speed drops
 * below 100, the racer switches to a sinusoidal wobble, and its facing follows the sign of its
 * horizontal speed.
 */
package fi.braretec.games.tournaments.background;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.EndCriteria;

public class Racer {

	private float wobbleTime, age, tilt, facing;
	private boolean settled;
	private Animation sprite;
	
	private final Vector2 velocity, position;

	public Racer() {
		velocity = new Vector2();
		position = new Vector2();
		facing = 1;
	}

	public void render(CameraRenderer renderer) {
		renderer.drawRotated(sprite, age, position.x, position.y, facing, 1, tilt);
	}

	public Vector2 getPosition() {
		return position;
	}

	public boolean isOffscreen() {
		// && binds tighter than ||, so a racer below y -50 counts as offscreen in any mode, while
		// one left of viewLeft counts only in HINDENHEIST mode.
		return (DaredogsLevel.endCriteria == EndCriteria.HINDENHEIST) &&
				position.x < DaredogsLevel.viewLeft || position.y < -50;
	}

	public void setSprite(Animation animation) {
		sprite = animation;
		age = 0;
	}

	public void reset(Vector2 start, Vector2 initialVelocity) {
		position.x = start.x;
		position.y = start.y;
		velocity.x = initialVelocity.x;
		velocity.y = 500;
		settled = false;
		age = 0;
	}

	public void update(float delta) {
		age = age + 3 * delta;
		float limit = Game.physics.getGravityY();

		// Gravity is added only while the vertical speed is above half of it. With gravity -1000,
		// the fall speed stops growing at -500.
		if (velocity.y > limit * 0.5f) {
			velocity.y = velocity.y + limit * delta;
		}
		position.y = position.y + velocity.y * delta;
		position.x = position.x + velocity.x * delta;
		// The 0.98 damping is applied per call and is not scaled by delta.
		velocity.x = velocity.x * 0.98f;
		tilt = velocity.x * .1f;
		// Once the horizontal speed has died down, drift back and forth.
		if (!settled) {
			if (Math.abs(velocity.x) < 100) {
				settled = true;
			}
		} else {
			wobbleTime = (float) (wobbleTime + 1.02 * 3 * delta);
			velocity.x = velocity.x + 8 * MathUtils.sin(wobbleTime);
		}
		if (velocity.x < 0)
			facing = -1.0f;
		else
			facing = 1.0f;
	}

}
