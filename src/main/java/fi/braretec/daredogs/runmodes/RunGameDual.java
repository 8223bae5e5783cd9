package fi.braretec.daredogs.runmodes;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameGFX;

/**
 * Two threads: the logic runs on its own thread (GameLogic.run), so a frame only draws what it
 * handed over.
 */
public class RunGameDual implements Game.RunMode {
	private final GameGFX gfx;

	public RunGameDual(GameGFX gfx) {
		this.gfx = gfx;
	}

	@Override
	public void run() {
		gfx.render();
		gfx.renderGUI();
	}
}
