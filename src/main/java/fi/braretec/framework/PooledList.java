package fi.braretec.framework;

import com.badlogic.gdx.utils.Pool;

import fi.braretec.framework.graphics.CameraRenderer;

/**
 * A layer of pooled game objects that a GameScreen updates. start() runs when the screen is
 * entered, stop() when it is left; unless keepAlive() says so, stop() then gives every object back
 * to the pool.
 */
public abstract class PooledList<T> {

	/**
	 * The objects in use. Lists that keep their objects elsewhere leave it null.
	 */
	protected ObjectPool<T> pool;

	public PooledList() {
	}

	public PooledList(boolean ordered, int capacity, Pool factory) {
		pool = new ObjectPool<T>(ordered, capacity, factory);
	}

	public void start() {
		load();
		onStart();
	}

	public void stop() {
		onStop();
		if (!keepAlive()) {
			clear();
			onDispose();
		}
	}

	/**
	 * Gives every object in use back to the pool.
	 */
	public void clear() {
		if (pool != null) {
			for (T item : pool) {
				onRecycle(item);
			}
			pool.freeAll();
		}
	}

	protected void onStart() {
	}

	protected void onRecycle(T item) {
	}

	public abstract void load();

	protected abstract void onStop();

	protected abstract boolean keepAlive();

	protected abstract void onDispose();

	public abstract void update(float delta);

	protected abstract void render(CameraRenderer renderer);
}
