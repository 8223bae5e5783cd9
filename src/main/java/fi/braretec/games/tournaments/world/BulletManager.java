/*
 * Owns the bullet pool and exposes it through static methods. The constructor registers the pool
 * and stores itself as instance, so spawn and getCurrentBullet need one manager built first, and
 * the latest one built wins. spawn takes a pooled bullet and resets it. It then fires it for the
 * shooter and weapon, places it, sets its angle and bounces, and records it as the current bullet.
 */
package fi.braretec.games.tournaments.world;

import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.objects.PointerList;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.Weapon;

public class BulletManager extends PointerList {

	private static BulletManager instance;
	private final BulletIterator bulletPool = new BulletIterator();
	private Bullet currentBullet;
	/**
	 * Fires the given weapon
	 */
	public static Bullet spawn(float rotation, float speedMultiplier, float unused, float originX,
			float originY, int bounces, Racer shooter, Weapon weapon) {
		Bullet bullet = (Bullet) instance.bulletPool.obtain();
		bullet.reset();
		bullet.fire(shooter, weapon);
		bullet.setOrigin(rotation, speedMultiplier);
		bullet.setPosition(originX, originY);
		// This runs after setOrigin and setPosition, so it reads the mover as those calls leave
		// it.
		bullet.setAngle(Angles.angleOf(bullet.getMover().getPosition()));
		bullet.setBounces(bounces);
		instance.currentBullet = bullet;
		return bullet;
	}
	public static Bullet getCurrentBullet() {
		return instance.currentBullet;
	}
	public BulletManager(){
		addPool(bulletPool);
		instance = this;
	}

	public void addEntity(Pointer fieldObject) {
		bulletPool.addEntity(fieldObject);
	}

	@Override
	protected void onStart() {
		
	}
	@Override
	protected void onStop() {
		
	}

	@Override
	public void load() {

	}

	@Override
	protected boolean keepAlive() {
		return false;
	}

	@Override
	protected void render(CameraRenderer renderer) {
		

	}
	@Override
	protected void onDispose() {
		
	}

}
