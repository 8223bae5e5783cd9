/*
 * Static, shared record of the current tournament selection: campaign, opponent character, round,
 * level index, end criteria and equipped cards. Callers set campaign, character and round first;
 * chooseCriteria then picks and persists the mode for that round, and finishLevel records the
 * match into play history and the save game. Completing all rounds with at least two wins advances
 * the campaign level once per character.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.games.tournaments.screens.ItemCard;

public class TournamentState
{
   
	public static int getRound() { return round; }
	
	/**
	 * currentCriteria must be set before calling; a value matching no case yields the text "null".
	 */
	public static String getModeName()
	{
		String m = "null";
		switch(currentCriteria)
		{
			case DOGFIGHT: m = "Dog Fight"; break;
			case PIRATESREVENGE: m = "Pirates Revenge"; break;
			case SHEEPABDUCTION: m = "Sheep Abduction"; break;
			case HINDENHEIST: m = "Pirate Heist"; break;
			case CTF: m = "Capture the Bone"; break;
			case RACE: m = "Dog Race"; break;
		}
		return m;
	}
	
	/**
	 * previousHistory is read before any write. A round is only overwritten when it was not played
	 * or lost, so a Won stays Won. Plays are incremented only for rounds below 3. With two or more
	 * wins, the campaign level rises only the first time the character is cleared, and the best
	 * score only grows: a later replay with 3 wins raises a best of 2 to 3 without a second level
	 * increment.
	 */
	public static int finishLevel()
	{
		// an outcome of 1 means the player won
		int outcome = DaredogsLevel.mode.getOutcome();
		PlayHistory.Result result = outcome == 1 ? PlayHistory.Result.Won : PlayHistory.Result.Lost;
		PlayHistory.Result previousHistory = TournamentGame2.playHistory.getResult(round, currentCharacter, currentCampaign);
		Game.getInstance().getAnalytics().increment("games", result.toString());
		if (round < 3)
		{
			TournamentGame2.playHistory.incrementPlays(currentCharacter, currentCampaign);
		}
		if (previousHistory == PlayHistory.Result.NotPLayed || previousHistory == PlayHistory.Result.Lost)
		{
			TournamentGame2.playHistory.setResult(round, currentCharacter, currentCampaign, result);
		}
		if (TournamentGame2.playHistory.allPlayed(currentCharacter, currentCampaign))
		{
			TournamentGame2.saveGame.setShowScore(currentCampaign, currentCampaign.indexOf(currentCharacter));
			int playerWins = TournamentGame2.playHistory.countWins(currentCharacter, currentCampaign);
			if (playerWins >= 2)
			{
				if (!TournamentGame2.playHistory.isCleared(currentCharacter, currentCampaign))
				{
					TournamentGame2.saveGame.incrementLevel(currentCampaign);
					TournamentGame2.playHistory.markCleared(currentCharacter, currentCampaign);
				}
				int previousMaxCharacterLevel = TournamentGame2.playHistory.getBestScore(currentCharacter, currentCampaign);
				if (playerWins > previousMaxCharacterLevel)
				{
					TournamentGame2.playHistory.setBestScore(currentCharacter, currentCampaign, playerWins);
				}
			}	
		}
		return outcome;
	}
	
	public static int getLevelIndex() { return levelIndex; }

	public static int getCurrentLevel() { return TournamentGame2.saveGame.getLevel(currentCampaign); }

	public static int getLevel(Campaign campaign) { return TournamentGame2.saveGame.getLevel(campaign); }
	
	/**
	 * A criteria already stored for this round is reused, so replays keep the same mode. Otherwise
	 * round 1 drops the previous opponent's round-3 mode, and later rounds drop the modes of
	 * rounds 1 to round-1. Example: takeoff round 3 after DOGFIGHT and RACE leaves CTF or
	 * HINDENHEIST.
	 */
	public static DaredogsLevel.EndCriteria chooseCriteria() 
	{
		DaredogsLevel.EndCriteria criteria = TournamentGame2.playHistory.getCriteria(currentCharacter, currentCampaign, round);
		if (criteria == null)
		{
			Array<DaredogsLevel.EndCriteria> options = criteriaFor(currentCampaign);
			// avoid repeating modes already played against this opponent, or the last mode of the previous one
			if (round == 1)
			{
				int previousCharacterIndex = currentCampaign.indexOf(currentCharacter);
				if (previousCharacterIndex > 0)
				{
					Character previousCharacter = currentCampaign.getCharacter(previousCharacterIndex - 1);
					DaredogsLevel.EndCriteria used = TournamentGame2.playHistory.getCriteria(previousCharacter, currentCampaign, 3);
					options.removeValue(used, true);
				}
			}
			else
			{
				for(int i = 1; i < round; ++i)
				{
					DaredogsLevel.EndCriteria used = TournamentGame2.playHistory.getCriteria(currentCharacter, currentCampaign, i);
					options.removeValue(used, true);
				}
			}
			// If every option was removed, the full list is restored so the random pick always has
			// a candidate.
			if (options.size == 0)
			{
				options = criteriaFor(currentCampaign);
			}	
			criteria = options.get(Game.random.nextInt(options.size));
			TournamentGame2.playHistory.setCriteria(currentCharacter, currentCampaign, round, criteria);
		}
		currentCriteria = criteria;
		return currentCriteria;
	}

	public static DaredogsLevel.EndCriteria getCurrentCriteria() { return currentCriteria; }
	
	public static void setCampaign(Campaign campaign) 
	{
		currentCampaign = campaign;
	}
	
	public static void setLevelIndex(int difficulty) 
	{
		levelIndex = difficulty;
	}
	
	public static void setRound(int position) { round = position;}

	/**
	 * A new array is built on each call, so removals in chooseCriteria never change later lists;
	 * each listed campaign offers four modes.
	 */
	private static Array<DaredogsLevel.EndCriteria> criteriaFor(Campaign campaign)	
	{
		Array<DaredogsLevel.EndCriteria> allCriteria = new Array<DaredogsLevel.EndCriteria>();
		switch(currentCampaign)
		{
			case secondWind:
				allCriteria.add(DaredogsLevel.EndCriteria.DOGFIGHT);
				allCriteria.add(DaredogsLevel.EndCriteria.RACE);
				allCriteria.add(DaredogsLevel.EndCriteria.SHEEPABDUCTION);
				allCriteria.add(DaredogsLevel.EndCriteria.PIRATESREVENGE);
			break;
			case takeoff:
				allCriteria.add(DaredogsLevel.EndCriteria.DOGFIGHT);
				allCriteria.add(DaredogsLevel.EndCriteria.RACE);
				allCriteria.add(DaredogsLevel.EndCriteria.CTF);
				allCriteria.add(DaredogsLevel.EndCriteria.HINDENHEIST);
			break;
		}
		return allCriteria;
	}
	
	/**
	 * The default weapon is stored per end criteria, so each mode remembers its own.
	 */
	public static void setDefaultWeapon(ItemCard card)
	{
		TournamentGame2.saveGame.setDefaultWeapon(card, currentCriteria);
	}
	
	public static ItemCard getDefaultWeapon()
	{
		return TournamentGame2.saveGame.getDefaultWeapon(currentCriteria);
	}
	
	/**
	 * Set by PlayScreen.onEnter to the opponent's index in the current campaign.
	 */
	private static int levelIndex;
	public static Character currentCharacter;
	/**
	 * Picks the player's character in PlayScreen.onEnter and is saved as the last played.
	 */
	public static Character lastPlayed;
	
	public static ItemCard weaponCard;
	public static ItemCard engineCard;
	public static ItemCard armorCard;
	public static ItemCard specialCard;
	
	public static DaredogsLevel.EndCriteria currentCriteria;
	
	public static Campaign currentCampaign = Campaign.takeoff;
	
	/**
	 * Round within the opponent's series; chooseCriteria and finishLevel treat 1 to 3 as the
	 * rounds.
	 */
	public static int round;
	
}
