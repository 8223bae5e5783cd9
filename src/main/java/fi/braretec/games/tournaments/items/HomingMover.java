/*
 * Homing motion for TrailingBomb and Missile bullets. setTarget stores the racer to chase, leaving
 * the inherited target as the bullet, and setType picks the rule advance follows. A TrailingBomb's
 * velocity is pulled toward the target; any other type's velocity keeps its length and only turns,
 * each turn added to the bullet's steering, which Bullet.update copies into its angle.
 */
package fi.braretec.games.tournaments.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.motion.inertia.InertialBody;
import fi.braretec.games.tournaments.items.Bullet.BulletType;

class HomingMover extends InertialBody {

	final Bullet bullet;
	private final Vector2 velocity;
	private Pointer homingTarget;
	private BulletType type;

	public HomingMover(Bullet bullet) {
		velocity = new Vector2();
		this.bullet = bullet;
		target = bullet;
	}

	@Override
	public Vector2 getPosition() {
		return velocity;
	}

	@Override
	public float getX() {
		return velocity.x;
	}

	@Override
	public float getY() {
		return velocity.y;
	}

	@Override
	public void setTarget(Pointer target) {
		this.homingTarget = target;
	}

	@Override
	public void setPosition(float x, float y) {
		velocity.x = x;
		velocity.y = y;
	}

	public void setType(BulletType type) {
		this.type = type;
	}

	// Trailing bombs accelerate towards the target; other types turn at most 3 degrees per step
	@Override
	protected Vector2 advance(float time) {
		if (type == BulletType.TrailingBomb) {
			// The pull grows with distance: 200 units away at time 0.016 adds 10 * 200 * 0.016 =
			// 32, with each axis clamped to 500 either way.
			velocity.x = velocity.x + 10 * (homingTarget.getX() - bullet.position.x)
					* time;
			if (Math.abs(velocity.x) > 500) {
				if (velocity.x > 0) {
					velocity.x = 500;
				} else {
					velocity.x = -500;
				}
			}
			velocity.y = velocity.y + 10 * (homingTarget.getY() - bullet.position.y)
					* time;
			if (Math.abs(velocity.y) > 500) {
				if (velocity.y > 0) {
					velocity.y = 500;
				} else {
					velocity.y = -500;
				}
			}
		} else {
			float delta = (homingTarget.getX() - bullet.position.x);
			float steering = MathUtils.atan2(homingTarget.getY()
					- bullet.position.y, delta) * MathUtils.radiansToDegrees;
			// The gap is measured from the bullet's angle, which for a Missile is its summed
			// steering, so a 10 degree gap becomes a 3 degree turn.
			steering = Angles.shortestDelta(steering, bullet.angle);
			if (steering > 3) {
				steering = 3;
			}
			if (steering < -3) {
				steering = -3;
			}
			velocity.rotate(steering);
			bullet.steering += steering;
		}
		return velocity;
	}
}
