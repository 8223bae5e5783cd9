/*
 * Stores progress per character and per campaign in a preferences tree loaded under the name
 * "opponents". Each character gets a child node and each campaign a grandchild. Values sit under
 * short keys: "l" for the level, "b" for cleared, "best" for the score, "r" plus round for results
 * and "g" plus round for end criteria. Every accessor goes through getCharacterNode and
 * getCampaignNode, which create missing nodes, so reads can also grow the tree. Changes persist
 * only when save is called.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.storage.Preferences2;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.utils.PrefsNode;

public class PlayHistory
{
	/**
	 * Loaded once when the object is built; all getters and setters work on this in-memory tree
	 * until save writes it back.
	 */
	final PrefsNode opponents=Preferences2.load("opponents");

	public void incrementPlays(Character theChar, Campaign level)
	{
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(theChar), level);
		// A missing level counts as 1, so the first increment stores 2.
		campaignNode.put("l", campaignNode.getInt("l", 1)+1);
	}

	public boolean isCleared(Character c, Campaign campaign)
	{	
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(c), campaign);

		return campaignNode.getBoolean("b", false);
	}

	public int getBestScore(Character c, Campaign campaign)
	{
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(c), campaign);
		return campaignNode.getInt("best", 0);
	}

	private PrefsNode getCampaignNode(PrefsNode charNode, Campaign level)
	{
		String name=level.toString();

		PrefsNode campaignNode=null;

		// getChild is tried only when the node has children. Otherwise, or when no child matches,
		// a new child named after the campaign's string is added and returned.
		if(charNode.hasChildren())
		campaignNode=charNode.getChild(name);

		if(campaignNode==null)
		{
			campaignNode=charNode.addChild(name);		
		}

		return campaignNode;
	}

	public int getLevel(Character theChar, Campaign level)
	{	
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(theChar), level);

		return campaignNode.getInt("l", 1);
	}

	private PrefsNode getCharacterNode(Character theChar)
	{	
		String name=theChar.toString();

		PrefsNode charNode=null;

		if(opponents.hasChildren())
		charNode=opponents.getChild(name);

		if(charNode==null)
		{
			charNode=opponents.addChild(name);		
		}

		return charNode;
	}

	public Result getResult(int round, Character theChar, Campaign level)
	{
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(theChar), level);

		return parseResult(campaignNode, round);
	}

	/**
	 * Missing values, an absent key, or stored text that is not a Result name all yield NotPLayed.
	 * For example, a key "r2" holding "Draw" reads as NotPLayed.
	 */
	private Result parseResult(PrefsNode campaignNode, int round)
	{
		Result result;

		if(campaignNode.hasValues())
		{
			String value=campaignNode.getString("r"+round);


			if(value==null)
			{
				result=Result.NotPLayed;
			}
			else
			{
				try
				{
					result=Result.valueOf(value);
				}
				catch(IllegalArgumentException ea)
				{
					result=Result.NotPLayed;
				}
			}
		}
		else
		{
			result=Result.NotPLayed;
		}
		return result;	
	}

	public int countWins(Character theChar, Campaign level)
	{
		int wins=0;
		// Rounds are numbered 1 to 3; with rounds 1 and 3 Won and round 2 Lost, the count is 2.
		for(int i=1; i<4; i++)
		{
			if(getResult(i,theChar, level)==Result.Won)
			{
				wins++;
			}
		}

		return wins;
	}

	public boolean allPlayed(Character theChar, Campaign level)
	{

		return
				getResult(1, theChar, level)!=Result.NotPLayed
				&& getResult(2, theChar, level)!=Result.NotPLayed
				&& getResult(3, theChar, level)!=Result.NotPLayed;
	}

	public void resetProgress(Character theChar, Campaign level)
	{
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(theChar), level);
		// Level goes back to 1 and all three rounds to NotPLayed; the cleared flag, best score and
		// end criteria are left untouched.
		campaignNode.put("l", Integer.toString(1));
		campaignNode.put("r1", Result.NotPLayed.toString());
		campaignNode.put("r2", Result.NotPLayed.toString());
		campaignNode.put("r3", Result.NotPLayed.toString());

	}

	public void save()
	{
		Preferences2.save("opponents", opponents);
	}

	public void markCleared(Character theChar, Campaign level)
	{	
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(theChar), level);
		campaignNode.put("b", "true");
	}

	public void setBestScore(Character theChar, Campaign level, int value)
	{
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(theChar), level);
		campaignNode.put("best", Integer.toString(value));
	}

	public void setResult(int round, Character theChar, Campaign level, Result result)
	{
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(theChar), level);
		storeResult(campaignNode, round, result);
	}

	private void storeResult(PrefsNode campaignNode, int round, Result result)
	{
		campaignNode.put("r"+round, result.toString());	
	}

	public DaredogsLevel.EndCriteria getCriteria(Character theChar, Campaign level, int round)
	{
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(theChar), level);


		DaredogsLevel.EndCriteria result=null;

		// Returns null when nothing is stored for the round or the text does not name an
		// EndCriteria, so callers must handle null.
		if(campaignNode.hasValues())
		{
			String value=campaignNode.getString("g"+round);

			if(value!=null)
			{
				try
				{
					result=DaredogsLevel.EndCriteria.valueOf(value);
				}
				catch(IllegalArgumentException ea){}
			}
		}
		return result;
	}

	public void setCriteria(Character theChar, Campaign level, int round, DaredogsLevel.EndCriteria value)
	{
		PrefsNode campaignNode=getCampaignNode(getCharacterNode(theChar), level);

		campaignNode.put("g"+round, value.toString());
	}

	public enum Result 
	{
		Won,
		Lost,
		NotPLayed

	}
}
