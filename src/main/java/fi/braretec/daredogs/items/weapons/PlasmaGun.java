package fi.braretec.daredogs.items.weapons;

import fi.braretec.daredogs.items.Bullet;

/** The plasma bursts on the plane it hits. */
public class PlasmaGun extends ProjectileWeapon {

	public PlasmaGun() {
		super(30, -8, "plasmagun", "bluePlasma", Bullet.BulletType.Plasma, 20, 0.8f, 900, "plasma.ogg");
		hitAnimation = loadExtraAnimation("bluePlasmaExplosion");
		holdTime = hitAnimation.frames.length * hitAnimation.frameDuration;
	}
}
