package fi.braretec.framework.objects;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.PooledList;
import fi.braretec.framework.graphics.CameraRenderer;

/**
 * A layer of entity pools. Each update moves the entities of every pool, drops the dead ones and
 * lets each pool handle its entities touching the entities added with addEntity.
 */
public abstract class PointerList extends PooledList<Pointer> {

	private final Array<PointerIterator<?>> pools = new Array<PointerIterator<?>>(false, 4);

	protected void addPool(PointerIterator<?> pool) {
		pools.add(pool);
	}

	/**
	 * Every pool tests its entities against this one from now on.
	 */
	public void addEntity(Pointer entity) {
		for (int i = 0; i < pools.size; i++) {
			pools.get(i).addEntity(entity);
		}
	}

	/**
	 * Lets every pool handle its entities touching the entities of the other pool.
	 */
	public void checkHits(PointerIterator<?> other) {
		for (int i = 0; i < pools.size; i++) {
			pools.get(i).checkHits(other);
		}
	}

	@Override
	public void update(float delta) {
		for (int i = 0; i < pools.size; i++) {
			pools.get(i).update(delta);
		}
	}

	/**
	 * Draws the entities of every pool, then the layer's own render.
	 */
	public void draw(CameraRenderer renderer) {
		for (int i = 0; i < pools.size; i++) {
			pools.get(i).render(renderer);
		}
		render(renderer);
	}

	@Override
	public void clear() {
		for (int i = 0; i < pools.size; i++) {
			pools.get(i).clear();
		}
	}
}
