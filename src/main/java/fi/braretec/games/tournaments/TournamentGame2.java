/*
 * Game entry point that fills the framework's lifecycle hooks. It loads fonts and projectile
 * physics, registers music and builds the menu, game menu, shop, slide show and play states
 * chained together. It also loads the save, level inventory and play history into static fields
 * and writes them back in saveAll. The first launch and every update also migrate an older
 * "savegame" file.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.Gdx;

import fi.braretec.acetales.common.Lifecycle;
import fi.braretec.framework.Game;
import fi.braretec.framework.GameState;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.MusicRegistry;
import fi.braretec.framework.PlatformInfo;
import fi.braretec.framework.Settings;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.framework.billing.BillingListener;
import fi.braretec.games.tournaments.screens.BackgroundType;
import fi.braretec.games.tournaments.screens.InappPopup;
import fi.braretec.games.tournaments.screens.MainMenuHost;
import fi.braretec.games.tournaments.screens.TournamentMenuScreen;
import fi.braretec.games.tournaments.screens.TournamentResultPopup;
import fi.braretec.utils.Variants;

public class TournamentGame2 extends Game {

	/**
	 * These static fields are shared by the whole game and set in loadGameData. saveAll checks
	 * them for null because it may run before they are loaded.
	 */
	public  static ItemInventory levels;
	public static SaveGame saveGame;
	public static PlayHistory playHistory;
	public final Lifecycle services;


	
	public TournamentGame2 (int width, int height, PlatformInfo info, Lifecycle services) {
		// LogoSplash is handed to the framework as the loading screen.
		super(width, height, info, new LogoSplash() );
		this.services = services;
		debug = false;
	}

	@Override
	protected void initGame() {
		FontRegistry.load( "popupBoogaloo", "popupBoogaloo", true );
		FontRegistry.load( "boogaloo", "Boogaloo", true );
		
		this.physics = new ProjectilePhysics();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears static instances, which would otherwise outlive this game object.
		PlayScreen.instance = null;
		InappPopup.resetInstance();
		GameSounds.disposeAll();
		MusicPlayer.stop();
	}

	
	@Override
	protected void onFirstLaunch() {
		convertOldSave();
		// nextInt(2) yields 0 or 1, so a new install gets one of two variants at random.
		Settings.variant = Variants.fromIndex( Game.random.nextInt( 2 ) );
		Game.storeTime("installKey");
	}

	@Override
	protected void onUpdated() {
		convertOldSave();
		// Drops the cached "price" entry after an update.
		getCache().remove("price"); // forget cached price
	}
	
	// converts an old "savegame" file into the current save format once
	private void convertOldSave() {
		// A lifetimeWins value of 1 marks the old file as already converted. The new save and
		// level inventory are written first, then the marker is stored, and only then is the old
		// file deleted.
		if (SaveData.exists("savegame")) {
			SaveData saveData = SaveData.load( );
			if (saveData.lifetimeWins != 1) {
				saveGame = SaveGame.load();
				saveGame.convert( saveData );
				saveGame.save();
				levels.flush();
				saveData.lifetimeWins = 1;
				saveData.saveGame();
				SaveData.delete( "savegame" );
			}
		}
	}
	@Override
	public String getGameId() {
		return "Tournaments";
	}

	@Override
	public BillingListener getConfig() {
		return InappPopup.getListener();
	}

	@Override
	protected void createStates() {
		// The back key is caught so the game states can handle it.
		Gdx.input.setCatchBackKey(true);

		// Each track is registered under a short name, with a path built from
		// Settings.musicExtension. For example, "music/mus_shop"+extension is registered as
		// "shop".
		MusicRegistry.register( "music/FindingHappiness2"+Settings.musicExtension, "FindingHappiness2" );
		MusicRegistry.register( "music/FindingHappiness2News"+Settings.musicExtension, "FindingHappiness2News" );
		MusicRegistry.register( "music/LLS-CrossingLand"+Settings.musicExtension, "LLS-CrossingLand" );
		MusicRegistry.register( "music/LLS-FightingtheInevitable2"+Settings.musicExtension, "LLS-FightingtheInevitable2" );
		MusicRegistry.register( "music/LLS-Fragments2News"+Settings.musicExtension, "LLS-Fragments2News" );
		MusicRegistry.register( "music/LLS-GeoPRISM"+Settings.musicExtension, "LLS-GeoPRISM" );
		MusicRegistry.register( "music/LLS-GeoPRISM2"+Settings.musicExtension, "LLS-GeoPRISM2" );
		MusicRegistry.register( "music/LLS-Osiria1"+Settings.musicExtension, "LLS-Osiria1" );
		MusicRegistry.register( "music/LLS-TheCoffeeBI1"+Settings.musicExtension, "LLS-TheCoffeeBI1" );
		MusicRegistry.register( "music/MorningBossCutscene"+Settings.musicExtension, "MorningBossCutscene" );
		MusicRegistry.register( "music/OnThePlains"+Settings.musicExtension, "OnThePlains" );
		MusicRegistry.register( "music/overturetogodsandidols1"+Settings.musicExtension, "overturetogodsandidols1" );
		MusicRegistry.register( "music/TotalDestruction(NoStrings)"+Settings.musicExtension, "TotalDestruction(NoStrings)" );
		MusicRegistry.register( "music/menu"+Settings.musicExtension, "menu" );
		MusicRegistry.register( "music/intro"+Settings.musicExtension, "intro" );
		MusicRegistry.register( "music/mus_shop"+Settings.musicExtension, "shop" );

		Game.storeTime("lastPlayed");
		GameSounds.initialize();
		
		// MENU SETUP
		// MAIN MENU
		GameState mainMenuScreen = new MenuScreen(this, "menu", new MainMenuHost());
		GameState menuMenuScreen = new GameMenuScreen(this, "gameMenu", new TournamentMenuScreen());
		GameState shopScreen = new ShopScreen(this, "shop", new fi.braretec.games.tournaments.screens.ShopScreen());
		GameState slideShow = new SlideShowScreen(this, "slideShow", TournamentResultPopup.createPopup());
		
		
		PlayScreen playScreen = new PlayScreen();
		
		// Flow: menu to slide show, slide show to game menu, game menu to play, play back to slide
		// show, and shop back to menu.
		mainMenuScreen.setNext(slideShow);
		slideShow.setNext(menuMenuScreen);
		menuMenuScreen.setNext(playScreen);
		playScreen.setNext(slideShow);
		shopScreen.setNext(mainMenuScreen);
		
		addState(mainMenuScreen);
		addState(menuMenuScreen);
		addState(playScreen);
		addState(shopScreen);
		
	}


	@Override
	protected void loadGameData() {
		TournamentGame2.saveGame = SaveGame.load( );
		// A positive ad value in the save turns ads off. Zero or less turns them on.
		if (TournamentGame2.saveGame.ad > 0) {
			platform.getAdManager().setAdsEnabled(false);
		} else {
			platform.getAdManager().setAdsEnabled(true);
		}
		
		TournamentGame2.levels = new ItemInventory();
		TournamentGame2.playHistory = new PlayHistory();
		
	}

	@Override
	protected void loadBackgrounds() {
		BackgroundType[] values = BackgroundType.values();
		// show() is called on every background type.
		for (BackgroundType bgType : values) {
			bgType.show();
		}
		
	}

	@Override
	public void saveAll() {
		// Each part is saved only if it has been loaded.
		if (TournamentGame2.saveGame != null) saveGame.save();
		if (levels != null) levels.flush();
		if (playHistory != null) playHistory.save();
		
	}
	
	@Override
	public void onUpdate(float delta) {
	}
	
}
