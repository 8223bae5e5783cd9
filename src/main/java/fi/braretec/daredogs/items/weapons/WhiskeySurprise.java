/*
 * Bottles of damage 15 at speed 600 with a 3.0 cooldown, thrown with throw.ogg.
 */
package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** A thrown bottle (Rascal's special). */
public class WhiskeySurprise extends ProjectileWeapon {

	public WhiskeySurprise() {
		super(30, -8, "WhiskeySurprise", "bottle", Bullet.BulletType.Bottle, 15, 3.0f, 600, "throw.ogg");
	}
}
