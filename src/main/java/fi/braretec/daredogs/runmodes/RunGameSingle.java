package fi.braretec.daredogs.runmodes;

import com.badlogic.gdx.Gdx;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameGFX;
import fi.braretec.daredogs.GameLogic;

/**
 * One thread: each frame runs one logic step, then draws it.
 */
public class RunGameSingle implements Game.RunMode {
	private GameLogic logic;
	private final GameGFX gfx;

	public RunGameSingle(GameLogic logic, GameGFX gfx) {
		this.logic = logic;
		this.gfx = gfx;
	}

	/** resume() replaces the logic object. */
	public void setGameLogicThread(GameLogic logic) {
		this.logic = logic;
	}

	@Override
	public void run() {
		logic.updateLogic(Gdx.graphics.getDeltaTime());
		gfx.render();
		gfx.renderGUI();
	}
}
