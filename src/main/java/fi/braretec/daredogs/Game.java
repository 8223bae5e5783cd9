/*
 * Drives the whole application as a libGDX listener: every frame clears the screen and calls the
 * current RunMode, which starts as the GameSwitch built in create and is later replaced by a
 * tutorial, single-thread or dual-thread game runner. gameSwitch() is a state machine over the
 * static gameState that steps through intro loading, menus, level loading, cutscenes, the
 * get-ready countdown and cleanup, often passing through DUMMY or FADEOUT before entering
 * nextState. Most shared state is static (state, player, controls, input, fade values) so screens
 * and runners can read and change it. ui is only assigned by setInput and is used by pause and
 * several states without a null check.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;

import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Library.Frame;
import fi.braretec.daredogs.Library.LibraryParser;
import fi.braretec.daredogs.Library.Textplayback;
import fi.braretec.daredogs.characters.Player;
import fi.braretec.daredogs.controlls.CircleWheel;
import fi.braretec.daredogs.controlls.SpecialAndShootButtons;
import fi.braretec.daredogs.controlls.Steering;
import fi.braretec.daredogs.gameAI.AiLab;
import fi.braretec.daredogs.graphics.Clouds;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.graphics.GameModeStatus;
import fi.braretec.daredogs.inAppPurhcase.InappPurchaseScreen;
import fi.braretec.daredogs.inAppPurhcase.inAppPurchaseRequests;
import fi.braretec.daredogs.inAppPurhcase.inAppRestoreCallback;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.levels.gamemodes.HindenHeist;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.managers.EffectManager;
import fi.braretec.daredogs.managers.ForceManager;
import fi.braretec.daredogs.managers.MusicManager;
import fi.braretec.daredogs.managers.PopupManager;
import fi.braretec.daredogs.managers.SoundManager;
import fi.braretec.daredogs.maths.MathUtilsInterface;
import fi.braretec.daredogs.physics.Forces;
import fi.braretec.daredogs.runmodes.GameSwitch;
import fi.braretec.daredogs.runmodes.RunGameDual;
import fi.braretec.daredogs.runmodes.RunGameSingle;
import fi.braretec.daredogs.runmodes.Tutorial;
import fi.braretec.daredogs.scoreBoard.NewScoreBoard;
import fi.braretec.daredogs.ui.GameInput;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Game implements ApplicationListener {

	/**
	 * Frame counter shared by INTRO, DUMMY, ClEARCUTSCENE and TEXTUREPACKING; each state that sets
	 * a start value counts from it, e.g. LOADING sets 20 and DUMMY switches once it passes 40,
	 * about 21 frames later.
	 */
	private int dummy;
	public Menu menu;
	private Shop shop;
	private NewScoreBoard scoreBoard;
	private CharacterSelection chooseChars;
	private GameLogic gameLogicThread;
	/**
	 * Set once INIT has built the first GameLogic; cleanup, pause, resume and dispose check it
	 * before touching the logic thread and the screens.
	 */
	private boolean gamePlayStarted;
	private RunGameDual dualMode;
	public static MathUtilsInterface math;
	private GameGFX gameGfx;
	public static GameInput ui;
	private ExecutorService exec;
	public static boolean QUIT;
	public static Steering steering;
	public static SpecialAndShootButtons weaponsControll;
	public static Clouds clouds;
	/**
	 * Opacity given to renderTransparentBox; it rises in FADEOUT and MAPENDING and falls in
	 * GETREADY.
	 */
	public static float fadeTimer;
	/**
	 * Screen drawn under the fade box during FADEOUT; screen states set it every frame and it is
	 * cleared when a fade ends.
	 */
	public static Screen fadeScreenToRender;
	public static GameState gameState;
	/**
	 * State entered when DUMMY or FADEOUT finishes.
	 */
	public static GameState nextState;
	/**
	 * Time spent in WAITDUALTHREAD, capped at 0.5 seconds.
	 */
	private float dualThreadTime;
	private Credits credits;
	/**
	 * Countdown in seconds, set to 3.0 in ClEARCUTSCENE; the game starts when it drops below zero.
	 */
	private float getReadyTimer;
	public static GameSwitch gameSwitch;
	private RunGameSingle singleMode;
	public static RunMode runMode;
	private InappPurchaseScreen iapScreen;
	private AdScreen adScreen;
	private inAppPurchaseRequests purchase;
	/**
	 * Selects RunGameDual with logic on the executor, or RunGameSingle with logic on the render
	 * thread.
	 */
	private boolean dualThread;
	private InterstitialHelper intAdHelper;
	public static boolean canOpenIngameMenu;

	/**
	 * Players built lazily by makeChar and reused for later rounds; dispose frees the ones that
	 * exist.
	 */
	private Player indie;
	private Player ronya;
	private Player bravo;
	private Player rascal;

	public static Player player;

	public static IcrossPlatformCallback iCPC;

	public interface IcrossPlatformCallback {
		void restoreGameData();

		void openFeedback();

		void backupGameData();

		void showInterstitial();

		boolean interstitialReady();

		void requestAd();

		void showAppWall();

		void showAds(boolean show);

	}

	/**
	 * Per-frame work that render delegates to.
	 */
	public interface RunMode {
		void run();

	}

	/**
	 * Only stores settings and sets INTRO as the starting state; assets and graphics wait for
	 * create.
	 */
	public Game(int width, int height, boolean multithread, MathUtilsInterface math, inAppPurchaseRequests purchase,
			IcrossPlatformCallback callBack) {
		Settings.SetScreenSize(width, height);
		this.purchase = purchase;
		Game.math = math;

		Game.gameState = GameState.INTRO;
		QUIT = false;
		dualThread = false;
		Game.canOpenIngameMenu = false;
		// A worker thread is used only when requested and more than one processor is reported, so
		// multithread true on a single-core device still runs in single-thread mode.
		if (multithread) {
			int cores = Runtime.getRuntime().availableProcessors();
			if (cores > 1) {
				dualThread = true;
			}
		}
		fadeScreenToRender = null;
		iCPC = callBack;

		SelectableWeapons.classLoader = this.getClass().getClassLoader();
	}

	@Override
	public void create() {
		Assets.setTranslations();
		Assets.loadFonts();
		random.initRand();
		gameGfx = new GameGFX(Settings.width, Settings.height);
		gameSwitch = new GameSwitch(this, gameGfx);
		Textplayback.setFont(Assets.white);
		Screen.setGameGfx(gameGfx);
		Frame.setGameGfx(gameGfx);
		runMode = gameSwitch;

		steering = new CircleWheel(88, 78, 0, 200, 0.7f, -10, 0);
		weaponsControll = new SpecialAndShootButtons(600, -10, 130, 130, 95);

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		runMode.run();
	}

	/**
	 * Advances the state machine by one step per call; each case does its frame of work and may
	 * set gameState for the next call.
	 */
	public void gameSwitch() {
		switch (gameState) {
		case CUTSCENE:
			ui.CheckTouch();
			float delta = Gdx.graphics.getDeltaTime();
			// Music is chosen only while the level has a cutscene, boss fight or news.
			if (DaredogsLevel.cs != null)
				if (DaredogsLevel.isABossFight())
					MusicManager.Play(MusicManager.screenMusic.bossfight);
				else
					MusicManager.Play(MusicManager.screenMusic.news);
			// When drawCutscene reports it is done, dummy is reset so ClEARCUTSCENE can count its
			// five frames.
			if (gameGfx.drawCutscene(delta)) {
				gameState = GameState.ClEARCUTSCENE;
				Assets.clearGUI();
				dummy = 0;
			}
			Gdx.gl.glClearColor(0, 0, 0, 255f);
			break;
		case LOADING:
			// Tutorial path: stops the logic thread, hands frames to the Tutorial runner and loads
			// every queued asset at once; the break skips level setup.
			if (GameProgression.launchTutorial()) {
				Tutorial tut = new Tutorial(gameLogicThread, gameGfx, this);
				runMode = tut;
				gameLogicThread.stop();
				gameState = GameState.TUTORIAL;
				fadeScreenToRender = tut;
				Game.canOpenIngameMenu = true;
				MusicManager.Play(MusicManager.screenMusic.tutorial);
				iCPC.showAds(false);
				BraretecAssetLibrary.loadAllFromQueue();
				BraretecAssetLibrary.clearDisposables();

				BraretecAssetLibrary.optimizeAnimations();
				BraretecAssetLibrary.performSanityCheck();
				System.gc();
				break;
			}
			// Normal path: after a new level, DUMMY waits from 20 to past 40 before CUTSCENE, and
			// cutscene assets are prepared only when the level has one.
			GameProgression.newLevel();
			gameState = GameState.DUMMY;
			nextState = GameState.CUTSCENE;
			dummy = 20;

			Runtime.getRuntime().gc();
			if (DaredogsLevel.cs != null) {
				Assets.cutsceneUI();
				Settings.globals.totalcs++;
				Textplayback.setFont(Assets.white);
				Textplayback.release();
			}

			break;

		case PAUSE:
			// Pausing clears renderCanAdvance and disables both buttons; the game is still drawn
			// every frame under a half-opaque box with the GUI on top.
			DrawBuffer.renderCanAdvance.set(false);
			weaponsControll.disableButtonShoot(true);
			weaponsControll.disableButtonSpecial(true);

			MusicManager.Pause();
			ui.CheckTouch();

			gameGfx.render();
			gameGfx.renderTransparentBox(0.5f);
			gameGfx.renderGUI();
			break;
		case MENU:
			Gdx.gl.glClearColor(0, 0, 0, 255f);
			// Continuous rendering is switched back on because startGame turns it off in dual
			// mode.
			Gdx.graphics.setContinuousRendering(true);
			iCPC.showAds(Settings.showAds());
			menu.loadAll();

			menu.updateScreen(Gdx.graphics.getDeltaTime());
			fadeScreenToRender = menu;
			MusicManager.Play(MusicManager.screenMusic.menu);

			break;
		case INIT:
			// The first time, this creates GameLogic, either started on the executor or driven by
			// RunGameSingle; later rounds reset the existing logic.
			menu.cleanup();
			if (!gamePlayStarted) {
				gameLogicThread = new GameLogic();
				gamePlayStarted = true;
				if (dualThread) {
					dualMode = new RunGameDual(gameGfx);
					exec.execute(gameLogicThread);
				} else {
					singleMode = new RunGameSingle(gameLogicThread, gameGfx);
				}
			} else {
				gameLogicThread.reset();
			}
			gameState = GameState.LOADING;
			iCPC.showAds(Settings.showAds());

			break;
		case DUMMY:
			dummy++;
			if (dummy > 40) {
				gameState = nextState;
				Textplayback.clear();
			}
			break;

		case MAPENDING:
			// Without a worker thread the logic is stepped here, and the box opacity grows by 0.2
			// per second, reaching 1 after five seconds.
			if (!dualThread)
				gameLogicThread.updateLogic(Gdx.graphics.getDeltaTime());
			Gdx.graphics.setContinuousRendering(true);
			gameGfx.render();
			fadeTimer += Gdx.graphics.getDeltaTime() * 0.2f;
			gameGfx.renderTransparentBox(fadeTimer);

			break;
		case CLEANUP:
			cleanup();
			gameState = GameState.FADEOUT;
			break;
		case GETREADY:
			Gdx.gl.glClearColor(0, 0, 0, 255f);
			float deltatime = Gdx.graphics.getDeltaTime();
			if (deltatime > 0.02f) // clamp long frames
				deltatime = 0.016f;

			// Logic gets a tenth of the frame time; with the clamp, a 0.05 s frame counts as
			// 0.016, so when every frame is long the 3.0 s countdown takes about 188 frames.
			getReadyTimer -= deltatime;
			gameLogicThread.updateGetReady(0.1f * deltatime);
			gameGfx.drawGetReady(getReadyTimer);
			gameGfx.renderGUI();
			player.plane.setPitch(deltatime);
			if (fadeTimer > 0) {
				gameGfx.renderTransparentBox(fadeTimer);
				fadeTimer -= deltatime;
			}

			// At the end of the countdown the game UI is loaded, the game starts, the logic may
			// advance and any fade is dropped.
			if (getReadyTimer < 0) {
				Assets.gameUI();
				BraretecAssetLibrary.performSanityCheck();
				startGame();
				DrawBuffer.logicCanAdvance.set(true);
				fadeTimer = 0;
			}

			MusicManager.Play(MusicManager.screenMusic.ingamemusic);
			MusicManager.SetLooping();
			break;
		case SCORE:
			Gdx.graphics.setContinuousRendering(true);
			scoreBoard.loadAll();

			scoreBoard.updateScreen(Gdx.graphics.getDeltaTime());
			fadeScreenToRender = scoreBoard;
			MusicManager.Play(MusicManager.screenMusic.score);
			break;
		case EXIT:
			cleanup();
			exec.shutdown();
			gameState = GameState.NOTHING;
			Gdx.app.exit();
			break;
		case FADEOUT:
			// Opacity grows by 1 per second, so a fade lasts just over a second, then control
			// moves to nextState and the screen reference is dropped.
			if (fadeScreenToRender != null)
				fadeScreenToRender.draw();
			gameGfx.renderTransparentBox(fadeTimer);
			fadeTimer += Gdx.graphics.getDeltaTime();
			if (fadeTimer > 1f) {

				Gdx.gl.glClearColor(0, 0, 0, 255f);
				gameState = nextState;
				fadeTimer = 0f;
				fadeScreenToRender = null;
			}
			break;
		case AILAB:
			AiLab.update();

			break;
		case SHOP:
			iCPC.showAds(Settings.showAds());
			shop.loadAll();

			shop.updateScreen(Gdx.graphics.getDeltaTime());
			fadeScreenToRender = shop;
			MusicManager.Play(MusicManager.screenMusic.shop);

			break;
		case CHOOSECHAR:
			Gdx.gl.glClearColor(0, 0, 0, 255f);
			iCPC.showAds(Settings.showAds());
			chooseChars.loadAll();

			chooseChars.updateScreen(Gdx.graphics.getDeltaTime());
			fadeScreenToRender = chooseChars;
			MusicManager.Play(MusicManager.screenMusic.characterSelect);
			break;
		case MAPENDED:
			iCPC.showAds(Settings.showAds());
			fadeTimer = 0f;
			// Once all rounds are played the score board shows the winner; otherwise the round is
			// cleaned up and INIT sets up the next one.
			int winner = GameProgression.checkWinner();

			if (GameProgression.allRoundsPlayed()) {
				scoreBoard.resetBoard(winner);
				gameState = GameState.SCORE;
			} else {
				cleanup();
				gameState = GameState.INIT;
			}

			break;
		case CLEANCHARSEL:
			// The chosen player, weapons and start positions are built before the selection, shop
			// and score screens are freed; TEXTUREPACKING then counts up from 0.
			makeChar(chooseChars.getChar());
			DaredogsLevel.gameMode.makeWeapons();
			SelectableWeapons.clearAllWeapons();
			DaredogsLevel.setStartPositions();
			chooseChars.cleanup();
			shop.cleanup();
			scoreBoard.cleanup();
			DaredogsLevel.clearInfos();
			gameState = GameState.TEXTUREPACKING;
			gameGfx.rollNewSunset();
			iCPC.showAds(false);
			dummy = 0;

			break;

		case INTRO:
			// dummy spreads loading across frames: library files at 5; music, menu, assets and
			// instantiate at 15; menu assets at 25; back and menu keys caught at 30; one queued
			// asset per frame after 31. MENU follows when drawIntro returns true or after frame
			// 200.
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 255f);
			dummy++;
			boolean goAhead = gameGfx.drawIntro(dummy);
			if (dummy == 5) {
				BraretecAssetLibrary.clearAll();
				LibraryParser.loadTexturesAndRegions(Gdx.files.internal("library/texturesmain.tpdg"));
				LibraryParser.loadAnimations(Gdx.files.internal("library/animationsmain.tpdg"));
				LibraryParser.loadCutscenes(Gdx.files.internal("library/cutscenesmain.tpdg"));
				LibraryParser.loadMain(Gdx.files.internal("library/main.tpdg"));
			}

			if (dummy == 15) {
				MusicManager.initMusic();

				menu = new Menu();
				Assets.loadAssets();
				instantiate();

			}

			if (dummy == 25) {
				menu.loadAll();
			}
			if (dummy == 30) {
				Gdx.input.setCatchBackKey(true);
				Gdx.input.setCatchMenuKey(true);
			}

			if (dummy > 31) {
				BraretecAssetLibrary.processOneFromQueue();
			}

			if (goAhead) {
				gameState = GameState.MENU;
				gameGfx.disposeLoading();
			}
			if (dummy > 200) {
				gameState = GameState.MENU;
				gameGfx.disposeLoading();
			}

			break;

		case CLEANSCOREBOARD:
			cleanup();
			gameState = GameState.INIT;
			// When the level reported is 26, credits follow instead of INIT.
			if (GameProgression.getLevel() == 26)
				gameState = GameState.LAUNCHCREDITS;
			break;

		case WAITDUALTHREAD:
			// In dual mode this waits until logicCanAdvance is cleared or 0.5 s pass (about 30
			// frames at 60 fps) before CLEANUP; single-thread mode goes straight on.
			if (dualThread) {
				if (!DrawBuffer.logicCanAdvance.get()) {
					gameState = GameState.CLEANUP;
				} else {
					dualThreadTime += Gdx.graphics.getDeltaTime();
					if (dualThreadTime > 0.5f) {
						gameState = GameState.CLEANUP;
						dualThreadTime = 0;
					}
				}
			} else {
				gameState = GameState.CLEANUP;
			}
			break;
		case CREDITS:
			ui.CheckTouch();
			credits.updateScreen(Gdx.graphics.getDeltaTime());
			fadeScreenToRender = credits;
			MusicManager.Play(MusicManager.screenMusic.credits);
			break;
		case ClEARCUTSCENE:
			dummy++;
			// After five frames the camera is set to the level start and the countdown to 3
			// seconds; if a cutscene was shown it is disposed and CHOOSECHAR follows instead of
			// INTERSTITIAL.
			if (dummy >= 5) {
				gameState = GameState.INTERSTITIAL;
				DrawBuffer.renderReference.cameraX = DaredogsLevel.playerStartX;
				DrawBuffer.renderReference.cameraY = DaredogsLevel.playerStartY;
				getReadyTimer = 3.0f;
				if (DaredogsLevel.cs != null) {
					gameState = GameState.CHOOSECHAR;
					DaredogsLevel.cs.dispose();
					DaredogsLevel.cs = null;
				}
				DrawBuffer.cleanup();
				chooseChars.resetPage();
				Textplayback.clear();
			}

			break;
		case LAUNCHCREDITS:
			gameState = GameState.CREDITS;
			// A new Credits screen is built each time credits are launched.
			credits = new Credits();
			credits.loadAll();
			Textplayback.setFont(Assets.white);
			Textplayback.release();
			break;
		case INAPPPURCHASE:
			iCPC.showAds(false);
			// The purchase screen is created once and reused; music is stopped while it shows.
			if (iapScreen == null) {
				iapScreen = new InappPurchaseScreen(purchase);

			}
			iapScreen.loadAll();
			fadeScreenToRender = iapScreen;
			iapScreen.updateScreen(Gdx.graphics.getDeltaTime());
			MusicManager.Stop();
			break;
		case TEXTUREPACKING:
			gameGfx.drawLoading();
			// The loading screen is drawn while dummy counts from 0 past 10, about a dozen frames,
			// before the assets are optimized and GETREADY starts.
			if (dummy > 10) {
				BraretecAssetLibrary.clearDisposables();
				BraretecAssetLibrary.optimizeAnimations();
				gameState = GameState.GETREADY;
				BraretecAssetLibrary.performSanityCheck();
				System.gc();
			} else
				dummy++;
			break;
		case INTERSTITIAL:
			iCPC.showAds(false);
			// The platform interstitial is preferred when ready, then the game's own promo screen,
			// otherwise the helper ends the interstitial.
			if (intAdHelper.showInterstitial()) {
				intAdHelper.update(Gdx.graphics.getDeltaTime());
				if (iCPC.interstitialReady()) {
					iCPC.showInterstitial();
				} else {
					if (intAdHelper.showOwmPromo()) {
						adScreen.loadAll();
						adScreen.updateScreen(Gdx.graphics.getDeltaTime());
						fadeScreenToRender = adScreen;
					} else {
						intAdHelper.endInterstitial();
					}
				}
			}

		default:
			break;

		}
	}

	/**
	 * Each character's Player is built once and cached; Bravo also covers any other value. The
	 * selected player gets its special reset and plane sound stopped, and HindenHeist.playerMotor
	 * is set to 900.
	 */
	private void makeChar(Player.Character c) {

		switch (c) {
		case Indie:
			if (indie == null)
				indie = Player.makePlayer(c);
			player = indie;
			break;
		case Ronya:
			if (ronya == null)
				ronya = Player.makePlayer(c);
			player = ronya;
			break;

		case Rascal:
			if (rascal == null)
				rascal = Player.makePlayer(c);
			player = rascal;
			break;

		case Bravo:
		default:
			if (bravo == null)
				bravo = Player.makePlayer(c);
			player = bravo;
			break;
		}
		player.setSpecial();
		player.getPlane().stopSound();

		HindenHeist.playerMotor = 900f;
	}

	/**
	 * In dual mode a fresh GameLogic is started if the current one no longer runs, and rendering
	 * becomes on-demand under RunGameDual; otherwise RunGameSingle takes over.
	 */
	private void startGame() {
		gameState = GameState.RUNGAME;
		weaponsControll.disableButtonShoot(false);
		weaponsControll.disableButtonSpecial(false);

		if (dualThread) {
			synchronized (gameLogicThread) {
				if (!gameLogicThread.getRunning()) {
					gameLogicThread = new GameLogic();
					exec.execute(gameLogicThread);
				}
			}
			Gdx.graphics.setContinuousRendering(false);
			runMode = dualMode;
		} else {
			runMode = singleMode;
		}
		Game.canOpenIngameMenu = true;
	}

	/**
	 * Does nothing until gameplay has started; after that it frees per-round managers and screens,
	 * drops optimized assets and saves progress.
	 */
	private void cleanup() {
		if (gamePlayStarted) {
			Game.canOpenIngameMenu = false;
			Assets.clearGUI();

			BulletManager.cleanup();
			EffectManager.cleanup();
			PopupManager.cleanup();
			DrawBuffer.cleanup();
			DrawBuffer.clearDifference();
			SoundManager.stopAll();
			DaredogsLevel.cleanup();
			chooseChars.cleanup();
			scoreBoard.cleanup();
			shop.cleanup();
			menu.cleanup();
			adScreen.cleanup();
			BraretecAssetLibrary.clearOptimized();
			GameProgression.saveGame();
			if (credits != null)
				credits.cleanup();
			if (iapScreen != null)
				iapScreen.cleanup();
			fadeScreenToRender = null;

		}

	}

	@Override
	public void pause() {
		if (gamePlayStarted)
			gameLogicThread.stop();
		if (gameState == GameState.RUNGAME) {
			gameState = GameState.PAUSE;
			runMode = gameSwitch;
			Gdx.graphics.setContinuousRendering(true);
		} else if (gameState == GameState.TUTORIAL) {
			Tutorial.pause = true;
			weaponsControll.disableButtonShoot(true);
			weaponsControll.disableButtonSpecial(true);
			Assets.ingameMenu();
		}
		// Nothing is loaded before instantiate(): saving then would overwrite the stored settings and the backup.
		if (GameProgression.currentGame != null)
			Settings.save();
		if (player != null) {
			player.getPlane().stopSound();
		}

		if (GameProgression.currentGame != null)
			iCPC.backupGameData();

		SoundManager.stopAll();
		BraretecAssetLibrary.suspendGame();
		DrawBuffer.cleanup();
		DrawBuffer.clearDifference();
		ui.clearAll();
	}

	@Override
	public void resume() {
		BraretecAssetLibrary.resumeFromSuspend();
		DrawBuffer.cleanup();
		if (gamePlayStarted) {
			gameLogicThread.stop();
			gameLogicThread = new GameLogic();
			if (gameState == GameState.PAUSE) {
				BraretecAssetLibrary.performSanityCheck();
				// render one frame of the paused game behind the menu
				gameState = GameState.RUNGAME;
				gameGfx.render();
				gameLogicThread.updateLogic(0.016f);
				gameState = GameState.PAUSE;
				DrawBuffer.clearDifference();
				Assets.ingameMenu();
			} else if (gameState == GameState.GETREADY) {
				BraretecAssetLibrary.performSanityCheck();
			} else if (gameState == GameState.TUTORIAL) {
				BraretecAssetLibrary.loadAllFromQueue();
				BraretecAssetLibrary.performSanityCheck();
			} else if (gameState == GameState.MAPENDING) {
				gameState = GameState.MAPENDED;
			}
			if (dualThread) {
				if (gameState != GameState.TUTORIAL)
					exec.execute(gameLogicThread);
			} else {
				singleMode.setGameLogicThread(gameLogicThread);
			}
		}
	}

	@Override
	public void dispose() {
		cleanup();
		if (gamePlayStarted) {
			gameLogicThread.stop();
			gamePlayStarted = false;
		}
		steering.dispose();
		weaponsControll.dispose();

		SoundManager.dispose();
		MusicManager.dispose();
		PopupManager.dispose();
		EffectManager.dispose();
		GameModeStatus.dispose();

		if (bravo != null)
			bravo.dispose();
		if (rascal != null)
			rascal.dispose();
		if (ronya != null)
			ronya.dispose();
		if (indie != null)
			indie.dispose();

		Assets.disposeAll();
		BraretecAssetLibrary.dispose();

		if (gameGfx != null)
			gameGfx.dispose();

		BraretecAssetLibrary.clearAll();
		GameProgression.currentGame = null;

	}

	/**
	 * Called once from INTRO at frame 15; managers are set up before newGame and the default Bravo
	 * player, and the executor that INIT needs is created here.
	 */
	private void instantiate() {
		BulletManager.initBullets();

		EffectManager.initEffects();
		SoundManager.initSounds();
		Forces.initForces();
		ForceManager.initForceManager();
		GameProgression.newGame();
		makeChar(Player.Character.Bravo);
		exec = Executors.newCachedThreadPool();

		// When settings loading reports true, the platform restores game data and purchases are
		// restored if billing is supported.
		if (Settings.loadSettingsAndRestoreTransactions()) {
			iCPC.restoreGameData();
			if (purchase.inAppBillingSupported())
				purchase.requestRestoreTransactions(new inAppRestoreCallback());
		}
		shop = new Shop();
		chooseChars = new CharacterSelection();
		scoreBoard = new NewScoreBoard();
		gamePlayStarted = false;

		// The GameInput given to setInput must also be an InputProcessor, or the cast throws.
		Gdx.input.setInputProcessor((InputProcessor) ui);
		clouds = new Clouds(15);
		steering.load();
		weaponsControll.load();
		gameGfx.loadGetReady();
		PopupManager.loadCashTexts();
		GameModeStatus.initStatusTexts();
		gameSwitch.loadAd();
		adScreen = new AdScreen();
		intAdHelper = new InterstitialHelper(8f);

		DrawBuffer.cleanup();

	}

	/**
	 * Reverses pause: returns to RUNGAME with the matching runner, lets the logic advance and
	 * enables both buttons.
	 */
	public void continueFromPause() {
		gameState = GameState.RUNGAME;
		player.getPlane().stopSound();
		Assets.gameUI();
		DrawBuffer.clearDifference();
		DrawBuffer.logicCanAdvance.set(true);
		if (dualThread) {
			Gdx.graphics.setContinuousRendering(false);
			runMode = dualMode;
		} else {
			runMode = singleMode;
		}

		MusicManager.PlayAndLooping();
		weaponsControll.disableButtonShoot(false);
		weaponsControll.disableButtonSpecial(false);
	}

	public void setInput(GameInput input) {
		Game.ui = input;
		ui.setGame((Game) this);
	}

	/**
	 * Needs the GameLogic that INIT creates.
	 */
	public void setGameSpeed(float speed) {
		gameLogicThread.setSpeed(speed);
	}

	/**
	 * runMode must be the Tutorial runner here, or the cast fails. The tutorial count is raised
	 * and saved, the same per-round managers and screens as cleanup are freed (but not optimized
	 * assets or the ad screen), and LOADING sets up the next level.
	 */
	public void endTutorial() {
		Game.canOpenIngameMenu = false;
		Tutorial tut = (Tutorial) runMode;
		tut.cleanup();
		GameProgression.currentGame.tutorialPlayed++;
		GameProgression.saveGame();

		SoundManager.stopAll();

		BulletManager.cleanup();
		EffectManager.cleanup();
		PopupManager.cleanup();
		DrawBuffer.cleanup();
		DrawBuffer.clearDifference();
		SoundManager.stopAll();
		DaredogsLevel.cleanup();
		chooseChars.cleanup();
		scoreBoard.cleanup();
		shop.cleanup();
		menu.cleanup();

		gameState = GameState.LOADING;
		runMode = gameSwitch;
		weaponsControll.disableButtonShoot(false);
		weaponsControll.disableButtonSpecial(false);

	}

	/**
	 * Does nothing until the purchase screen has been opened once.
	 */
	public void backFromIap() {
		if (iapScreen != null) {
			iapScreen.back();
		}
	}

}
