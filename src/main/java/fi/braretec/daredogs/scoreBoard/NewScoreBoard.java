/*
 * Shows the result screen and plays its score events in sequence. resetBoard records the outcome,
 * prepares the rankings and inits every event; each update then advances only the current event
 * and moves to the next when it reports done, while the star event is updated every frame
 * regardless. draw layers the background, the win or loss headline, all events and the buttons in
 * one GUI batch. A one-time rating prompt appears after the last event finishes or on the first
 * continue press, and leaving goes through a fade to the scoreboard cleanup state.
 */
package fi.braretec.daredogs.scoreBoard;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameState;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Screen;
import fi.braretec.daredogs.Settings;
import fi.braretec.daredogs.ui.StageButton;

public class NewScoreBoard extends Screen {

	
	private ScoreBoardEvent currentEventToUpdate;
	
	private final Array<ScoreBoardEvent> events;
	private final ScoreBoardRanking rankings;
	private final Stars stars;
	private boolean rateRequested = false;
	private boolean playerWon;
	
	private BraretecAnimation WinTextToDisplay;
	private BraretecAnimation won ;
	private BraretecAnimation lost;
	private BraretecAnimation bg;
	
	public NewScoreBoard() {

	
		StageButton cont = new StageButton(Settings.width - 60, 55,"continueButton");
		cont.setBoundingShape(Settings.width - 60 - 50, 5, 100, 100);
		cont.setScale(0.7f, 0.7f);
		addButton(cont);
	
		
		// Insertion order is play order: stars, then cash, then rankings.
		events = new Array<NewScoreBoard.ScoreBoardEvent>(false,10,ScoreBoardEvent.class);
		rankings = new ScoreBoardRanking(500, 160);
		stars = new Stars(335, 320);
		events.add(stars);
		CashCollected cash = new CashCollected(140, 290);
		events.add(cash);
		events.add(rankings);
		
	}

	@Override
	public void draw() {
	
		SpriteBatch gamebatch = gameGfx.beginGuiBatching();
		bg.draw(0, 395, 171, 1.02f, 1.1f, 0, gamebatch);
		WinTextToDisplay.draw(0,400,380,gamebatch);
		
	
		for (ScoreBoardEvent e : events) {
			e.draw(gamebatch);	
		}
		drawAllButtons();
		
		gameGfx.endBatching();
		
		
	}

	@Override
	public void buttonTouched(String name) {
		if (name.equals("continueButton")) {

			// The first press only asks for a rating; when isNotRatedAndIncr returns false no
			// popup opens, and a second press is needed to leave.
			if (!rateRequested) {
				rateRequested = true;
				if (Settings.globals.isNotRatedAndIncr()) {
					openPopup(
							"Would you like to rate our\ngame? Any feedback would be greatly appreciated!",
							3);
				}
			} else {
				Game.gameState = GameState.FADEOUT;
				Game.nextState = GameState.CLEANSCOREBOARD;
			}
		}
		
	}

	
	
	@Override
	protected void update(float deltaTime){
		// Once the last event is done it stays current and keeps returning true; rateRequested
		// stops the popup from reopening.
		changeEvent(currentEventToUpdate.update(deltaTime));	
		if(stars!=currentEventToUpdate)
		{
			stars.update(deltaTime);
		}		
	}
	

	private void changeEvent(boolean change) {
		if(change){
			
			int index = 	events.indexOf(currentEventToUpdate, true);
			// Example: with three events, finishing index 2 gives 3, which is not below 3, so the
			// rating branch runs instead.
			if(index+1<events.size)
			{
				currentEventToUpdate = events.items[index+1];
			}
			else if (!rateRequested) {
				rateRequested = true;
				if (Settings.globals.isNotRatedAndIncr()) {
					openPopup(
							"Would you like to rate our\ngame? Any feedback would be greatly appreciated!",
							2);
				}
			}
		}
	}

	@Override
	protected void loadCustom() {
		bg = BraretecAssetLibrary.getAnimation("scoreBoardBG",true);	
		won = BraretecAssetLibrary.getAnimation("youWin",true);
		lost = BraretecAssetLibrary.getAnimation("youLost",true);
	
		// Reads playerWon as set by resetBoard, so resetBoard must run before loading for the
		// headline to match the result.
		if(playerWon)
		{
			WinTextToDisplay = won;
		}else{
			WinTextToDisplay = lost;
		}
	}

	@Override
	protected void cleanupCustom() {
		bg.releaseAsset();
		won.releaseAsset();
		lost.releaseAsset();
		for (ScoreBoardEvent e : events) {
			e.cleanup();	
		}
		CustomNumberText.dipose();	
	}

	@Override
	protected void touchUpCustom(float x, float y) {
		
		
	}

	@Override
	protected void touchDownCustom(float x, float y) {
		
		
	}

	@Override
	public void touchDraggedCustom(float x, float y) {
		
		
	}

	@Override
	protected void popupClosed(boolean answer, int id) {
		// Popup 2, from the finished tally, opens feedback only on yes; popup 3, from the continue
		// button, leaves the screen either way.
		if (answer && id == 2) {
			Settings.globals.ratedGame();
			Game.iCPC.openFeedback();
		}

		if (id == 3) {
			if (answer) {
				Settings.globals.ratedGame();
				Game.iCPC.openFeedback();
			}
			Game.gameState = GameState.FADEOUT;
			Game.nextState = GameState.CLEANSCOREBOARD;
		}
		
	}


	public void resetBoard(int winner) {
		
		if(winner==1)
		{
			playerWon = true;	
		}else{
			playerWon = false;	
		}
		
		rankings.reset(playerWon);
		// Play starts from the first event.
		currentEventToUpdate = events.items[0];
		for (ScoreBoardEvent e : events) {
			e.init();	
		}
		
	}


	public interface ScoreBoardEvent {

		void draw(SpriteBatch gamebatch);

		boolean update(float deltaTime);

		void init();

		void cleanup();

	}

	

}
