/*
 * Fixed-capacity typed array filled front to back; adds once it is full are silently dropped, and
 * only the first getCount slots of getItems hold valid items.
 */
package fi.braretec.framework.geometry;

import java.lang.reflect.Array;

public class CellBuffer<T> {
	public CellBuffer (int cellSize, Class<T> c) {
		this.items = (T[]) Array.newInstance(c, cellSize);
		empty = null;
	}
	public void add (T item) {
		if (count < items.length) {
			items[count++] = item;
		}
	}

	public T[] getItems () {
		return items;
	}

	public int getCount () {
		return count;
	}

	private final T[] items;
	private final T empty;
	private int count;
}
