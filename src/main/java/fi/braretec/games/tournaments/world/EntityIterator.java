/*
 * Pools and walks Sheep objects through one list iterator made at construction, with create
 * supplying fresh sheep.
 */
package fi.braretec.games.tournaments.world;

import java.util.Iterator;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.objects.PointerIterator;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.entities.Animal;
import fi.braretec.games.tournaments.entities.Sheep;
import fi.braretec.games.tournaments.items.Bullet;

class EntityIterator extends PointerIterator {
	private final Iterator<Sheep> iterator;
	EntityIterator(){
		iterator = list.iterator();
	}
	protected Sheep create(){
		return createEntity();
	}
	public Pointer next(){
		return nextEntity();
	}
	protected void collide(Pointer object1, Pointer object2){
		// A Racer partner triggers interact. Any other partner is cast to Bullet, which throws for
		// other types.
		Animal animal = (Animal)object1;

		if(object2 instanceof Racer){
			animal.interact((Racer)object2);
		}else{
			animal.hitByBullet((Bullet) object2);
		}
	}
	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}
	protected Sheep createEntity() {
		return new Sheep();
	}
	public Pointer nextEntity(){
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
