package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.graphics.SpriteQueueRenderer;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.screen.BaseScreen;

/**
 * A state that draws a world through its own view, with layers of pooled objects and a page of
 * controls on top. It ends itself with close.
 */
public abstract class GameScreen extends GameState {
	protected SpriteQueueRenderer view;
	protected BaseScreen page;
	/**
	 * Gets the first pointer's touches.
	 */
	protected TouchListener input;
	private final Array<PooledList<?>> layers = new Array<PooledList<?>>();

	public GameScreen(String name, SpriteQueueRenderer view) {
		super(name);
		this.view = view;
	}

	protected void addLayer(PooledList<?> layer) {
		layers.add(layer);
	}

	protected void updateLayers(float delta) {
		for (int i = 0; i < layers.size; i++)
			layers.get(i).update(delta);
	}

	/**
	 * Ends the state; Game moves on to the next one after this frame.
	 */
	protected void close() {
		handleEvents();
	}

	@Override
	protected void create() {
	}

	@Override
	protected void onShow() {
	}

	protected abstract void onEnter();

	/**
	 * Called when the state is left before it closed itself.
	 */
	protected abstract void onExit();

	protected abstract void onPause();

	/**
	 * Steps the world and draws it.
	 */
	protected abstract void update();

	protected abstract void render();

	public abstract void dispose();

	@Override
	public BaseScreen getPopupManager() {
		return page;
	}

	@Override
	void showScreen() {
		for (int i = 0; i < layers.size; i++)
			layers.get(i).start();
		onEnter();
	}

	@Override
	void leave() {
		if (!finished)
			onExit();
		onHide();
		for (int i = 0; i < layers.size; i++)
			layers.get(i).stop();
	}

	@Override
	void step(float delta) {
		update();
	}

	@Override
	TouchListener getInput() {
		return input;
	}

	@Override
	void back() {
		page.onBackKey();
	}

	@Override
	void pause() {
		onPause();
	}

	@Override
	void release() {
		page.hide();
		dispose();
	}
}
