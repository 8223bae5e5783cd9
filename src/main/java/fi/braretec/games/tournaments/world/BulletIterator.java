/*
 * Pools and walks Bullet objects through one list iterator made at construction. collide applies a
 * bullet's hit to the object it touched.
 */
package fi.braretec.games.tournaments.world;

import java.util.Iterator;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.objects.PointerIterator;
import fi.braretec.games.tournaments.items.Bullet;

class BulletIterator extends PointerIterator {
	private final Iterator<Bullet> iterator;
	BulletIterator(){
		iterator = list.iterator();
	}
	protected Bullet create(){
		return createBullet();
	}
	public Pointer next(){
		return nextBullet();
	}
	protected void collide(Pointer object1, Pointer object2){
		Bullet bullet = (Bullet) object1;
		
		// A bullet with lifetime under 2 ignores its own shooter, and a dropping bullet does
		// nothing. In every other case the target takes damage equal to bounces, and onHit's
		// result decides whether the bullet dies.
		if(object1.getLifetime() < 2 && bullet.getShooter() == object2){
			// cannot hit shooter
		}else if(bullet.getState() != Bullet.BulletState.DROPPING){
			object2.takeDamage(bullet.bounces);
			bullet.dead = bullet.onHit(object2);
		}
		
	}
	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}
	protected Bullet createBullet() {
		return new Bullet();
	}
	public Pointer nextBullet(){
		return iterator.next();
	}
	@Override
	public void remove() {
		iterator.remove();
	}
	@Override
	protected void rewind() {
		// Restarts the list's shared iterator
		list.iterator();
	}
	
}
