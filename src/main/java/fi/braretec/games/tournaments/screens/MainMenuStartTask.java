package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.Gdx;

/**
 * Posted by the back key on the title screen, which has no screen to go back to: the game quits.
 */
class MainMenuStartTask implements Runnable {
	final MainMenuScreen screen;

	MainMenuStartTask(MainMenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		Gdx.app.exit();
	}
}
