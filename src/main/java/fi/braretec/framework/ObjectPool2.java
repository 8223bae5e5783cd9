package fi.braretec.framework;

import com.badlogic.gdx.utils.Pool;

/**
 * Factory and free list of an ObjectPool: subclasses make new objects in newObject().
 */
public abstract class ObjectPool2<T> extends Pool<T> {

	public ObjectPool2() {
		super();
	}

	public ObjectPool2(int capacity) {
		super(capacity);
	}
}
