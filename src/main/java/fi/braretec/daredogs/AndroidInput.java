package fi.braretec.daredogs;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import fi.braretec.daredogs.ui.GameInput;

/**
 * Android input: keeps the touch pointers for the game's own polling and hands every touch on to
 * the screen being shown. Coordinates stay raw screen pixels, y down; the screens flip and scale
 * them themselves. BACK goes back, MENU opens or closes the in-game menu.
 */
public class AndroidInput extends GameInput implements InputProcessor {

	public AndroidInput(int maxInputs) {
		super(maxInputs);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		add(pointer, screenX, screenY);
		if (Game.fadeScreenToRender != null)
			Game.fadeScreenToRender.touchDown(screenX, screenY);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		update(pointer, screenX, screenY);
		if (Game.fadeScreenToRender != null)
			Game.fadeScreenToRender.touchDragged(screenX, screenY);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		free(pointer);
		if (Game.fadeScreenToRender != null)
			Game.fadeScreenToRender.touchUp(screenX, screenY);
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			back();
			return true;
		} else if (keycode == Keys.MENU) {
			openIngameMenu();
			return true;
		}
		return false;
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
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
