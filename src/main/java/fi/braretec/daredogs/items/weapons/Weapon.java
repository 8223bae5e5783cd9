/*
 * Base for weapons mounted on a unit: it keeps a sprite offset (position) and a bullet spawn
 * offset (projectile) relative to the parent, turns and mirrors both with the parent, and spawns
 * bullets through BulletManager. update lowers the cooldown and runs the firing animation clock,
 * fire works only once the cooldown is below zero, and draw places the animation at the parent
 * position plus the offset. Subclasses supply the animation, the bullet type, the starting offsets
 * through resetPosition and how long the firing animation lasts.
 */
package fi.braretec.daredogs.items.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.managers.SoundManager;

public abstract class Weapon {

	protected SoundManager.SoundAsset weaponSound;
	protected long soundId;
	protected boolean hasSound;

	protected float volume = 0.5f;
	protected Unit unit;
	protected Vector2 position = new Vector2();
	protected Vector2 projectile = new Vector2();
	/**
	 * Counts down in update, and firing is allowed only below zero; fire reloads it from
	 * cooldownTimer, which holds the full period.
	 */
	protected float cooldown;
	protected float cooldownTimer;
	protected float velocity;
	protected int damage;
	protected float rotation;
	protected boolean firing;

	protected float scaleX = 1;
	protected float scaleY = 1;
	protected float offsetX;
	protected float offsetY;

	protected float escapeRotation;
	protected float deltaTime;
	protected boolean flipped;

	// rotation optimization
	protected float flipRotation;
	protected float flipProjectileRotation;
	protected float lastRotation;

	// disposal
	private boolean isDisposed = false;

	protected void loadSound(String path) {
		weaponSound = SoundManager.loadAndGetSoundAsset(path);
		hasSound = true;
	}

	protected void playSound() {
		if (hasSound) {
			soundId = SoundManager.play(weaponSound.sound, volume);
		}
	}

	public void setUnit(Unit u) {
		unit = u;
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	/**
	 * Turns both offsets by only the change since the last call; e.g. lastRotation 10 and rotation
	 * 30 turn them by 20 degrees, and a repeated 30 does nothing.
	 */
	public void rotatePosition(float rotation) {
		if (rotation != lastRotation) {
			this.rotation = rotation;
			position.rotate(rotation - lastRotation);
			projectile.rotate(rotation - lastRotation);
			lastRotation = rotation;
		}
	}

	public void setProjectilePosition(float x, float y) {
		projectile.x = x;
		projectile.y = y;
	}

	public void fire(Vector2 parentPosition, Vector2 parentSpeed) {
		if (cooldown < 0) {
			cooldown = cooldownTimer;
			firing = true;
			// The firing animation clock restarts at 0.3 rather than 0, and update advances it
			// until stillAnimatingFiring reports false.
			deltaTime = 0.3f;

			float rad;

			// degrees to radians
			if (flipped) {
				// When flipped the direction is mirrored: 180 is added and the escape angle is
				// subtracted instead of added.
				rad = (rotation - escapeRotation + 180) * MathUtils.degreesToRadians;
			} else {
				rad = (rotation + escapeRotation) * MathUtils.degreesToRadians;
			}

			float cos = Game.math.cos(rad);
			float sin = Game.math.sin(rad);

			// Bullets inherit half the parent's speed; e.g. velocity 100 at angle 0 with parent
			// speed (20, 0) gives (110, 0).
			float xSpeed = velocity * cos + parentSpeed.x * 0.5f;
			float ySpeed = velocity * sin + parentSpeed.y * 0.5f;

			BulletManager.addBullet(projectile.x + parentPosition.x, projectile.y + parentPosition.y, rotation, xSpeed, ySpeed, damage, unit, this);
			playSound();
		}
	}

	public Bullet fireAndReturnBullet(Vector2 parentPosition, Vector2 parentSpeed) {
		Bullet b = null;
		// Checked here too, so null comes back on cooldown instead of an older bullet from
		// BulletManager.
		if (cooldown < 0) {
			fire(parentPosition, parentSpeed);
			b = BulletManager.getLastAddedBullet();
		}

		return b;
	}

	public void dispose() {
		if (!isDisposed) {
			isDisposed = true;
			if (hasSound) {
				// A sound already disposed elsewhere is kept, so reset can reload it from its
				// path.
				if (weaponSound.isDisposed == false) {
					SoundManager.release(weaponSound);
					weaponSound = null;
					hasSound = false;
				}
			}
			disposeCustom();
		}
	}

	public void reset() {
		// Zero, not negative, so the weapon can fire only after the next update.
		cooldown = 0;
		rotatePosition(0);
		if (flipped) {
			setLastRotation(rotation);
			setFlipped(false);
		}
		firing = false;
		resetPosition();

		if (hasSound) {
			if (weaponSound.isDisposed == true) {
				weaponSound = SoundManager.loadAndGetSoundAsset(weaponSound.path);
			}
		}
	}

	public void update(float delta) {
		cooldown -= delta;
		if (firing) {
			// While the subclass reports its animation running, the clock keeps growing; once it
			// ends, the clock drops to zero on the next update.
			firing = stillAnimatingFiring();
			deltaTime = deltaTime + delta;
		} else {
			deltaTime = 0;
		}
	}

	public void draw(Vector2 parentPosition, float parentScaleX, float parentScaleY) {
		BraretecAnimation weaponAnimation = getWeaponAnimation();
		if (weaponAnimation != null) {
			weaponAnimation.drawOrderDraw(deltaTime, parentPosition.x + position.x, parentPosition.y + position.y, scaleX * parentScaleX, scaleY * parentScaleY, rotation);
		}
	}

	public abstract BraretecAnimation getWeaponAnimation();

	public abstract void drawProjectile(Bullet c);

	public abstract Bullet.BulletType getBulletType();

	protected abstract void disposeCustom();

	protected abstract void resetPosition();

	protected abstract boolean stillAnimatingFiring();

	public void setLastRotation(float playerRotation) {
		rotation = playerRotation;
		lastRotation = playerRotation;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
		if (flipped) {
			// Turning by minus twice the offset's angle mirrors it across the x axis; e.g. (10,
			// 10) at 45 degrees turned by -90 becomes (10, -10), and un-flipping turns it back.
			position.rotate(-flipRotation);
			projectile.rotate(-flipProjectileRotation);
		} else {
			position.rotate(flipRotation);
			projectile.rotate(flipProjectileRotation);
		}
	}

	// radians to degrees, doubled
	protected void calculateFlipRotation() {
		// Twice each offset's angle in degrees, for setFlipped; it must be recomputed whenever the
		// offsets change.
		flipRotation = (float) (Math.atan(position.y / position.x) * MathUtils.radiansToDegrees);
		flipRotation *= 2;
		flipProjectileRotation = (float) (Math.atan(projectile.y / projectile.x) * MathUtils.radiansToDegrees);
		flipProjectileRotation *= 2;
	}

	public boolean getflipped() {
		return flipped;
	}

	public void setOffset(float weaponOffsetX, float weaponOffsetY) {
		offsetX = weaponOffsetX;
		offsetY = weaponOffsetY;
		// The offsets are applied through resetPosition before the flip angles are worked out from
		// the new position.
		resetPosition();
		calculateFlipRotation();
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public float getCooldownRatio() {
		// 1 right after firing, falling to 0 and below; e.g. a 0.5 period after 0.25 seconds gives
		// 0.5.
		return cooldown / cooldownTimer;
	}

	public String[] getProjectileNames() {
		// An unordered libGDX Array typed to String, so toArray yields a String[] filled by the
		// subclass.
		Array<String> arr = new Array(false, 10, String.class);
		getAllProjectilesNames(arr);
		return arr.toArray();
	}

	protected abstract void getAllProjectilesNames(Array<String> arr);

	public String getWeaponName() {
		return getWeaponAnimation() != null ? getWeaponAnimation().name : "";
	}
}
