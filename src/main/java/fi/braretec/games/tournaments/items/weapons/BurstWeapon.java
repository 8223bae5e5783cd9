/*
 * Fires a weapon's shots in timed bursts instead of one at a time. triggerBurst fires the first
 * shot at once and records how many shots remain and the gap between them. update counts shotTimer
 * down while shots remain, and draw fires the next shot once it goes negative, so follow-up shots
 * are spawned from the draw pass. fire and reset both leave shotsFired at or above shotCount, so
 * no further shots are scheduled after either.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.world.BulletManager;

public abstract class BurstWeapon extends Weapon {

	private float shotTimer;
	private float shotInterval;
	private float spread;
	private Vector2 recoil;
	private int shotCount;
	private int shotsFired;

	@Override
	public void draw(CameraRenderer c, Vector2 orig, float xScale, float yScale) {
		super.draw(c, orig, xScale, yScale);
		if (shotsFired < shotCount && shotTimer < 0)
			fireShot(orig);
	}

	/**
	 * Each shot restarts shotTimer and sets timer to 0.3. Facing left mirrors the aim by adding
	 * 180 and subtracting aimOffset. Spread is in radians and gives a uniform jitter of plus or
	 * minus spread/2: with 0.05 that is ±0.025 rad. Half of the stored recoil vector is added to
	 * the bullet velocity. The bullet's rotation argument is the unjittered angle in degrees.
	 */
	protected void fireShot(Vector2 orig) {
		shotsFired++;
		shotTimer = shotInterval;
		timer = 0.3f;
		firing = true;
		float a;
		if (facingLeft)
			a = angle - aimOffset + 180 + rotation;
		else a = angle + aimOffset + rotation;
		// degrees to radians
		a *= MathUtils.degreesToRadians;
		if ( spread != 0.0f) 
			a += ( Game.random.nextFloat() - 0.5f) * spread;

		float dx = MathUtils.cos(a);
		float dy = MathUtils.sin(a);

		float shipVelX = recoil.x;
		float shipVelY = recoil.y;
		float vx = dx * speed + shipVelX * 0.5f;
		float vy = dy * speed + shipVelY * 0.5f;
		BulletManager.spawn(rightTip.x + orig.x, rightTip.y + orig.y, angle, vx, vy, ammo, owner, this);

	}

	@Override
	public void fire(Vector2 origin, Vector2 recoil) {
		if ( cooldown < 0 ) {
			// Setting shotCount to 0 keeps shotsFired < shotCount false, so this path fires
			// exactly one shot and draw never adds follow-ups.
			shotCount = 0;
			cooldown = cooldownTime;
			firing = true;
			// The reference itself is kept, so later burst shots read whatever that Vector2 holds
			// at the moment they fire.
			this.recoil = recoil;
			fireShot(origin);
			playSound();
		}

	}


	protected void triggerBurst(Vector2 origin, Vector2 recoil, int shots, float interval, float spread) {
		if (cooldown < 0 ) {
			cooldown = cooldownTime;
			this.recoil = recoil;
			firing = true;
			// fireShot raises shotsFired to 1 right away. With shots = 4 and interval = 0.2, the
			// other three shots follow about 0.2 s apart.
			shotsFired = 0;
			shotInterval = interval;
			shotCount = shots;
			this.spread = spread;
			fireShot(origin);
			playSound();
		}
	}

	@Override
	public void reset() {
		super.reset();
		firing = false;
		// Marking every burst shot as fired cancels any pending follow-ups.
		shotsFired = shotCount;
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		if (shotsFired < shotCount )
			shotTimer-=dt;

	}


}
