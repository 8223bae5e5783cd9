package fi.braretec.framework;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.analytics.Analytics;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.billing.BillingListener;
import fi.braretec.framework.cache.FastCache;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.motion.Physics;
import fi.braretec.framework.screen.BaseScreen;

import java.util.Random;

/**
 * Runs a game made of named states. The splash is shown while the game loads; then the current
 * state is updated and drawn every frame and gets the touches and the back key. A state switch
 * takes effect at the end of the frame.
 */
public abstract class Game implements ApplicationListener {

	public static final Random random = new Random();
	public static boolean debug;
	public static Physics physics;

	private static Game instance;

	public final PlatformInfo platform;
	private final int width, height;
	private final LoadingScreen splash;
	private final GameInputProcessor input;
	private final Array<GameState> states = new Array<GameState>();
	private GameState currentState;
	private GameState nextState;
	private Preferences prefs;
	private FastCache cache;
	private boolean loading;
	private boolean splashShown;

	/**
	 * width and height give the virtual screen the game draws in.
	 */
	public Game(int width, int height, PlatformInfo info, LoadingScreen splash) {
		this.width = width;
		this.height = height;
		this.platform = info;
		this.splash = splash;
		input = new GameInputProcessor(this);
		instance = this;
	}

	public static Game getInstance() {
		return instance;
	}

	/**
	 * Runs r on the render thread before the next frame.
	 */
	public static void post(Runnable r) {
		Gdx.app.postRunnable(r);
	}

	/**
	 * Stores the current time under key.
	 */
	public static void storeTime(String key) {
		instance.prefs.putLong(key, System.currentTimeMillis());
		instance.prefs.flush();
	}

	/**
	 * Milliseconds since storeTime(key); Long.MAX_VALUE when no time is stored.
	 */
	public static long millisSince(String key) {
		if (!instance.prefs.contains(key))
			return Long.MAX_VALUE;
		return System.currentTimeMillis() - instance.prefs.getLong(key);
	}

	/**
	 * Keeps Display's music and sound switches for the next start.
	 */
	static void storeSwitches() {
		instance.prefs.putBoolean("musicOn", Display.musicOn);
		instance.prefs.putBoolean("soundOn", Display.soundOn);
		instance.prefs.flush();
	}

	public static void incrementCounter(String key) {
		instance.prefs.putInteger(key, instance.prefs.getInteger(key, 0) + 1);
		instance.prefs.flush();
	}

	public static boolean isCountBelow(String key, int count) {
		return instance.prefs.getInteger(key, 0) < count;
	}

	static void clear() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * Fonts, physics and anything else the states need.
	 */
	protected abstract void initGame();

	/**
	 * The name the game's preferences are kept under.
	 */
	public abstract String getGameId();

	/**
	 * The listener that billing reports purchases to.
	 */
	public abstract BillingListener getConfig();

	protected abstract void loadGameData();

	protected abstract void loadBackgrounds();

	/**
	 * Adds the states; the first one added is shown first.
	 */
	protected abstract void createStates();

	/**
	 * Called when the game is paused.
	 */
	public abstract void saveAll();

	protected void onFirstLaunch() {
	}

	/**
	 * Called on the first start after the version has changed.
	 */
	protected void onUpdated() {
	}

	/**
	 * Called after the current state each frame.
	 */
	public void onUpdate(float delta) {
	}

	protected void addState(GameState state) {
		states.add(state);
	}

	public Analytics getAnalytics() {
		return platform.getAnalytics();
	}

	public FastCache getCache() {
		return cache;
	}

	public GameInputProcessor getInputProcessor() {
		return input;
	}

	public GameState getCurrentState() {
		return currentState;
	}

	/**
	 * Moves to the added state so named at the end of the frame.
	 */
	public void switchToState(String name) {
		for (GameState state : states) {
			if (state.name.equals(name)) {
				nextState = state;
				return;
			}
		}
	}

	@Override
	public void create() {
		Display.setup(width, height);
		Display.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		BaseScreen.setGraphics(new GraphicsContext(width, height));
		Gdx.input.setInputProcessor(input);
		prefs = Gdx.app.getPreferences(getGameId());
		Display.musicOn = prefs.getBoolean("musicOn", true);
		Display.soundOn = prefs.getBoolean("soundOn", true);
		cache = new FastCache(Gdx.app.getPreferences(getGameId() + "Cache"));
		AssetLoader.setFolders(splash.getAnimationFolder(), splash.getTextureFolder());
		if (splash.isEnabled())
			splash.load();
		loading = true;
	}

	private void load() {
		initGame();
		int version = platform.getVersion();
		if (!prefs.contains("version"))
			onFirstLaunch();
		else if (prefs.getInteger("version") != version)
			onUpdated();
		prefs.putInteger("version", version);
		prefs.flush();
		loadGameData();
		loadBackgrounds();
		createStates();
		platform.getBilling().setListener(getConfig());
		if (splash.isEnabled())
			splash.unload();
		loading = false;
		nextState = states.first();
		changeState();
	}

	private void changeState() {
		GameState state = nextState;
		nextState = null;
		if (currentState != null)
			currentState.leave();
		currentState = state;
		state.enter();
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		if (loading) {
			clear();
			if (splash.isEnabled())
				splash.render();
			// The splash is drawn once before loading holds up the next frame.
			if (splashShown)
				load();
			splashShown = true;
			return;
		}
		currentState.step(delta);
		onUpdate(delta);
		if (nextState == null && currentState.finished)
			nextState = currentState.getNext();
		if (nextState != null)
			changeState();
	}

	@Override
	public void resize(int width, int height) {
		Display.resize(width, height);
	}

	@Override
	public void pause() {
		saveAll();
		if (currentState != null)
			currentState.pause();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		onDestroy();
	}

	public void onDestroy() {
		if (currentState != null)
			currentState.release();
		FontRegistry.disposeAll();
		GraphicsContext.instance.dispose();
		instance = null;
	}
}
