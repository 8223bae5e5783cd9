/*
 * Each 0.35 cooldown fires two bullets of damage 6 at speed 1000, one per spread angle.
 */
package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Two bullets per shot. */
public class DualPistols extends ProjectileWeapon {

	public DualPistols() {
		super(30, -8, "DualPistolsFire", "bullet4", Bullet.BulletType.Basic, 6, 0.35f, 1000, "gun.ogg");
		spread = new float[] {-3, 3};
	}
}
