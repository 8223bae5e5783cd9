package fi.braretec.daredogs;

import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.inAppPurhcase.ItemBoughtNotification;
import fi.braretec.daredogs.items.weapons.MachineGun;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.levels.ProceduralMap;

/** Class that keeps track of the game progression, and which level and so forth is played */
public class GameProgression {

	public static Savegame currentGame;

	/**
	 * Set by checkWinner when a match ends, and cleared by the first allRoundsPlayed() call that
	 * reads it.
	 */
	private static boolean allRoundsPlayed;

	public static Unit firstAtEndZone;

	public static enum Campaign {
		takeoff, // where all players start
		secondWind,
		wittyWiskers,
		jetwindTurmoil
	}

	public static Campaign currentCampaign = Campaign.takeoff;

	/** Creates a new instance of Savegame - gets called when new game is launched. */
	public static void newGame() {
		currentGame = new Savegame();
	}

	public static void saveGame() {
		if (currentGame != null)
			currentGame.save();
		Settings.save();
	}

	public static boolean ContinueGameExists() {
		return EncryptedAutoSavedFile.exists("savegame");
	}

	public static void loadGame() {
		currentGame = Savegame.load();
	}

	/** Adds the gold to the current saveGame.
	 * 
	 * @param gold
	 *            the amount to add */
	public static void addGold(int gold) {
		// The level total is reset only when the first round of a match starts, so it covers every
		// round of that match.
		currentGame.gold += gold;
		currentGame.goldCollectedInLevel += gold;
	}

	/** Makes the next level to be played: a boss fight if one is due, otherwise a randomly drawn game mode. */
	public static void newLevel() {
		if (currentGame.getCurrentRound() == 1)
			currentGame.goldCollectedInLevel = 0;

		
		// A due boss fight overrides the randomly drawn mode.
		if (DaredogsLevel.isABossFight()) {
			// if fight is a boss fight drawNextLevel is discarded and boss fight is made
			DaredogsLevel.makeLevel(DaredogsLevel.EndCriteria.BOSSFIGHT);
		} else {
			
			DaredogsLevel.makeLevel(DrawNextLevel());
		}
		DaredogsLevel.makeEnemy();
		DaredogsLevel.makeCollisionMaps();

		firstAtEndZone = null;
	}
	
	
	/** If the player has not played the tutorial yet, creates the tutorial map and sets up the player for it.
	 * if the player has already played it then does nothing */
	public static boolean launchTutorial(){
		boolean tutorial = false;
		
		// 0 means the tutorial has not been played; this method does not change that value.
		if (currentGame.tutorialPlayed == 0) {
			tutorial = true; // tutorial should be played
			DaredogsLevel.map = ProceduralMap.genMap(DaredogsLevel.EndCriteria.TUTORIAL);
			DaredogsLevel.makeCollisionMaps();
			Game.player.setWeapon(new MachineGun());
			Game.player.reset();
			Game.player.setStart(DaredogsLevel.playerStartX, DaredogsLevel.playerStartY);
			Game.player.setSpecial();
			Game.steering.resetControlls();

		}
		
		
		return tutorial;
	}

	/**
	 * Picks uniformly among the modes the save allows. If none is allowed, it falls back to the
	 * least played mode.
	 */
	private static DaredogsLevel.EndCriteria DrawNextLevel() {
		Array<DaredogsLevel.EndCriteria> toDrawFrom = new Array<DaredogsLevel.EndCriteria>(false, 6, DaredogsLevel.EndCriteria.class);

		if (currentGame.canPlayMode(DaredogsLevel.EndCriteria.RACE))
			toDrawFrom.add(DaredogsLevel.EndCriteria.RACE);
		if (currentGame.canPlayMode(DaredogsLevel.EndCriteria.DOGFIGHT))
			toDrawFrom.add(DaredogsLevel.EndCriteria.DOGFIGHT);
		if (currentGame.canPlayMode(DaredogsLevel.EndCriteria.CTF))
			toDrawFrom.add(DaredogsLevel.EndCriteria.CTF);
		if (currentGame.canPlayMode(DaredogsLevel.EndCriteria.HINDENHEIST))
			toDrawFrom.add(DaredogsLevel.EndCriteria.HINDENHEIST);

		DaredogsLevel.EndCriteria playdTheLeast;

		if (toDrawFrom.size == 0) {
			// take the one that has been played the least
			playdTheLeast = currentGame.getPlaydTheLeast();

		} else {
			// return a random mode between the ones that can be played
			int winner = random.rand.nextInt(toDrawFrom.size);
			// nextInt(size) gives an index from 0 to size - 1, always valid for the unordered
			// array.
			playdTheLeast = toDrawFrom.items[winner];
		}

		return playdTheLeast;
	}

	public static int getGoldCollected() {
		return currentGame.goldCollectedInLevel;
	}

	/** Check if player won or lost the round, the rounds get checked immediate after round end so that we dont have to worry about the player closing the game to
	 * let the rounds deteriorate.
	 * 
	 * if player won the match then the level progress is updated. If not nothing happens
	 * 
	 * @return the round winner, or after the last round 1 if the player won the match and -1 if not */
	public static int checkWinner() {
		int ret = DaredogsLevel.gameMode.getWinner();

		// Mode statistics are updated before the round result is stored.
		DaredogsLevel.gameMode.incrementGameModesPlayedAndSetPerfect();

		boolean playerWon = false;

		if (ret == 1)
			playerWon = true;

		currentGame.setRound(playerWon);
		// After incrRound, a round of 0 means the match has finished all its rounds.
		currentGame.incrRound();

		if (currentGame.getCurrentRound() == 0) {
			// all rounds of the match have been played
			allRoundsPlayed = true;
			currentGame.resetCampaignRound();
			// check if enough rounds won
			if (countWins() >= 2) {
				// player has won - proceed to next tornament level
				ret = 1;
				// Winning a match takes 2 of the 3 rounds counted by countWins. The level then
				// moves up by one in the current campaign.
				int level = getLevel();
				level++;// player has progressed now to the next level

				currentGame.setLevel(currentCampaign, level);
			}
			else // didnt win enough rounds
				ret = -1;
		}
		return ret;
	}

	public static int countWins() {
		int ret = 0;
		if (currentGame.playerWonRound(1))
			ret++;
		if (currentGame.playerWonRound(2))
			ret++;
		if (currentGame.playerWonRound(3))
			ret++;

		return ret;
	}

	/**
	 * Read-and-clear: it returns true once per finished match.
	 */
	public static boolean allRoundsPlayed() {
		boolean result = false;

		if (allRoundsPlayed) {
			allRoundsPlayed = false;
			result = true;
		}

		return result;
	}

	public static int getLevel() {
		return currentGame.getLevel(currentCampaign);
	}
	
	/** Returns the progress of the given campaign as a percentage.
	 */
	public static int getProgress(Campaign c){
		int progress;
		
		switch(c) {
		case takeoff:
			float levelCount = getLevel();
			// The takeoff campaign has 26 levels; for example, level 13 gives 50 and level 26
			// gives 100. The other campaigns report 0.
			progress = (int) (100f * (levelCount / 26f));
			break;
			
		default:
			progress = 0;
			break;
		}
		
		
		return progress;
	}


	public static void purchasedAnItem(String itemId) {
		
		// A purchase can arrive before any save or settings have been loaded.
		if (currentGame == null)
			loadGame();
		if (Settings.globals == null)
			Settings.globals = GlobalSettings.load();


		if (itemId.equals("character_bundle")) {
			Settings.globals.indieUnlocked = 1;
			Settings.globals.rascalUnlocked = 1;
			Settings.globals.ronyaUnlocked = 1;
		} else if (itemId.equals("gold_one_dollar")) {
			currentGame.gold += 10000;
		} else if (itemId.equals("gold_30k")) {
			currentGame.gold += 30000;
		} else if (itemId.equals("gold_5_dollar")) {
			currentGame.gold += 80000;
		} else if (itemId.equals("character_ronya")) {
			Settings.globals.ronyaUnlocked = 1;
		} else if (itemId.equals("character_rascal")) {
			Settings.globals.rascalUnlocked = 1;
		} else if (itemId.equals("character_indie")) {
			Settings.globals.indieUnlocked = 1;
		}
		// Any purchase, even one with an unmatched id, turns ads off and is counted.
		Settings.globals.adsOff = 1;
		Game.iCPC.showAds(false);
		Settings.globals.iapPurchases++;

		// Saves at once so the purchase survives the app closing.
		currentGame.save();
		Settings.globals.save();
		Notification.addNotificiation(new ItemBoughtNotification(itemId));
	}
	
	public static void refundedAnItem(String itemId) {

	}
	
}
