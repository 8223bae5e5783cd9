package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.items.Bullet;

/**
 * The rabbit's mines: they float down and blow up on contact or after a fuse. Later levels drop
 * the bigger mines.
 */
public class Mine extends ProjectileWeapon {

	public Mine() {
		super(-10, -20, null, mineName(), mineType(), 10, 0.3f, 0, null);
		fuse = 6;
		areaRadius = 120;
		areaDamage = 10;
	}

	private static Bullet.BulletType mineType() {
		int level = GameProgression.getLevel();
		if (level < 9) return Bullet.BulletType.Mine1;
		if (level < 18) return Bullet.BulletType.Mine2;
		return Bullet.BulletType.Mine3;
	}

	private static String mineName() {
		switch (mineType()) {
		case Mine1:
			return "mine1";
		case Mine2:
			return "mine2";
		default:
			return "mine3";
		}
	}
}
