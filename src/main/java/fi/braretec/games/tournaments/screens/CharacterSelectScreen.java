/*
 * Runs the screen where the player picks their own character and an opponent for the current
 * campaign. A horizontal ScrollList holds three row models: one per campaign, filled from save
 * progress, and a rival row of four fixed cards. load resets transition state, picks the active
 * row and the current opponent, and updates the stars. Taps arrive through the static
 * onCharacterClicked, which passes the move to the OpponentSelectScreen renderer. onUpdate steps
 * the list, the renderer, the back-key exit and the queued timed actions.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Display;
import fi.braretec.framework.Game;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.ads.BannerConfig.HAlign;
import fi.braretec.framework.ads.BannerConfig.Type;
import fi.braretec.framework.ads.BannerConfig.VAlign;
import fi.braretec.framework.ads.BannerConfigBuilder;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Lifecycle;
import fi.braretec.framework.screen.ListContainer;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.framework.screen.ScrollList2;
import fi.braretec.games.tournaments.GameSounds;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.levels.Campaign;

import java.util.Iterator;

public class CharacterSelectScreen extends BaseScreen implements ListContainer {
	/**
	 * Switches between the row models; its current model decides which row the move animation
	 * snaps in.
	 */
	ScrollList characterList;
	boolean ready;
	/**
	 * The player's own pick. currentCharacter holds the opponent.
	 */
	CharacterCard selectedCharacter;
	CharacterCard currentCharacter;

	private Campaign lastCampaign;
	boolean transitioning = false;
	private float transitionTime;
	float elapsedTime;
	private boolean finished;

	private final ScrollList2 takeoffRow;
	private final ScrollList2 secondWindRow;
	final ScrollList2 rivalRow;
	ScrollList2 activeRow;
	private boolean needsLevelCheck;
	private boolean campaignsPopulated;

	private final Array<Animatable> pendingActions = new Array<>();
	final OpponentSelectScreen characterRenderer;

	/**
	 * Set by the constructor and read by the static helpers and by CharacterMoveScreen, so a
	 * screen must be built before any of them is used; the last one built wins.
	 */
	static CharacterSelectScreen instance;
	/**
	 * Static start points for the card not being tapped: drawSelected starts the player card at
	 * the cursor, and setCurrentCharacter starts the opponent card at opponentX and opponentY.
	 */
	public static float cursorX, cursorY, cursorScale, opponentX, opponentY;

	public static void showInappPopup() {
		InappPopup pop = InappPopup.getInstance();
		instance.pushScreen("", 312, pop);
	}

	public static void showInfoPopup(CharacterCard sel) {
		OkDialog pop = new OkDialog();
		pop.setCharacter(sel);
		instance.pushScreen("", 1234, pop);
	}

	public static void onCharacterClicked(CharacterCard character) {
		// The click is ignored only when a player is already chosen and the save reports a next
		// opponent to open.
		if (instance.selectedCharacter == null
				|| !TournamentGame2.saveGame.openNextOpponent(TournamentState.currentCampaign)) {
			GameSounds.buttonClick.play();
			if (character.getCharacter().isOpponent())
				instance.drawSelected(character);
			else
				instance.setCurrentCharacter(character);
			// The card stays disabled until its move animation reaches the target.
			character.setEnabled(false);
		}
	}

	public CharacterSelectScreen() {
		instance = this;
		Rectangle bounds = new Rectangle(100, 100, 800, 360);
		// The same 800x360 region at (100,100), given once in world units and once converted to
		// screen units.
		Rectangle display = new Rectangle(Display.worldToScreenX(100), Display.worldToScreenY(100), Display.worldToScreenX(800), Display.worldToScreenY(360));
		characterList = new ScrollList(bounds, display, Mode.Horizontal, FillStrategy.FromLeft);
		characterList.setFade(true, 0.7f);
		characterList.scrollBy(195, 360);
		characterList.scrollTo(0, 0);
		characterList.setItemGaps(-10, 0);
		characterList.setElastic(true);
		characterList.setPadding(80);

		takeoffRow = characterList.createModel(Mode.Horizontal, FillStrategy.FromLeft);
		takeoffRow.setItemSize(195, 360);

		secondWindRow = characterList.createModel(Mode.Horizontal, FillStrategy.FromLeft);
		secondWindRow.setItemSize(195, 360);

		rivalRow = characterList.createModel(Mode.Horizontal, FillStrategy.FromLeft);
		rivalRow.setItemSize(195, 360);
		rivalRow.add(new CharacterCard(Character.Ace));
		rivalRow.add(new CharacterCard(Character.Ronya));
		rivalRow.add(new CharacterCard(Character.Indie));
		rivalRow.add(new CharacterCard(Character.Rascal));

		// Ten 0.016 s steps settle the list's layout before the renderer is built.
		for (int i = 0; i < 10; i++)
			characterList.update(0.016f);

		// Built last because the renderer takes this screen, and the other objects reach it
		// through characterRenderer.
		characterRenderer = new OpponentSelectScreen(this);
		cursorScale = 1;
	}

	final void startDelayedTransition() {
		// Runs at most once for each load: the flag is set in load and cleared here, so the next
		// opponent card appears 2 seconds later only once.
		if (this.needsLevelCheck) {
			this.needsLevelCheck = false;
			this.addAction(new DelayedAction(this, 2));
		}
	}

	@Override
	public void addElement(Button b) {
		super.addElement(b);
		// Elements are re-sorted after every add and remove to keep their order consistent.
		this.elements.sort();
	}

	@Override
	protected void draw() {
		SpriteBatch batch = graphics.beginBatch();
		this.characterRenderer.draw(batch);
		graphics.endBatch();
	}

	public void addAction(Animatable action) {
		this.pendingActions.add(action);
	}

	@Override
	protected void load() {
		// The campaign rows are filled only on the first load, so returning to this screen does
		// not add duplicate cards.
		if (!this.campaignsPopulated) {
			this.populateRow(Campaign.takeoff);
			this.populateRow(Campaign.secondWind);
			this.campaignsPopulated = true;
		}
		this.characterList.setPosition(400, -500);
		this.pendingActions.clear();
		this.finished = false;
		this.transitioning = false;
		this.transitionTime = 0;
		this.elapsedTime = 0;

		// This must come before updateCurrentCharacter, which indexes into activeRow.
		switch (TournamentState.currentCampaign) {
		case takeoff:
			this.activeRow = this.takeoffRow;
			break;
		case secondWind:
			this.activeRow = this.secondWindRow;
			break;
		default:
			this.activeRow = null;
		}
		this.needsLevelCheck = TournamentGame2.saveGame.openNextOpponent(TournamentState.currentCampaign);
		this.updateCurrentCharacter();
		this.populateCharacterRows();
		this.characterRenderer.enter();
		this.ready = true;
	}

	private void populateRow(Campaign campaign) {
		ScrollList2 row;
		switch (campaign) {
		case takeoff:
			row = takeoffRow;
			break;
		case secondWind:
			row = secondWindRow;
			break;
		default:
			row = null;
		}
		// Cards below the saved level (already beaten) show their best score as stars; the rest
		// are marked selected. At level 2, cards 0 and 1 get stars and cards 2 onward are
		// selected.
		Character[] characters = campaign.getCharacters();
		int level = TournamentGame2.saveGame.getLevel(campaign);
		int i = 0;
		for (Character character : characters) {
			CharacterCard card = new CharacterCard(character);
			if (level > i) {
				int stars = TournamentGame2.playHistory.getBestScore(character, campaign);
				card.setStars(stars);
			} else
				card.setSelected(true);
			row.add(card);
			i++;
		}
	}

	@Override
	public void onBackKey() {
		if (isShowingChild)
			updateChild();
		else if (!TournamentGame2.saveGame.openNextOpponent(TournamentState.currentCampaign)) {
			transitioning = true;
			// Starting at 1 puts elapsedTime past the 0.5 s threshold in onUpdate at once, so the
			// result is shown at once and the screen finishes after another 0.7 s.
			elapsedTime = 1;
			ScreenStack.pendingScreen = "menu";
			this.ready = false;
		}
	}

	@Override
	protected void onResume(boolean popup, int id) {
		// Only a popup resuming with id 23 restarts the current opponent's campaign progress.
		if (popup && id == 23)
			grantRewardAndAdvance();
	}

	private void grantRewardAndAdvance() {
		TournamentGame2.playHistory.resetProgress(this.currentCharacter.getCharacter(), TournamentState.currentCampaign);
		TournamentState.setRound(1);
		TournamentState.chooseCriteria();
		this.characterRenderer.resetPanels();
	}

	@Override
	public void removeElement(Button b) {
		super.removeElement(b);
		this.elements.sort();
	}

	@Override
	protected void unload() {
		this.characterRenderer.dispose();
	}

	@Override
	public Lifecycle getBackground() {
		return BackgroundType.GameMenu.getInstance();
	}

	@Override
	public void onActivated() {
		BannerConfigBuilder builder = new BannerConfigBuilder();
		builder.setHAlign(HAlign.CENTER);
		builder.setVAlign(VAlign.TOP);
		builder.setType(Type.LEADERBOARD);
		Game.getInstance().platform.getAdManager().showBanner(builder.build());
		MusicPlayer.play("intro", true);
	}

	private void updateCurrentCharacter() {
		boolean newWorld = this.lastCampaign != TournamentState.currentCampaign;
		// The opponent is chosen again when none exists, when the campaign changed, or when a next
		// opponent is pending.
		if (this.currentCharacter == null || newWorld || TournamentGame2.saveGame.openNextOpponent(TournamentState.currentCampaign)) {
			int level = TournamentGame2.saveGame.getLevel(TournamentState.currentCampaign);
			// With a next opponent pending, the card before it stays current. The index is then
			// capped at the last card: in a row of four, level 5 becomes index 3.
			if (TournamentGame2.saveGame.openNextOpponent(TournamentState.currentCampaign))
				level--;
			if (level >= this.activeRow.size())
				level = this.activeRow.size() - 1;

			this.currentCharacter = (CharacterCard) this.activeRow.get(level);
			int stars = TournamentGame2.playHistory.getBestScore(this.currentCharacter.getCharacter(), TournamentState.currentCampaign);
			this.currentCharacter.setStars(stars);
		}
		this.lastCampaign = TournamentState.currentCampaign;
	}

	final void drawSelected(CharacterCard selected) {
		this.characterRenderer.moveCardsToAnimating();
		// The opponent animation starts from where the tapped card sits now; the player card
		// starts at the static cursor with scale 1.
		float pickX = selected.getCenterX2();
		float pickY = selected.getCenterY2();
		float pickScale = selected.getScale();
		this.characterRenderer.showOpponentSelection(selected, pickX, pickY, pickScale);
		this.characterRenderer.showPayerSelection(selectedCharacter, cursorX, cursorY, 1);
		this.currentCharacter = selected;
		this.characterRenderer.addResultButtons();
		this.characterRenderer.addPositionBoxes();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void populateCharacterRows() {
		int level = TournamentGame2.saveGame.getLevel(TournamentState.currentCampaign);

		int i = 0;
		// The double cast lets the generic model be iterated as cards; it expects every item to be
		// a CharacterCard.
		for (CharacterCard card : (Iterable<CharacterCard>) (Iterable) this.characterList.getModel()) {
			if (level > i) {
				int stars = TournamentGame2.playHistory.getBestScore(card.getCharacter(), TournamentState.currentCampaign);
				card.setStars(stars);
			}
			i++;
		}
	}

	/**
	 * Mirrors drawSelected for the player's own pick, and also records it as the last played
	 * character.
	 */
	private void setCurrentCharacter(CharacterCard character) {
		this.characterRenderer.moveCardsToAnimating();
		float playerX = character.getCenterX2();
		float playerY = character.getCenterY2();
		float playerScale = character.getScale();
		this.characterRenderer.showPayerSelection(character, playerX, playerY, playerScale);
		this.characterRenderer.showOpponentSelection(currentCharacter, opponentX, opponentY, 1);

		this.selectedCharacter = character;
		this.characterRenderer.addResultButtons();
		this.characterRenderer.addPositionBoxes();
		TournamentState.lastPlayed = character.getCharacter();
	}

	@Override
	protected void onTouchDown(float x, float y) {
		if (this.characterList != null)
			this.characterList.touchDown(x, y);
	}

	@Override
	protected void onTouchDragged(float x, float y) {
		if (this.characterList != null)
			this.characterList.touchDragged(x, y);
	}

	@Override
	protected void onTouchUp(float x, float y) {
		if (this.characterList != null)
			this.characterList.touchUp(x, y);
	}

	@Override
	public int getOrder() {
		return 100;
	}

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	protected void onUpdate(float dt) {
		// dt is capped at 0.02 s, so a 0.1 s frame advances only 0.02 s and the animations cannot
		// jump.
		if (dt > 0.02f)
			dt = 0.02f;
		if (this.characterList != null)
			this.characterList.update(dt);

		this.characterRenderer.update(dt);

		if (transitioning) {
			elapsedTime += dt;
			// After 0.5 s, showMatchResult is called on every frame while transitionTime counts
			// towards 0.7 s.
			if (elapsedTime > 0.5f) {
				this.characterRenderer.showMatchResult();
				transitionTime += dt;
				if (transitionTime > 0.7f) {
					this.finished = true;
				}
			}
		}

		Iterator<Animatable> iter = this.pendingActions.iterator();
		while (iter.hasNext()) {
			Animatable f = iter.next();
			f.update(dt);
			// For a TimedAction, the height is its remaining time, so an action fires on the first
			// frame its time drops below zero and is then removed through the iterator.
			if (f.getHeight() < 0) {
				f.activate();
				iter.remove();
			}
		}
	}
}
