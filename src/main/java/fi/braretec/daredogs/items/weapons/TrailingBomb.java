package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Bombs that sniff their way to the target, then drop and blow up. */
public class TrailingBomb extends ProjectileWeapon {

	private static final float homingTime = 4;

	public TrailingBomb() {
		super(30, -8, "trailingBombLauncher", "TrailingBomb", Bullet.BulletType.TrailingBomb, 20, 2.0f, 300, "missile.ogg");
		fuse = 6;
	}

	@Override
	public void drawProjectile(Bullet b) {
		// after the homing time the bomb keeps its velocity and falls
		if (b.getState() == Bullet.BulletState.FIRED && b.getDelta() > homingTime) b.setBMovement();
		super.drawProjectile(b);
	}
}
