package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The objects in use, taken from and given back to a Pool. Iterating goes over the objects
 * in use; removeCurrent gives back the one the iteration is at.
 */
public class ObjectPool<T> implements Iterable<T> {

	private final Array<T> items;
	private final Pool<T> factory;
	private final PoolIterator iterator = new PoolIterator();

	public ObjectPool(boolean ordered, int capacity, Pool factory) {
		items = new Array<T>(ordered, capacity);
		this.factory = factory;
	}

	public T obtain() {
		T item = factory.obtain();
		items.add(item);
		return item;
	}

	public void freeAll() {
		for (int i = 0; i < items.size; i++) {
			factory.free(items.get(i));
		}
		items.clear();
	}

	public Array<T> getItems() {
		return items;
	}

	public void removeCurrent() {
		iterator.remove();
	}

	/**
	 * One iterator is reused, so loops over the same pool can't be nested.
	 */
	@Override
	public Iterator<T> iterator() {
		iterator.index = 0;
		return iterator;
	}

	private class PoolIterator implements Iterator<T> {
		int index;

		@Override
		public boolean hasNext() {
			return index < items.size;
		}

		@Override
		public T next() {
			if (index >= items.size)
				throw new NoSuchElementException();
			return items.get(index++);
		}

		@Override
		public void remove() {
			index--;
			factory.free(items.removeIndex(index));
		}
	}
}
