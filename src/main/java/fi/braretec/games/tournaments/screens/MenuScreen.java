/*
 * Menu screen that draws an ItemShowcaseScreen and runs a timed exit. The OK, shop and back
 * actions set animating and a start delay. onUpdate advances that delay with a clamped step and,
 * once it passes 0.5, resets the showcase and sets done, which isFinished reports. onActivated
 * builds the showcase items once per load, and shows a top banner and starts the music on every
 * activation.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.ads.BannerConfigBuilder;
import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Lifecycle;
import fi.braretec.framework.screen.ListContainer;
import fi.braretec.framework.screen.ScreenStack;

public class MenuScreen extends BaseScreen implements ListContainer {
	private boolean done;
	boolean animating;
	private float elapsed;
	float delay;
	private boolean pendingUpdate;
	final ItemShowcaseScreen background = new ItemShowcaseScreen(this);
	final Button okButton = new Button(0, 0, "okButton");
	final Button shopButton;
	public MenuScreen() {


		okButton.setClickListener(new OkButtonListener(this));
		shopButton = new Button(0, 0, "shopButton");
		shopButton.setClickListener(new ShopButtonListener(this));
	}


	@Override
	protected void load() {
		// load clears the exit state, so a reloaded screen starts idle and its next activation
		// rebuilds the items.
		done = false;
		animating =false;
		elapsed = 0;
		delay = 0f;
		background.buildBlueprint();
		pendingUpdate = false;
	}




	@Override
	protected void unload() {
		background.dispose();
	}




	@Override
	public void onBackKey() {
		if (isShowingChild) {

			updateChild();
		} else {
			// With no child showing, back starts the exit at delay 1, already past the 0.5
			// threshold; because returning is false, done is set on the first update. It also
			// presets CharacterSelectScreen's static cursor position and scale.
			animating = true;
			delay = 1f;
			background.returning = false;
			ScreenStack.pendingScreen = ScreenStack.GO_BACK_STATE;
			CharacterSelectScreen.cursorX = 130;
			CharacterSelectScreen.cursorY = 240;
			CharacterSelectScreen.cursorScale = 0.8f;
		}
	}

	@Override
	public Lifecycle getBackground() {
		return BackgroundType.GameMenu.getInstance();
	}


	@Override
	protected void onResume(boolean isPopup, int popupResult) {
	}




	@Override
	protected void draw() {
		SpriteBatch spriteBatch = graphics.beginBatch();
		background.draw(spriteBatch);
		graphics.endBatch();
	}





	@Override
	protected void onUpdate(float realDelta) {
		// For example, a 0.1-second frame advances the animations by only 0.025.
		float delta2 = realDelta;
		// clamp the step to keep the animation stable on long frames
		if (realDelta > 0.025f)
			delta2 = 0.025f;


		background.update(delta2);

		if (animating) {
			delay+=delta2;
			// Delays of 2 from the buttons and 1 from back are already past this threshold.
			// Starting from 0, it would take 21 clamped steps to pass it.
			if (delay > 0.5f)
			{
				background.reset();

				pendingUpdate = false;
				elapsed += delta2;
				// When returning, done waits until elapsed passes 1 second of clamped time, about
				// 40 updates of 0.025; reset is called on each of those updates.
				if (background.returning) {

					if (elapsed > 1f)
						done = true;
				} else
					done = true;
			}
		}
	}

	@Override
	protected void onTouchDown(float x, float y) {
	}


	@Override
	protected void onTouchUp(float x2, float y2) {
	}

	@Override
	protected void onTouchDragged(float x, float y) {
	}





	@Override
	public int getOrder() {
		return 300;
	}

	@Override
	public boolean isFinished() {
		return done;
	}

	@Override
	public void onActivated() {
		// pendingUpdate makes showPanel and buildItems run once per load, even if the screen is
		// activated again; load and the exit path clear it.
		if (!pendingUpdate)
		{
			background.showPanel();
			pendingUpdate = true;
			background.buildItems();
		}
		BannerConfigBuilder builder = new BannerConfigBuilder();
		builder.setHAlign(BannerConfig.HAlign.CENTER);
		builder.setVAlign(BannerConfig.VAlign.TOP);
		builder.setType(BannerConfig.Type.LEADERBOARD);
		Game.getInstance().platform.getAdManager().showBanner(builder.build());
		MusicPlayer.play("intro", true);


	}


}
