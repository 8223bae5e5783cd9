/*
 * Scene group for the versus step of character selection. enter either builds the full versus
 * layout (both character panels, result buttons, rank boxes) when a character is already selected,
 * or shows the rival row header to pick one. Click listeners and showMatchResult tear panels down,
 * and moveCardsToAnimating resets actors into the animating list; update then disposes and removes
 * each one once its own finish test passes and, when an OpponentCard finishes, queues an
 * OpponentOpenAction. Static cursor and opponent fields on CharacterSelectScreen carry card
 * positions between this screen and the others.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.Display;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.SceneActor;
import fi.braretec.framework.screen.SceneGroup;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.TournamentState;

import java.util.ArrayList;
import java.util.Iterator;

class OpponentSelectScreen extends SceneGroup {
	final CharacterSelectScreen game;
	/**
	 * Panels for the selected and current character; after they are disposed their positions are
	 * still read as start points for the next animation.
	 */
	SceneObject payerPanel;
	SceneObject opponentPanel;
	/**
	 * Set by enter; the confirm listeners act only while it is true.
	 */
	boolean active;
	/**
	 * Actors waiting to finish moving or leaving; created by whichever caller adds first and set
	 * back to null by update once empty.
	 */
	ArrayList<SceneObject> animating;
	/**
	 * Keeps showMatchResult to one run per enter.
	 */
	private boolean resultShown;
	
	OpponentSelectScreen(CharacterSelectScreen game) {
		super();
		this.game = game;
	}
	
	/**
	 * Stores the start point in the opponent fields, makes the character current in
	 * TournamentState and builds a clickable panel easing from the start to (650, 210) at scale 1.
	 */
	final void showOpponentSelection(CharacterCard original, float xStart, float yStart, float scaleStart) {
		CharacterSelectScreen.opponentX = xStart;
		CharacterSelectScreen.opponentY = yStart;
		Button playerButton;
		TournamentState.currentCharacter = original.getCharacter();
		playerButton = new Button(0, 0, original.getCharacter().getAnimation());
		playerButton.setButtonName("selectOpponent");
		opponentPanel = new SceneActor(new SmoothValuePair(new SmoothValue(xStart, 650, 3), new SmoothValue(yStart, 210, 3)), 
				new SmoothValue(scaleStart, 1, 3), null, playerButton, null, game);
		// A small update step fills the position fields from the smooth values before sorting.
		opponentPanel.update(0.001f);
		actors.add(opponentPanel);
		actors.sort();
		playerButton.setClickListener(new OpponentConfirmListener(this));
	}
	
	/**
	 * Same pattern for the selected character, easing to (150, 210); the cursor fields record
	 * where it started, and the game's delayed transition is started.
	 */
	public void showPayerSelection(CharacterCard original, float xStart, float yStart, float scaleStart) {
		CharacterSelectScreen.cursorX = xStart;
		CharacterSelectScreen.cursorY = yStart;
		CharacterSelectScreen.cursorScale = scaleStart;
		Button playerButton;
		playerButton = new Button(0, 0, original.getCharacter().getAnimation());
		playerButton.setButtonName("selectPayer");
		payerPanel = new SceneActor(new SmoothValuePair(new SmoothValue(xStart, 150, 3), new SmoothValue(yStart, 210, 3)), 
				new SmoothValue(scaleStart, 1, 3), null, playerButton, null, game);
		actors.add(payerPanel);
		payerPanel.update(0.01f);
		actors.sort();
		playerButton.setClickListener(new PayerConfirmListener(this));
		game.startDelayedTransition();
	}
	
	/**
	 * Adds the level info card rising at x 400 from y -250 to 200 at depth 9, and a button at x
	 * 750 rising to y 50 while scaling from 0 to 1 at depth 10.
	 */
	public void addResultButtons() {
		SmoothValue aa1 = new SmoothValue(400, 400, 3);
		SmoothValue aa3 = new SmoothValue(-250, 200, 3);
		SmoothValuePair ab1 = new SmoothValuePair(aa1, aa3);
		LevelInfoCard card = new LevelInfoCard(ab1, null, null, AssetLoader.load("vsInfo", true));
		card.depth = 9;
		actors.add(card);
		
		String buttonTexture;
		ClickListener listener;
		// Once every round for the character and campaign is played the button offers play again;
		// otherwise it is OK.
		if (TournamentGame2.playHistory.allPlayed(game.currentCharacter.getCharacter(), TournamentState.currentCampaign)) {
			buttonTexture = "playAgainButton";
			listener = new PlayAgainListener(this);
		} else {
			buttonTexture = "okButton";
			listener = new OkListener(this);
		}
		Button okButton = new Button(0, 0, buttonTexture);
		okButton.setZOrder(-10);
		okButton.setClickListener(listener);
		aa1 = new SmoothValue(750, 750, 3);
		aa3 = new SmoothValue(-250, 50, 3);
		ab1 = new SmoothValuePair(aa1, aa3);
		SmoothValue aa2 = new SmoothValue(0, 1, 3);
		SceneActor buttonActor = new SceneActor(ab1, aa2, null, okButton, null, game);
		buttonActor.depth = 10;
		actors.add(buttonActor);
	}
	
	final void addPositionBoxes() {
		// opponentPosition is the save's level minus one and serves as the opponent's index in the
		// campaign.
		int opponentPosition = TournamentGame2.saveGame.getLevel(TournamentState.currentCampaign) - 1;
		int characterPosition = TournamentState.currentCampaign.indexOf(game.currentCharacter.getCharacter());
		// The character's index drops by one when it sits at or before the opponent, e.g. with 10
		// levels and level 4, opponentPosition 3 gives rank 7, character index 2 gives rank 9,
		// index 5 gives rank 5.
		if(characterPosition <= opponentPosition) {
			characterPosition--;
		}
		// ranks count down from the campaign's level count
		String rank1 = Integer.toString(TournamentState.currentCampaign.getLevelCount() - opponentPosition);
		String rank2 = Integer.toString(TournamentState.currentCampaign.getLevelCount() - characterPosition);
		// Both boxes drop from y 1250 to 350, the opponent rank moving to x 240 and the character
		// rank to x 560.
		SmoothValue aa1 = new SmoothValue(150, 240, 3);
		SmoothValue aa3 = new SmoothValue(1250, 350, 3);
		SmoothValuePair ab1 = new SmoothValuePair(aa1, aa3);
		LabelCard rank1Card = new LabelCard(game, ab1, null, null, AssetLoader.load("PositionBox", true), rank1);
		SmoothValue aa2 = new SmoothValue(650, 560, 3);
		aa3 = new SmoothValue(1250, 350, 3);
		ab1 = new SmoothValuePair(aa2, aa3);
		LabelCard rank2Card = new LabelCard(game, ab1, null, null, AssetLoader.load("PositionBox", true), rank2);
		rank1Card.depth = 9;
		rank2Card.depth = 9;
		actors.add(rank1Card);
		actors.add(rank2Card);
		actors.sort();
	}
	
	/**
	 * Tears down both panels and queues the rest to leave, then sends the current character card
	 * to y 250 as an OpponentCard that carries the next card of activeRow.
	 */
	public void addNextOpponentCard() {
		actors.removeValue(opponentPanel, true);
		opponentPanel.dispose();
		actors.removeValue(payerPanel, true);
		payerPanel.dispose();
		// Runs after both panels left actors so they are not queued, and before addOpponentHeader
		// so the new header is not queued to leave.
		moveCardsToAnimating();
		addOpponentHeader();
		int level = TournamentGame2.saveGame.getLevel(TournamentState.currentCampaign);
		CharacterCard next = null;
		// The entry at index level is the next opponent; when the row is too short next stays
		// null.
		if(game.activeRow.size() > level) {
			next = (CharacterCard) game.activeRow.get(level);
		}
		OpponentCard card = new OpponentCard(game.currentCharacter,
				opponentPanel.posX, opponentPanel.posY, opponentPanel.scale, 250, next);
		actors.add(card);
		if(animating == null) {
			animating = new ArrayList<SceneObject>(10);
		}
		animating.add(card);
		actors.sort();
	}
	
	/**
	 * Runs at most once per enter, and only after game.ready is set. The opponent card drops
	 * to y -400. The payer card moves to (130, 240) and drives the cursor fields.
	 */
	public void showMatchResult() {
		if(!resultShown && game.ready) {
			resultShown = true;
			actors.removeValue(payerPanel, true);
			payerPanel.dispose();
			actors.removeValue(opponentPanel, true);
			opponentPanel.dispose();
			// The panels are already removed and disposed, but their positions are still read
			// below as start points.
			reset();
			float x = opponentPanel.posX;
			float y = opponentPanel.posY;
			SmoothValue aa1 = new SmoothValue(x, x, 3);
			SmoothValue aa3 = new SmoothValue(y, -400, 3);
			SmoothValuePair ab1 = new SmoothValuePair(aa1, aa3);
			// The opponent image keeps its x and falls off below the screen.
			SceneObject opponentCard = new SceneObject(ab1, null, null, AssetLoader.load(game.currentCharacter.getCharacter().getAnimation(), true));
			actors.add(opponentCard);
			opponentCard.update(0.016f);
			x = payerPanel.posX;
			y = payerPanel.posY;
			aa1 = new SmoothValue(x, 130, 3);
			aa3 = new SmoothValue(y, 240, 3);
			ab1 = new SmoothValuePair(aa1, aa3);
			PayerCard m = new PayerCard(ab1, null, null, AssetLoader.load(game.selectedCharacter.getCharacter().getAnimation(), true));
			actors.add(m);
			m.update(0.016f);
			// Records the selected character as the last one played.
			TournamentState.lastPlayed = game.selectedCharacter.getCharacter();
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void enter() {
		active = true;
		// Clearing resultShown lets a new match result be shown after each enter.
		resultShown = false;
		if(game.selectedCharacter != null) {
			// Display.width - 650 + 650 equals Display.width, so the opponent panel starts at x
			// Display.width.
			showOpponentSelection(game.currentCharacter, Display.width - 650 + 650, 210, 1);
			// The selected panel starts where the cursor fields last left it, continuing from that
			// card's previous position.
			this.showPayerSelection(game.selectedCharacter, CharacterSelectScreen.cursorX, CharacterSelectScreen.cursorY, CharacterSelectScreen.cursorScale);
			// The double cast lets the raw rivalRow be iterated as CharacterCard; any other
			// element type would throw ClassCastException.
			for(CharacterCard rival: (Iterable<CharacterCard>) (Iterable) game.rivalRow) {
				rival.setEnabled(true);
			}
			// All rivals are enabled first, so only the selected one ends up disabled.
			game.selectedCharacter.setEnabled(false);
			addResultButtons();
			addPositionBoxes();
			game.startDelayedTransition();
		} else {
			// With no character selected yet, only the opponent start point is set and the rival
			// list is shown to pick one.
			CharacterSelectScreen.opponentX = Display.width - 650 + 650;
			CharacterSelectScreen.opponentY = 210;
			this.addPayerHeader();
		}
	}
	
	/**
	 * Header holding activeRow at centre x, sliding from y -250 to 240, with a prompt sliding to
	 * 35; the character list is made visible.
	 */
	public void addOpponentHeader() {
		ScrollListScreen header = new ScrollListScreen(
				game,
				new SmoothValuePair(new SmoothValue(Display.centerX, Display.centerX, 3), new SmoothValue(-250, 240, 3)), null, null, null,
				game.characterList, game.activeRow);
		game.characterList.setVisible(true);
		SceneObject prompt = new SceneObject(new SmoothValuePair(new SmoothValue(Display.centerX, Display.centerX, 3), new SmoothValue(-250, 35, 3)), null, null, AssetLoader.load("selectOpponent", true));
		actors.add(prompt);
		actors.add(header);
	}
	
	/**
	 * Same layout for rivalRow at x 400, with the character list hidden.
	 */
	public void addPayerHeader() {
		ScrollListScreen header = new ScrollListScreen(
				game,
				new SmoothValuePair(new SmoothValue(400, 400, 3), new SmoothValue(-250, 240, 3)), null, null, null,
				game.characterList, game.rivalRow);
		game.characterList.setVisible(false);
		SceneObject prompt = new SceneObject(new SmoothValuePair(new SmoothValue(Display.centerX, Display.centerX, 3), new SmoothValue(-250, 35, 3)), null, null, AssetLoader.load("selectPlayer", true));
		actors.add(prompt);
		actors.add(header);
	}
	
	public void moveCardsToAnimating() {
		if (animating == null) {
			animating = new ArrayList<SceneObject>(10);
		}
		// Each current actor is reset and appended, so update disposes and removes it once its
		// finish test passes.
		for(SceneObject actor: actors) {
			actor.reset();
			animating.add(actor);
		}
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
		if(animating != null) {
			if(animating.size() != 0) {
				OpponentCard reset = null;
				Iterator <SceneObject> i = animating.iterator();
				while (i.hasNext()) {
					SceneObject object = i.next();
					// The timeline is the default finish test; moving cards finish at their target
					// and scroll lists once offscreen.
					boolean finished = object.timeline.isFinished();
					if(object instanceof CharacterMoveScreen) {
						finished = ((CharacterMoveScreen)object).isAtTarget();
					} else if(object instanceof ScrollListScreen) {
						finished = ((ScrollListScreen)object).isOffscreen();
					}
					if(finished) {
						object.dispose();
					    // Iterator.remove avoids a ConcurrentModificationException while the list
					    // is walked.
					    i.remove();
						actors.removeValue(object, true);
						actors.sort();
						// Only the last OpponentCard finished in this frame is kept.
						if(object instanceof OpponentCard) {
							reset = (OpponentCard) object;
						}
					}
				}
				if(reset != null) {
					// The highlight is released at once and the opponent is opened later through
					// the game's action queue.
					reset.releaseHighlight();
					game.addAction(new OpponentOpenAction(this, 0.5f, reset));
				}
			} else {
				// An empty list becomes null one frame after its last item finished.
				animating = null;
			}
		}
	}
	
	/**
	 * Resets the info card and every SceneActor except the two panels, then adds a new set of
	 * result buttons.
	 */
	public void resetPanels() {
		for(SceneObject actor: actors) {
			if(actor instanceof LevelInfoCard) {
				actor.reset();
			}
			if(actor instanceof SceneActor) {
				if((actor != payerPanel) && (actor != opponentPanel)) {
					actor.reset();
				}
			}
		}
		addResultButtons();
	}
}
