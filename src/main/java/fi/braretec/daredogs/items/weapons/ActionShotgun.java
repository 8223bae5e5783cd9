/*
 * Each 0.8 cooldown fires three pellets of damage 8 at speed 900, one per spread angle.
 */
package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** Three pellets per shot. */
public class ActionShotgun extends ProjectileWeapon {

	public ActionShotgun() {
		super(30, -8, "ActionShotgun", "bullet4", Bullet.BulletType.Basic, 8, 0.8f, 900, "shotgun.ogg");
		spread = new float[] {-6, 0, 6};
	}
}
