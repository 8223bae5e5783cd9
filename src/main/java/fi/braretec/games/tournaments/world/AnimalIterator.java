/*
 * Pools and walks Albatross objects for the shared pointer-list code. create supplies new birds,
 * and next, hasNext and remove all go through one list iterator made at construction. collide
 * sends a hit to interact for a Racer and to hitByBullet otherwise.
 */
package fi.braretec.games.tournaments.world;

import java.util.Iterator;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.objects.PointerIterator;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.entities.Albatross;
import fi.braretec.games.tournaments.entities.Animal;
import fi.braretec.games.tournaments.items.Bullet;

class AnimalIterator extends PointerIterator {
	private final Iterator<Albatross> iterator;
	AnimalIterator(){
		iterator = list.iterator();
	}
	protected Albatross create(){
		return createAnimal();
	}
	public Pointer next(){
		return nextAnimal();
	}
	protected void collide(Pointer object1, Pointer object2){
		Animal animal = ((Animal)object1);
		
		if(object2 instanceof Racer){
			animal.interact((Racer)object2);
		}else{
			// Any partner that is not a Racer is cast to Bullet, so another type throws
			// ClassCastException here.
			animal.hitByBullet((Bullet) object2);
		}
	}
	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}
	protected Albatross createAnimal() {
		return new Albatross();
	}
	public Pointer nextAnimal(){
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
