package fi.braretec.daredogs.managers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.items.weapons.Weapon;

/**
 * Every bullet in flight: pooled, kept in a list for updating and drawing and in a grid of cells
 * for collision tests.
 */
public class BulletManager {

	public static final Array<Bullet> bullets = new Array<Bullet>(false, 100, Bullet.class);
	public static final CollisionMap<Bullet> bulletMap = new CollisionMap<Bullet>();

	private static Pool<Bullet> bulletPool;
	private static Bullet lastAddedBullet;

	public static void initBullets() {
		bulletPool = new Pool<Bullet>(100) {
			@Override
			protected Bullet newObject() {
				return new Bullet();
			}
		};
		bullets.clear();
		lastAddedBullet = null;
	}

	public static void addBullet(float x, float y, float rotation, float velocityX, float velocityY, int damage, Unit shooter, Weapon w) {
		final Bullet b = bulletPool.obtain();
		// The shooter sets the type, which picks the movement, so it goes before the velocity.
		b.setShooter(shooter, w);
		b.setPosition(x, y);
		b.setRotation(rotation);
		b.setVelocity(velocityX, velocityY);
		b.setDamage(damage);
		bullets.add(b);
		bulletMap.map.add(bulletMap.map.getXIndex(x), bulletMap.map.getYIndex(y), b);
		lastAddedBullet = b;
	}

	public static Bullet getLastAddedBullet() {
		return lastAddedBullet;
	}

	/** Moves and draws every bullet; the ones that report done are recycled. */
	public static void updateBullets(float deltaTime) {
		int i = 0;
		while (i < bullets.size) {
			final Bullet b = bullets.items[i];
			if (b.update(deltaTime)) {
				bulletMap.map.remove(bulletMap.map.getXIndex(b.getPositionX()), bulletMap.map.getYIndex(b.getPositionY()), b);
				// unordered: the last bullet moves into this slot and is updated next
				bullets.removeIndex(i);
				bulletPool.free(b);
			} else {
				b.draw();
				i++;
			}
		}
	}

	/** Damages e with the fired bullets of others that touch it. */
	public static void checkCollision(Entity e) {
		if (bulletMap.map == null) return;
		if (e instanceof Unit && ((Unit) e).getDied()) return;

		final CollisionMap.Grid<Bullet> map = bulletMap.map;
		final int cx = map.getXIndex(e.getPositionX());
		final int cy = map.getYIndex(e.getPositionY());
		for (int x = Math.max(cx - 1, 0); x <= Math.min(cx + 1, map.sizeX - 1); x++) {
			for (int y = Math.max(cy - 1, 0); y <= Math.min(cy + 1, map.sizeY - 1); y++) {
				final Array<Bullet> cell = map.getCell(x, y);
				// backwards, so recycling a bullet of this cell skips none
				for (int k = cell.size - 1; k >= 0; k--) {
					final Bullet b = cell.get(k);
					if (b.getShooter() != e && b.getState() == Bullet.BulletState.FIRED && e.bShape.overlapPoint(b.bShape)) {
						e.takeDamage(b.damage);
						if (b.doTypeDamage(e)) {
							recycle(b, x, y);
						}
					}
				}
			}
		}
	}

	private static void recycle(Bullet b, int cellX, int cellY) {
		bulletMap.map.remove(cellX, cellY, b);
		bullets.removeValue(b, true);
		bulletPool.free(b);
	}

	public static void cleanup() {
		while (bullets.size > 0) {
			bulletPool.free(bullets.pop());
		}
		if (bulletMap.map != null) {
			bulletMap.map.clear();
		}
		lastAddedBullet = null;
	}
}
