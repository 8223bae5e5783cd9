package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** A short-range hammer blow that knocks the target aside. */
public class WhackHammer extends ProjectileWeapon {

	public WhackHammer() {
		super(30, -8, "whackHammer", "hammer", Bullet.BulletType.WhackHammer, 10, 1.0f, 400, "throw.ogg");
	}
}
