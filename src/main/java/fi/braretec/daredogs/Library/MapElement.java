package fi.braretec.daredogs.Library;

import java.lang.reflect.Array;

/**
 * A fixed-capacity bucket of map elements with a typed backing array.
 */
public class MapElement<T> {

	private final T[] data;
	private int size;

	@SuppressWarnings("unchecked")
	public MapElement(int capacity, Class<T> type) {
		data = (T[]) Array.newInstance(type, capacity);
	}

	public void add(T element) {
		data[size++] = element;
	}

	public int getSize() {
		return size;
	}

	/** The backing array; entries from getSize() on are empty. */
	public T[] getData() {
		return data;
	}
}
