package fi.braretec.framework;

import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.screen.BaseScreen;

/**
 * A named part of the game that Game runs one at a time, showing its screen. When the screen runs
 * out of things to show, Game moves on to the next state.
 */
public abstract class GameState implements EventHandler {
	final String name;
	private final BaseScreen screen;
	private GameState next;
	/**
	 * A persistent state keeps what create built; the others are created again on each entry.
	 */
	protected boolean persistent;
	private boolean created;
	boolean finished;

	public GameState(String name, BaseScreen screen) {
		this.name = name;
		this.screen = screen;
		if (screen != null)
			screen.setEventHandler(this);
	}

	protected GameState(String name) {
		this(name, null);
	}

	public void setNext(GameState next) {
		this.next = next;
	}

	GameState getNext() {
		return next;
	}

	protected abstract void create();

	protected abstract void onShow();

	protected abstract void onHide();

	protected void hideScreen() {
		screen.hide();
	}

	/**
	 * The screen that popups are pushed on.
	 */
	public BaseScreen getPopupManager() {
		return screen;
	}

	@Override
	public void handleEvents() {
		finished = true;
	}

	void enter() {
		finished = false;
		if (!created || !persistent) {
			create();
			created = true;
		}
		onShow();
		showScreen();
	}

	void showScreen() {
		screen.show();
	}

	void leave() {
		onHide();
	}

	void step(float delta) {
		screen.update(delta);
		Game.clear();
		screen.render();
	}

	TouchListener getInput() {
		return screen;
	}

	/**
	 * The back key; screens handle it in onBackKey.
	 */
	void back() {
		screen.onBackKey();
	}

	void pause() {
	}

	void release() {
		screen.hide();
	}
}
