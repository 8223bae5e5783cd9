package fi.braretec.framework.objects;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.graphics.CameraRenderer;

import java.util.Iterator;

/**
 * A pool of one kind of entity: list holds the live ones, create() makes new ones and collide()
 * handles a live one touching another entity.
 */
public abstract class PointerIterator<T extends Pointer> implements Iterator<Pointer> {

	protected final Array<T> list = new Array<T>(false, 16);
	private final Array<T> free = new Array<T>(false, 16);
	private final Array<Pointer> targets = new Array<Pointer>(false, 4);

	protected abstract T create();

	protected abstract void collide(Pointer self, Pointer other);

	protected abstract void rewind();

	/**
	 * The live entities are tested against this one on every update.
	 */
	public void addEntity(Pointer entity) {
		if (!targets.contains(entity, true))
			targets.add(entity);
	}

	/**
	 * A dropped entity is reused before a new one is created.
	 */
	public T obtain() {
		T item = free.size > 0 ? free.pop() : create();
		list.add(item);
		return item;
	}

	public Array<T> getList() {
		return list;
	}

	// Index loops: list's own iterator belongs to the subclass.
	void update(float delta) {
		for (int i = 0; i < list.size; i++) {
			T item = list.get(i);
			item.update(delta);
			if (item.recycle()) {
				// the last one moves into this index, so it is visited next
				list.removeIndex(i--);
				free.add(item);
				continue;
			}
			for (int j = 0; j < targets.size; j++) {
				Pointer target = targets.get(j);
				if (item.overlaps(target))
					collide(item, target);
			}
		}
	}

	void checkHits(PointerIterator<?> other) {
		for (int i = 0; i < list.size; i++) {
			T item = list.get(i);
			for (int j = 0; j < other.list.size; j++) {
				Pointer target = other.list.get(j);
				if (item.overlaps(target))
					collide(item, target);
			}
		}
	}

	void render(CameraRenderer renderer) {
		for (int i = 0; i < list.size; i++) {
			list.get(i).render(renderer);
		}
	}

	void clear() {
		free.addAll(list);
		list.clear();
		targets.clear();
	}
}
