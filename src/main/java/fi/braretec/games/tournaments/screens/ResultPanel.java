/*
 * Holds the state and assets of the end-of-match result popup, while drawing and layout are
 * delegated to a ResultsPanel that receives this object. Each frame, update advances the renderer
 * and a capped overlay timer. render must then be called inside an open SpriteBatch, since it
 * briefly closes the batch to draw the darkening overlay. setWon rebuilds the layout for the
 * outcome, and addDiamonds adds a reward to the save game's diamond total.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.utils.Currency;

public class ResultPanel {

	public final Animation bashBubbleImage;
	public final Animation youWinImage;
	public final Animation youLoseImage;
	public final Animation scoreBgImage;
	public final Animation diamondIconImage;
	public final BitmapFont popupFont;
	public final BitmapFont font;
	public final Character firstCharacter;
	public final Character secondCharacter;
	final BaseScreen screen;

	private final ResultsPanel renderer;

	/**
	 * Package-private so ResultsPanel and ScreenExitListener in this package can access these
	 * fields directly.
	 */
	boolean won;
	boolean finished;
	final Button okButton;
	/**
	 * Seconds of overlay fade elapsed, passed to fillOverlay; it starts at 0 and stops growing
	 * once it reaches 0.6.
	 */
	private float animationTime;

	public ResultPanel(final Character firstChar, final Character challenger, Campaign campaign,
			BaseScreen screen) {
		this.screen = screen;
		this.firstCharacter = firstChar;
		this.secondCharacter = challenger;

		this.bashBubbleImage = AssetLoader.load("bashBubble", true);
		this.youWinImage = AssetLoader.load("youWin", true);
		this.youLoseImage = AssetLoader.load("youLose", true);
		this.scoreBgImage = AssetLoader.load("scoreBG", true);
		this.diamondIconImage = AssetLoader.load("diamondIcon", true);

		this.popupFont = FontRegistry.get("popupBoogaloo");
		this.font = FontRegistry.get("boogaloo");

		// The renderer is created after the images and fonts are assigned but before okButton, so
		// okButton is still null while the ResultsPanel constructor runs.
		this.renderer = new ResultsPanel(this);
		this.okButton = new Button(0f, 0f, "okButton");
		okButton.setClickListener(new ScreenExitListener(this));
		animationTime = 0;
	}

	public void dispose() {
		renderer.dispose();

		youWinImage.dispose();
		youLoseImage.dispose();
		diamondIconImage.dispose();
	}

	public void render(float dt, float frames, SpriteBatch batch) {

		// Ends the batch so the overlay can be drawn outside it, then reopens it; the caller must
		// therefore have the batch begun.
		batch.end();
		GraphicsContext.instance.fillOverlay(animationTime);
		batch.begin();

		renderer.draw(batch);
	}

	/**
	 * Every call refreshes the renderer, even when the outcome is unchanged.
	 */
	public void setWon(boolean won) {
		this.won = won;
		renderer.buildLayout();
	}

	public boolean isFinished() {
		return finished;
	}

	public void update(float dt) {
		renderer.update(dt);
		// The check happens before adding, so the timer can overshoot by one frame; at dt 0.016 it
		// reaches 0.608 after 38 frames and then holds.
		if (animationTime < 0.6f) {
			animationTime += dt;
		}
	}

	// Adds the given amount to the diamond total stored as two split values.
	void addDiamonds(int i) {
		// Joins the stored pair through Currency.toValue, adds i, then splits the sum back into
		// amount and exponent with fromValue.
		Currency reward = Currency.fromValue(Currency.toValue(TournamentGame2.saveGame.d1, TournamentGame2.saveGame.d2) + i);
		TournamentGame2.saveGame.d1 = reward.amount;
		TournamentGame2.saveGame.d2 = reward.exponent;
	}

}
