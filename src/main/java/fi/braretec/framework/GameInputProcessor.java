/*
 * Routes libGDX input into the game. Each touch goes first to every added TouchHandler with its
 * pointer, then, for pointer 0 only, to the current state's TouchListener. The back key calls
 * back() on the current state; other keys, mouse moves and scrolls return false and are left
 * unhandled. Touch events always return true, whether or not anything received them.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.input.TouchHandler;
import fi.braretec.framework.input.TouchListener;

/**
 * Hands every touch, with its pointer, to the added listeners, and the first pointer's touches
 * and the back key to the current state. Coordinates are in pixels, y from the top.
 */
public class GameInputProcessor implements InputProcessor {
	private final Game game;
	/**
	 * Nothing is ever removed. size is read on each pass, so a listener added during a touch loop
	 * is reached in that same loop.
	 */
	private final Array<TouchHandler> listeners = new Array<TouchHandler>();

	GameInputProcessor(Game game) {
		this.game = game;
	}

	public void addListener(TouchHandler listener) {
		listeners.add(listener);
	}

	/**
	 * Null for any pointer but 0, when no state is current, or when the state's getInput() gives
	 * null; callers then skip delivery.
	 */
	private TouchListener target(int pointer) {
		GameState state = game.getCurrentState();
		if (pointer != 0 || state == null)
			return null;
		return state.getInput();
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK returns true even when no state is current, marking it handled.
		if (keycode != Keys.BACK)
			return false;
		GameState state = game.getCurrentState();
		if (state != null)
			state.back();
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		for (int i = 0; i < listeners.size; i++)
			listeners.get(i).touchDown(screenX, screenY, pointer);
		TouchListener target = target(pointer);
		if (target != null)
			target.touchDown(screenX, screenY);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		for (int i = 0; i < listeners.size; i++)
			listeners.get(i).touchUp(screenX, screenY, pointer);
		TouchListener target = target(pointer);
		if (target != null)
			target.touchUp(screenX, screenY);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		for (int i = 0; i < listeners.size; i++)
			listeners.get(i).touchDragged(screenX, screenY, pointer);
		TouchListener target = target(pointer);
		if (target != null)
			target.touchDragged(screenX, screenY);
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
