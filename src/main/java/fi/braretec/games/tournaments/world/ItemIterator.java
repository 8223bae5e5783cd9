/*
 * Pools and walks MoneyBag objects. A collision hands the other object to the bag's onCollect
 * without any type check.
 */
package fi.braretec.games.tournaments.world;

import java.util.Iterator;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.objects.PointerIterator;
import fi.braretec.games.tournaments.items.MoneyBag;

class ItemIterator extends PointerIterator {
	private final Iterator<MoneyBag> iterator;
	ItemIterator(){
		iterator = list.iterator();
	}
	protected MoneyBag create(){
		return createItem();
	}
	public Pointer next(){
		return nextItem();
	}
	protected void collide(Pointer object1, Pointer object2){
		MoneyBag item = (MoneyBag) object1;
		item.onCollect(object2);
		
	}
	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}
	protected MoneyBag createItem() {
		return new MoneyBag();
	}
	public Pointer nextItem(){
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
