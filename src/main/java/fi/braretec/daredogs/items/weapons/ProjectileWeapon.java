package fi.braretec.daredogs.items.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameState;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.graphics.Explosion;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.EffectManager;

/**
 * A weapon drawn at an offset from its unit that shoots one animated projectile type. The weapon
 * animation is idle for its first 0.3 s and fires after that (Weapon.fire starts it at 0.3).
 */
public abstract class ProjectileWeapon extends Weapon {

	protected final BraretecAnimation weaponAnimation;
	protected final BraretecAnimation projectileAnimation;
	/** Drawn while the projectile holds on the unit it hit (parachute, kettlebell, ice, plasma). */
	protected BraretecAnimation hitAnimation;
	private final Bullet.BulletType bulletType;

	/** Weapon offset from the unit, added to the unit's own weapon offset. */
	protected final float baseX, baseY;
	protected float positionScale = 1;
	protected float projectileScale = 1;
	/** How long a projectile stays on the unit it hit. */
	protected float holdTime = 2;
	/** A fired projectile explodes after this many seconds; 0 means never. */
	protected float fuse;
	protected float areaRadius;
	protected int areaDamage;
	/** Angles of the pellets fired at once; null fires one projectile. */
	protected float[] spread;

	protected ProjectileWeapon(float baseX, float baseY, String weaponAnimationName, String projectileAnimationName,
			Bullet.BulletType type, int damage, float cooldownTimer, float velocity, String sound) {
		boolean load = Game.gameState == GameState.TUTORIAL;
		weaponAnimation = (weaponAnimationName != null) ? BraretecAssetLibrary.getAnimation(weaponAnimationName, load) : null;
		projectileAnimation = BraretecAssetLibrary.getAnimation(projectileAnimationName, load);
		hitAnimation = projectileAnimation;
		bulletType = type;
		this.baseX = baseX;
		this.baseY = baseY;
		this.damage = damage;
		this.cooldownTimer = cooldownTimer;
		this.velocity = velocity;
		if (sound != null) loadSound(sound);
	}

	protected BraretecAnimation loadExtraAnimation(String name) {
		return BraretecAssetLibrary.getAnimation(name, Game.gameState == GameState.TUTORIAL);
	}

	@Override
	public void fire(Vector2 parentPosition, Vector2 parentSpeed) {
		if (spread == null) {
			super.fire(parentPosition, parentSpeed);
		} else if (cooldown < 0) {
			final boolean sound = hasSound;
			for (float angle : spread) {
				// every pellet goes through the same cooldown check, and only the first one sounds
				cooldown = -1;
				escapeRotation = angle;
				super.fire(parentPosition, parentSpeed);
				hasSound = false;
			}
			hasSound = sound;
			escapeRotation = 0;
		}
	}

	@Override
	public BraretecAnimation getWeaponAnimation() {
		return weaponAnimation;
	}

	@Override
	public void drawProjectile(Bullet b) {
		Bullet.BulletState state = b.getState();
		if (state == Bullet.BulletState.FOLLOWBEHIND || state == Bullet.BulletState.FOLLOWCENTER) {
			if (b.getHitTime() > holdTime) {
				b.setState(Bullet.BulletState.RECYCLE);
			} else {
				float sx = b.getFlipped() ? -projectileScale : projectileScale;
				hitAnimation.drawOrderDraw(b.getHitTime(), b.getPositionX(), b.getPositionY(), sx, projectileScale, b.getRotation());
			}
		} else if (state == Bullet.BulletState.FIRED && fuse > 0 && b.getDelta() > fuse) {
			explode(b);
		} else if (state != Bullet.BulletState.RECYCLE) {
			// a projectile heading left is mirrored so it stays upright
			float sy = MathUtils.cosDeg(b.getRotation()) < 0 ? -projectileScale : projectileScale;
			projectileAnimation.drawOrderDraw(b.getDelta(), b.getPositionX(), b.getPositionY(), projectileScale, sy, b.getRotation());
		}
	}

	protected void explode(Bullet b) {
		EffectManager.addExplosion(b.getPositionX(), b.getPositionY());
		if (areaRadius > 0 && DaredogsLevel.enemy != null) {
			Explosion.doAreaDamage(b.getPositionX(), b.getPositionY(), areaRadius, areaDamage);
		}
		b.setState(Bullet.BulletState.RECYCLE);
	}

	@Override
	public Bullet.BulletType getBulletType() {
		return bulletType;
	}

	@Override
	protected void disposeCustom() {
		if (weaponAnimation != null) weaponAnimation.releaseAsset();
		projectileAnimation.releaseAsset();
		if (hitAnimation != projectileAnimation) hitAnimation.releaseAsset();
	}

	@Override
	protected void resetPosition() {
		position.x = (offsetX + baseX) * positionScale;
		position.y = (offsetY + baseY) * positionScale;
		projectile.x = position.x;
		projectile.y = position.y;
	}

	@Override
	protected boolean stillAnimatingFiring() {
		if (weaponAnimation == null) return false;
		return deltaTime < weaponAnimation.frames.length * weaponAnimation.frameDuration;
	}

	@Override
	protected void getAllProjectilesNames(Array<String> arr) {
		arr.add(projectileAnimation.name);
		if (hitAnimation != projectileAnimation) arr.add(hitAnimation.name);
	}
}
