/*
 * Runs the game logic on its own thread at about one step every 16 ms and passes each finished
 * frame to the renderer through the DrawBuffer flags. run measures elapsed time, averages it over
 * five samples (or uses a fixed speed when one is set) and calls updateLogic. updateLogic only
 * steps while DrawBuffer.logicCanAdvance is set; in RUNGAME it advances every game system.
 * CheckLevelEndCriteria detects the level end and counts down into MAPENDING, where a second
 * countdown records the round and switches to MAPENDED.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.WindowedMean;

import fi.braretec.daredogs.characters.SpecialAbility;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.graphics.GameModeStatus;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.managers.EffectManager;
import fi.braretec.daredogs.managers.PopupManager;
import fi.braretec.daredogs.managers.SoundManager;

import java.util.concurrent.TimeUnit;

public class GameLogic implements Runnable {

	public static WindowedMean fpsAvg;
	public static float lowest;

	private boolean running = true;
	private float speed;
	private WindowedMean deltaTime = new WindowedMean(5);

	private boolean levelIsEnding;
	private float endtimer;

	public GameLogic() {

		fpsAvg = new WindowedMean(6);
		lowest = 100;

		levelIsEnding = false;
		// endtimer is shared by two countdowns. CheckLevelEndCriteria first sets it to the game
		// mode's end time. Later it is reset to 2 for the MAPENDING countdown.
		endtimer = 2;
	}

	public void updateLogic(float deltatime) {

		// Caps the step so a stall advances as if only 0.1 s passed. For example, a 0.5 s gap
		// becomes a 0.1 s step, which avoids large jumps in movement.
		if (deltatime > 0.1)
			deltatime = 0.1f;

		// Until logicCanAdvance is set again, calls return here without changing any state or
		// touching the draw buffer.
		if (!DrawBuffer.logicCanAdvance.get())
			return;

		DrawBuffer.resetArrayPointer();
		if (Game.gameState == GameState.RUNGAME) {
			Game.clouds.update(deltatime);

			DaredogsLevel.map.updateMap(deltatime);
			DaredogsLevel.map.drawMap(DrawBuffer.getCameraX(), DrawBuffer.getCameraY());

			DaredogsLevel.enemy.update(deltatime);

			// update and draw special ability
			SpecialAbility.update(deltatime);
			SpecialAbility.draw(DaredogsLevel.enemy.getPosition());

			Game.player.update(deltatime);

			// The camera follows the player only after the player has moved, so the map drawn
			// above uses the previous step's camera position.
			DrawBuffer.setCameraPos(Game.player.getCameraPosition());

			DaredogsLevel.gameMode.update(deltatime);

			BulletManager.updateBullets(deltatime);

			// check if unit is out of map
			if (DaredogsLevel.cameraFloor == 0) {
				if (DaredogsLevel.enemy.position.y < 0) // enemy fell below the ground
					DaredogsLevel.enemy.takeDamage(1000);
				if (Game.player.position.y < 0) // player fell below the ground
					Game.player.takeDamage(1000);

			}
			// bump planes if touch
			if (!Game.player.died && !DaredogsLevel.enemy.died && Game.player.bShape.overlapPoint(DaredogsLevel.enemy.bShape)) {
				float eScale = 1;
				float pScale = 1;

				// Both speeds are read before either bump call, so the second bump does not see
				// the change made by the first. Because both scales are 1, each plane receives the
				// other's unscaled speed.
				float eSx = DaredogsLevel.enemy.plane.getSpeedX() * pScale;
				float eSy = DaredogsLevel.enemy.plane.getSpeedY() * pScale;

				float pSx = Game.player.plane.getSpeedX() * eScale;
				float pSy = Game.player.plane.getSpeedY() * eScale;

				Game.player.plane.bump(eSx, eSy, DaredogsLevel.enemy);
				DaredogsLevel.enemy.plane.bump(pSx, pSy, Game.player);

			}

			PopupManager.updatePopups(deltatime);

			PlayerCollisionCheck(Game.player);
			PlayerCollisionCheck(DaredogsLevel.enemy);

			CheckLevelEndCriteria(deltatime);

			EffectManager.updateEffects(deltatime);

			GameModeStatus.update(deltatime);

			Game.ui.CheckTouch();

			Game.steering.update(deltatime);

			Game.weaponsControll.update(deltatime);

		} else if (Game.gameState == GameState.MAPENDING) {
			Game.runMode = Game.gameSwitch;
			Game.clouds.update(deltatime);
			DaredogsLevel.map.drawMap(DrawBuffer.getCameraX(), DrawBuffer.getCameraY());

			DaredogsLevel.gameMode.drawWinOrLoseText();

			EffectManager.updateEffects(deltatime);
			Game.canOpenIngameMenu = false;

			// The camera is held at the position the renderer last used.
			DrawBuffer.setCameraPos(DrawBuffer.renderReference.cameraX, DrawBuffer.renderReference.cameraY);
			Game.player.plane.stopSound();

			endtimer -= deltatime;
			// When the 2 s countdown runs out, the round is recorded once and the state leaves
			// MAPENDING, so this branch stops running.
			if (endtimer < 0) {
				GameProgression.currentGame.playedRound(DaredogsLevel.levelEndCriteria);
				Game.gameState = GameState.MAPENDED;
			}
		}

		// Every call that gets past the flag check ends here, in any game state. It clears the
		// unused rest of the buffer, swaps the logic and render flags, and asks libGDX to draw a
		// frame.
		DrawBuffer.clearRest();
		DrawBuffer.incrementLogicReference();
		DrawBuffer.logicCanAdvance.set(false);
		DrawBuffer.renderCanAdvance.set(true);
		Gdx.graphics.requestRendering();
	}

	public void run() {
		System.nanoTime();
		// record the start time so the first iteration has a reference point

		long lastTime = System.nanoTime();

		while (running) {
			long startTime = System.nanoTime();
			// Converts nanoseconds to seconds. The mean of the last five samples smooths out
			// uneven frame times.
			deltaTime.addValue((startTime - lastTime) / 1000000000.0f); // nanoseconds
			lastTime = startTime;

			// A nonzero speed replaces the measured time with a fixed step, which updateLogic
			// still caps at 0.1.
			if (speed != 0)
				updateLogic(speed);
			else
				updateLogic(deltaTime.getMean());

			// sleep the free time of a 16 ms frame
			long sleepTime = 16000000 - (System.nanoTime() - startTime);
			// A step that takes 4 ms sleeps the remaining 12 ms. A step longer than 16 ms starts
			// the next one immediately.
			if (sleepTime > 0) {
				try {
					TimeUnit.NANOSECONDS.sleep(sleepTime);
				} catch (InterruptedException e) {
					// An interrupt does not end the loop; only stop clears running.
					e.printStackTrace();
				}

			}
		}
	}

	private void CheckLevelEndCriteria(float deltaTime) {
		if (!levelIsEnding) {
			// requires that a game mode has a win function
			// calculates the win inside gamemode
			levelIsEnding = DaredogsLevel.gameMode.levelIsFinished();

			if (levelIsEnding) {
				// A winner value of 1 means the player won.
				if (DaredogsLevel.gameMode.getWinner() == 1) {
					// if player won playVictory sound
					SoundManager.playVictorySound();
				}
				endtimer = DaredogsLevel.gameMode.getEndTime();
			}

		} else { // checks that the time has elapses after level is over and there is a short win or lose text displayed
			endtimer -= deltaTime;

			if (endtimer <= 0) {
				Game.gameSwitch.loadAd();
				endtimer = 2;
				Game.gameState = GameState.MAPENDING;

			}
		}
	}

	private void PlayerCollisionCheck(Unit unit) {

		PopupManager.checkCollisions(unit);
		BulletManager.checkCollision(unit);
	}

	/**
	 * Steps the get-ready phase without checking logicCanAdvance. The camera follows the player's
	 * position rather than its camera position, and the enemy may still be null.
	 */
	public void updateGetReady(float deltatime) {

		DrawBuffer.resetArrayPointer();
		Game.clouds.update(deltatime);
		DaredogsLevel.map.drawMap(Game.player.position);

		Game.player.update(deltatime);

		DrawBuffer.setCameraPos(Game.player.getPosition());

		BulletManager.updateBullets(deltatime);
		if (DaredogsLevel.enemy != null) {
			DaredogsLevel.enemy.update(deltatime);
		}
		DaredogsLevel.gameMode.update(deltatime);

		DrawBuffer.incrementLogicReference();
		DrawBuffer.logicCanAdvance.set(false);
		DrawBuffer.renderCanAdvance.set(true);
		DrawBuffer.clearRest();

	}

	/** Stops the logic loop. */
	public synchronized void stop() {
		running = false;
	}

	public void reset() {
		// Clearing levelIsEnding makes CheckLevelEndCriteria ask the game mode again on the next
		// level.
		levelIsEnding = false;
		endtimer = 2;

		lowest = 100;
	}

	public synchronized boolean getRunning() {
		return running;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

}
