/*
 * Fires Basic bullets at speed 1400 in four-shot bursts through fireBurst. One shot goes
 * immediately and the rest follow 0.2 s apart, each turned at random by up to 0.025 rad either
 * way; a new burst needs cooldown below zero again.
 */
package fi.braretec.games.tournaments.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.games.tournaments.items.Bullet.BulletType;

public class MachineGun extends ProjectileWeapon {

	public MachineGun(float originX, float originY, float speed, int ammoCount, String flashSprite, String bulletSprite) {
		super(speed, flashSprite, bulletSprite);
		this.originX = originX;
		this.originY = originY;
		this.speed = 1400;
		this.aimOffset = 0f;
		this.cooldownTime = speed;
		this.ammo = ammoCount;
		this.loadSound("Automatic_Machine_Gun-SoundBible.com_SamPark.ogg");
	}

	@Override
	public void fire(Vector2 pos, Vector2 velocity) {
		fireBurst(pos, velocity, 4, 0.2f, 0.05f);
	}

	@Override
	public BulletType getBulletType() {
		return BulletType.Basic;
	}

}
