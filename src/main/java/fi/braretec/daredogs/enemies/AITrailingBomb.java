package fi.braretec.daredogs.enemies;

import fi.braretec.daredogs.items.Bullet;

/** Bombs that home in on the player, then drop and blow up. */
public class AITrailingBomb extends AIWeapon {

	private static final float homingTime = 4;

	public AITrailingBomb(float offX, float offY, float scale, int damage, String projectileAnimation) {
		super(offX, offY, scale, damage, null, projectileAnimation, Bullet.BulletType.TrailingBomb, 3.0f, 300, "missile.ogg");
		fuse = 6;
	}

	@Override
	public void drawProjectile(Bullet b) {
		if (b.getState() == Bullet.BulletState.FIRED && b.getDelta() > homingTime) b.setBMovement();
		super.drawProjectile(b);
	}
}
