/*
 * Drives the normal game frame. Each run() counts an ad timer while the game is not paused, and
 * after 60 seconds it requests an ad if ads are enabled. Outside GETREADY it loads one queued
 * asset, then advances the game and draws notifications in a GUI batch that it ends.
 */
package fi.braretec.daredogs.runmodes;

import com.badlogic.gdx.Gdx;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameGFX;
import fi.braretec.daredogs.GameState;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Notification;
import fi.braretec.daredogs.Settings;

public class GameSwitch implements Game.RunMode {
	private final Game game;
	private final GameGFX gameGfx;

	private final Notification notifications;
	private float adTimer; 

	public GameSwitch(Game g, GameGFX gfx) {
		game = g;
		gameGfx = gfx;
		notifications = new Notification();
	}
	
	
	@Override
	public void run() {
			if (Game.gameState != GameState.PAUSE) {
				adTimer += Gdx.graphics.getDeltaTime();
				if (adTimer > 60) {
					if (Settings.showAds())
						Game.iCPC.requestAd();
					adTimer = 0;
				}
			}

			// never load assets during getReady
			if (Game.gameState != GameState.GETREADY)
				BraretecAssetLibrary.processOneFromQueue();

			game.gameSwitch();

			notifications.runNotifications(Gdx.graphics.getDeltaTime(), gameGfx.beginGuiBatching());

			gameGfx.endBatching();
	}
	
	
	public void loadAd(){
		// Setting the timer past 60 makes the next unpaused run() reset it to zero and request an
		// ad when ads are enabled.
		adTimer = 1000;
	}
	
	
	
}
