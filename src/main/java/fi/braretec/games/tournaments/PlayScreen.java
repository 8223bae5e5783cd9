/*
 * Runs one tournament match on top of the static DaredogsLevel state. onEnter must run first: it
 * builds the player, opponent, mode and background from TournamentState and the save data, and
 * registers both aircraft with the two entity layers. Each update smooths the frame time, advances
 * the world (slowed during the intro fade) and renders. Once the mode reports finished, the world
 * keeps running for the mode's end delay, then the result overlay is shown, and finishGame runs on
 * a later frame once that overlay is visible. The static camera, instance and frozen fields are
 * shared with other code.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.WindowedMean;

import fi.braretec.framework.Game;
import fi.braretec.framework.GameScreen;
import fi.braretec.framework.analytics.Analytics;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.graphics.SpriteQueueRenderer;
import fi.braretec.framework.motion.inertia.InertialBody;
import fi.braretec.framework.motion.inertia.Movable;
import fi.braretec.games.tournaments.background.ScoreDisplay;
import fi.braretec.games.tournaments.characters.Player;
import fi.braretec.games.tournaments.characters.TargetIndicator;
import fi.braretec.games.tournaments.levels.BackgroundType;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.LevelBackground;
import fi.braretec.games.tournaments.world.BulletManager;
import fi.braretec.games.tournaments.world.EntityManager;
import fi.braretec.games.tournaments.world.ParticleEffects;
import fi.braretec.utils.FpsTracker;

public class PlayScreen extends GameScreen
{		
	
	/**
	 * Camera position copied from the view at the start of each render, for code that reads it
	 * statically.
	 */
	public static float cameraX;
	public static float cameraY;
	public final BulletManager overlay;
	public final EntityManager labelLayer;
	/**
	 * Set to the most recently constructed screen.
	 */
	public static PlayScreen instance;
	/**
	 * While true, updateWorld still sets bounds and camera but skips every simulation step.
	 */
	public static boolean frozen;
	/**
	 * Keeps ScoreDisplay.init to a single call across repeated onEnter calls.
	 */
	private boolean assetsLoaded;
	/**
	 * Seconds left of the mode's end delay after it finishes; the world keeps updating while this
	 * is non-negative.
	 */
	private float timeLeft;
	/**
	 * Holds the last 20 frame deltas; once full, its mean replaces the raw delta.
	 */
	private final WindowedMean fpsMean;
	/**
	 * Set when the result overlay is shown, so it is shown once and finishGame waits for it.
	 */
	private boolean endRequested;
	/**
	 * Stops the victory sound from replaying every frame after the match ends; reset in onEnter.
	 */
	private boolean victoryPlayed;
	/**
	 * Real seconds of intro slow motion, counted down by the smoothed delta.
	 */
	private float fadeTimer;
	private final ParticleEffects effects;
	private final FpsTracker fpsCounter;
	private LevelBackground background;
	
	public PlayScreen()
	{
		super("play", new SpriteQueueRenderer());
		instance = this;
		fpsMean = new WindowedMean(20);
		overlay = new BulletManager();
		labelLayer = new EntityManager();
		addLayer(labelLayer);
		addLayer(overlay);
		effects = new ParticleEffects();
		addLayer(effects);
		// The page doubles as the input handler, and update, render and onEnter cast it to
		// TournamentScreen.
		page = new TournamentScreen();
		input = page;
		fpsCounter = new FpsTracker();
	}
	
	@Override
	protected void onExit() 
	{
		// Both branches record FPS stats, because finishGame ends with recordFpsStats, so a match
		// left unfinished is still counted as played.
		if (DaredogsLevel.mode.isFinished())
		{
			finishGame();
		}
		else
		{
			recordFpsStats();
		}
	}

	@Override
	protected void onHide() 
	{
		DaredogsLevel.map.disposeItems();
		page.hide();
	}
	 
	@Override
	protected void render() 
	{	
		// The camera position is read before clear and applyCamera and is also passed to the
		// lanes.
		cameraX = view.getCameraX();
		cameraY = view.getCameraY();
		view.clear();
		DaredogsLevel.lanes.setSpeed(view.getCameraX(), view.getCameraY());
		view.applyCamera();
		view.begin();
		
		// Sprites are drawn in this order within one begin/end pass; the target indicator and
		// drawQueued follow the layers.
		background.render(view);
		DaredogsLevel.map.render(view);
		DaredogsLevel.mode.render(view);
		DaredogsLevel.opponent.render(view);
		DaredogsLevel.player.render(view);
		effects.render(view);
		overlay.draw(view);
		labelLayer.draw(view);
		
		TargetIndicator.draw(view, DaredogsLevel.opponent.getPosition());
		view.drawQueued();
		view.end();

		// Health bars go through the shape renderer after the sprite pass has ended, and the page
		// is rendered last.
		ShapeRenderer shapeRenderer = GraphicsContext.instance.shapes;
		shapeRenderer.begin();
		DaredogsLevel.opponent.drawHealthBar(shapeRenderer);
		DaredogsLevel.player.drawHealthBar(shapeRenderer);
		shapeRenderer.end();
		
		page.render();
	}

	private void finishGame()
	{
		// Order matters: finishLevel updates history and save data before the campaign levels
		// below are read into analytics.
		close();
		TournamentState.finishLevel();
		Analytics analytics = Game.getInstance().getAnalytics();
		analytics.increment("games", "finished");
		analytics.put("progress", Campaign.takeoff.toString(), Integer.toString(TournamentState.getLevel(Campaign.takeoff)));
		analytics.put("progress", Campaign.secondWind.toString(), Integer.toString(TournamentState.getLevel(Campaign.secondWind)));
		// The analytics flush is posted as a task rather than called here.
		Game.post(new FlushStatsTask(this));
		Game.getInstance().platform.getServices().setActive("tournaments", false);
		recordFpsStats();
	}
	
	private void recordFpsStats()
	{
		// The stored highest FPS is replaced when beaten or when it reads 0. Example: stored 55,
		// current 60 → "60" is written; stored 62, current 60 → left as is. The average is always
		// overwritten.
		int lastHighest = Game.getInstance().getAnalytics().getInt("fps", "highest");
		int currentHighest = (int) fpsCounter.getHighest();
		int avgFps = (int)fpsCounter.getAverage();
		if (currentHighest > lastHighest || lastHighest == 0)
		{
			Game.getInstance().getAnalytics().put("fps", "highest", Integer.toString(currentHighest));
		}
		Game.getInstance().getAnalytics().put("fps", "avg", Integer.toString(avgFps));
		Game.getInstance().getAnalytics().increment("games", "played");
	}
	
	@Override
	protected void onEnter() 
	{
		victoryPlayed = false;
		
		// The player from the previous match, null on first entry, has its animations restarted
		// and aim input released before it is replaced.
		if (DaredogsLevel.player != null)
		{
			DaredogsLevel.player.restartAnimations();
			DaredogsLevel.player.aimInput.release();
		}
		
		Game.getInstance().getAnalytics().put("characters", "ronya", Integer.toString(TournamentGame2.saveGame.ro));
		Game.getInstance().getAnalytics().put("characters", "rascal", Integer.toString(TournamentGame2.saveGame.ra));
		Game.getInstance().getAnalytics().put("characters", "indie", Integer.toString(TournamentGame2.saveGame.in));
		
		// Bravo remains the character for any lastPlayed value other than the three cases.
		Player.Character character = Player.Character.Bravo;
		switch(TournamentState.lastPlayed)
		{
			case Rascal:
				character = Player.Character.Rascal;
			break;
			case Ronya:
				character = Player.Character.Ronya;
			break;
			case Indie:
				character = Player.Character.Indie;
			break;
		}
		TournamentGame2.saveGame.setLastPlayed(TournamentState.lastPlayed, TournamentState.currentCampaign);
		
		// A fresh player is created on every entry. The level index is the opponent's position in
		// the campaign, and DaredogsLevel.update runs before launch reads enemyX and enemyY.
		DaredogsLevel.player = Player.create(character);
		DaredogsLevel.player.configureIndicator();
		TournamentState.setLevelIndex(TournamentState.currentCampaign.indexOf(TournamentState.currentCharacter));
		DaredogsLevel.start(TournamentState.currentCriteria, TournamentState.currentCampaign);
		DaredogsLevel.setOpponent(TournamentState.currentCharacter);
		DaredogsLevel.mode.armPlanes();
		DaredogsLevel.update();
		
		DaredogsLevel.opponent.launch(DaredogsLevel.enemyX, DaredogsLevel.enemyY);

		view.setBounds(DaredogsLevel.viewLeft, 0, DaredogsLevel.viewRight, DaredogsLevel.worldTop);
		DaredogsLevel.player.aimInput.resume();
		// Both aircraft go into both layers; updateWorld checks hits between them.
		overlay.addEntity(DaredogsLevel.player);
		overlay.addEntity(DaredogsLevel.opponent);
		labelLayer.addEntity(DaredogsLevel.player);
		labelLayer.addEntity(DaredogsLevel.opponent);
		if (!assetsLoaded)
		{
			ScoreDisplay.init();
			assetsLoaded = true;
		}	
		// Restarts the end countdown and clears the end flag for the new match.
		timeLeft = DaredogsLevel.mode.getEndDelay();
		DaredogsLevel.mode.playMusic();
		Game.getInstance().getAnalytics().increment("games", "started");
		Game.getInstance().platform.getServices().onGameStarted();
		endRequested = false;
		
		page.show();
		// Two real seconds of world time at 10% speed, which is 0.2 s of simulated time.
		fadeTimer = 2f;
		AssetLoader.finishLoading();
		if (TournamentGame2.saveGame.firstTimePlaying(TournamentState.currentCriteria))
		{
			((TournamentScreen)page).showHelp();
		}
		// The background is recreated per match. Rounds 1, 2 and 3 give day, evening and night;
		// any other round keeps DAY.
		background = DaredogsLevel.mode.createBackground();
		BackgroundType bg = BackgroundType.DAY;
		switch(TournamentState.getRound())
		{
			case 1:
				bg = BackgroundType.DAY;
			break;
			case 2:
				bg = BackgroundType.EVENING;
			break;
			case 3:
				bg = BackgroundType.NIGHT;
			break;
		}
		background.setTimeOfDay(bg);
		background.update();
	}

	@Override
	protected void onPause() 	{	}
	
	@Override
	protected void update()
	{
		float delta = Gdx.graphics.getDeltaTime();
		fpsMean.addValue(delta);
		// Smoothing spreads a spike out. Nineteen frames at 0.016 plus one at 0.1 give (0.304 +
		// 0.1) / 20 ≈ 0.0202.
		delta = fpsMean.hasEnoughData() ? fpsMean.getMean() : delta;
		
		if (delta > 0.03f) delta = 0.03f; //min speed we support is ~33fps
		
		if (!DaredogsLevel.mode.isFinished())
		{
			// the world runs in slow motion while the intro fade is on
			fadeTimer -= delta;
			// fadeTimer counts down on the real delta while the world advances at a tenth of it.
			updateWorld(fadeTimer > 0 ? 0.1f * delta : delta);
		}
		else
		{
			if (!victoryPlayed)
			{
				// An outcome of 1 means the player won.
				if (DaredogsLevel.mode.getOutcome() == 1)
				{
					GameSounds.victory.play();
				}
				victoryPlayed = true;
			}
			timeLeft -= delta;
			// Once the delay runs out the world stops updating. The first such frame shows the
			// overlay, and a later frame calls finishGame once the overlay reports visible.
			if (timeLeft < 0)
			{
				if (endRequested)
				{
					if (((TournamentScreen)page).isOverlayVisible())
					{
						finishGame();
					}
				}
				else
				{
					endRequested = true;
					boolean playerWon = DaredogsLevel.mode.getOutcome() == 1;
					((TournamentScreen)page).showOverlay(playerWon);
				}
			}
			else
			{
				updateWorld(delta);
			}
		}
		// Page update, render and FPS sampling run every frame, including after the match has
		// finished.
		page.update(delta);
		render();
		int fps = Gdx.graphics.getFramesPerSecond();
		fpsCounter.add(fps);
	}
	
	/**
	 * Both pointers need a positive radius and must overlap, and both movers must be InertialBody.
	 * Both positions are read before either contact is applied, so the second applyContact still
	 * sees the first body's pre-contact position.
	 */
	public static void collide(Pointer ptr1, Pointer ptr2)
	{
		if (ptr1.getRadius() > 0 && ptr2.getRadius() > 0 && ptr1.overlaps(ptr2))
		{
			Movable e1 = ptr1.getMover();
			Movable e2 = ptr2.getMover();
			
			if (e1 instanceof InertialBody && e2 instanceof InertialBody)
			{
				InertialBody b1 = (InertialBody)e1;
				InertialBody b2 = (InertialBody)e2;
				
				float e1x = e1.getX();
				float e1y = e1.getY();
				float e2x = e2.getX();
				float e2y = e2.getY();			
				
				if (b1 != null) b1.applyContact(e2x, e2y, b2);
				if (b2 != null) b2.applyContact(e1x, e1y, b1);
			}
		}
	}
	
	@Override
	public void dispose() { }
	
	private void updateWorld(float delta)
	{
		// Bounds and camera are updated even when frozen, so the view still follows the player.
		view.setBounds(DaredogsLevel.viewLeft, 0, DaredogsLevel.viewRight, DaredogsLevel.worldTop);
		Vector2 cameraTarget = DaredogsLevel.player.getCameraTarget();
		view.lookAt(cameraTarget.x, cameraTarget.y, 1.4f);
		
		if (!frozen)
		{
			DaredogsLevel.map.advance(delta);
			DaredogsLevel.player.update(delta);
			DaredogsLevel.opponent.update(delta);
			DaredogsLevel.mode.update(delta);
			TargetIndicator.advance(delta);
			background.advance(delta);
			// Player–opponent contact uses the same pre-contact position capture as collide, and
			// applies only while neither aircraft is destroyed.
			if (!DaredogsLevel.player.destroyed && !DaredogsLevel.opponent.destroyed)
			{
				if (DaredogsLevel.player.overlaps(DaredogsLevel.opponent))
				{
					float sx = DaredogsLevel.opponent.body.getX();
					float sy = DaredogsLevel.opponent.body.getY();
					float px = DaredogsLevel.player.body.getX();
					float py = DaredogsLevel.player.body.getY();
					DaredogsLevel.player.body.applyContact(sx, sy, DaredogsLevel.opponent.body);
					DaredogsLevel.opponent.body.applyContact(px, py, DaredogsLevel.player.body);
				}
			}
			DaredogsLevel.lanes.update(delta);
			updateLayers(delta);
			// Bullet hits are checked after the layers advance, against the label layer's animals
			// first and then its sheep.
			overlay.checkHits(labelLayer.getAnimals());
			overlay.checkHits(labelLayer.getSheep());
			ScoreDisplay.tick(delta);
		}
	}
}
