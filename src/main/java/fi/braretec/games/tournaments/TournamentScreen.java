/*
 * In-match screen that draws the aim input, the score and help and pause buttons, then swaps to a
 * result panel when the match ends. The package-private paused flag is set by showOverlay and read
 * by both button listeners. While the flag is set, draw shows only the result panel and update
 * advances it. Popups are pushed with call ids (2 for exit, 3 for pause, 21 for help) that
 * onResume receives. PlayScreen.frozen is set when a popup opens and cleared on resume or on back.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Display;
import fi.braretec.framework.Game;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.games.tournaments.background.ScoreDisplay;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.screens.ConfirmPopup;
import fi.braretec.games.tournaments.screens.FrameAnimationScreen;
import fi.braretec.games.tournaments.screens.ResultPanel;

public class TournamentScreen extends BaseScreen {
	
	/**
	 * Both buttons sit 20 below the top edge, help at x 60 and pause at x 20.
	 */
	private final Button helpButton = new Button(60.0F, Display.height - 20, "ingameHelp");
    private final Button pauseButton;
	private ResultPanel gameOverlay;
    /**
     * Set by showOverlay when the result panel is shown; cleared again by load and unload.
     */
    boolean paused;
    
	public TournamentScreen() {
		
		helpButton.setClickListener(new HelpButtonListener(this));
		pauseButton = new Button(20.0F, Display.height - 20, "ingamePause");
		pauseButton.setClickListener(new PauseButtonListener(this));
		
		addElement(helpButton);
		addElement(pauseButton);
	}

	public void showHelp() {
		Rectangle helpRect = new Rectangle(550.0F, 60.0F, 100.0F, 100.0F);

		// Any criteria the switch does not list keeps the race help.
		String str = "helpRace";
		
		switch (TournamentState.currentCriteria) {
			case DOGFIGHT : str = "helpFight"; break;
			case RACE : str = "helpRace"; break;
			case CTF : str = "helpCTB"; break;
			case HINDENHEIST : str = "helpHeist"; break;
			default : break;
		}
		
		FrameAnimationScreen animScreen = new FrameAnimationScreen(helpRect, str, "moveShoot");
		// The animation starts with 1.5 already elapsed.
		animScreen.setElapsed(1.5f);
		pushScreen("", 21, animScreen);
	}

	@Override
	public void onBackKey() {
		// With no child showing, back opens the exit confirmation (id 2); with one showing, it
		// updates the child and unfreezes play.
		if (!isShowingChild) {
			ConfirmPopup confirmPopup = new ConfirmPopup();
			confirmPopup.setCenter(Display.centerX, Display.centerY);
			pushScreen("Exit gamemode?", 2, confirmPopup);
			PlayScreen.frozen = true;
			
		} else {
			updateChild();
			PlayScreen.frozen = false;
		}
	}

	public boolean isOverlayVisible() {
		// Reports the panel's finished state. gameOverlay is created in load, so this needs load
		// to have run.
		return gameOverlay.isFinished();
	}

	@Override
	protected void unload() {
		paused = false;
		// Relies on load having created gameOverlay.
		gameOverlay.dispose();
	}

	@Override
	protected void draw() {
		SpriteBatch g = this.graphics.beginBatch();
		if (paused) {
			gameOverlay.render(0.0F, 0.0F, g);
		} else {
			DaredogsLevel.player.aimInput.render(g);
			ScoreDisplay.renderScore(Display.centerX, Display.height - 50, g);
			drawElements();
		}
		this.graphics.endBatch();
	}

	@Override
	protected void load() {
		this.paused = false;
		// Each load builds a fresh panel from the current TournamentState values.
		gameOverlay = new ResultPanel(TournamentState.lastPlayed,
				TournamentState.currentCharacter,
				TournamentState.currentCampaign, this);
	}

	@Override
	protected void onResume(boolean confirmed, int callId) {
		if (confirmed) {
			// Call id 2 is the exit popup from onBackKey; id 3, the pause popup, never leaves the
			// screen.
			if (callId == 2) {
				Game.getInstance().switchToState("gameMenu");
			}
		}
		// Runs for every call id and whether the popup was confirmed or not.
		PlayScreen.frozen =  false;
	}

	@Override
	public void onActivated() {
	}
	
	public void showOverlay(boolean won) {
		// From here on, draw renders only the result panel.
		paused = true;
		gameOverlay.setWon(won);
	}

	@Override
	protected void onTouchDown(float x, float y) {
		// The touch handlers take no action in either state.
		if (paused) {
		}
	}

	@Override
	protected void onTouchDragged(float x, float y) {
		if (paused) {
		}
	}

	@Override
	protected void onTouchUp(float x, float y) {
		if (paused) {
		}
	}

	@Override
	protected void onUpdate(float delta) {
		// The aim ripples and spin advance every frame, paused or not.
		DaredogsLevel.player.aimInput.update(delta);
		DaredogsLevel.player.applySpin(DaredogsLevel.player.aimInput.getAimAngle());
		if (paused) {
			// The result panel advances only while it is showing.
			gameOverlay.update(delta);
		}
	}

	
}
