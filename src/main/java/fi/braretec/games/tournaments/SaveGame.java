/*
 * Holds the persisted save state as fields that SaveStorage writes and reads under the name
 * "save", with short-named fields grouped per campaign and per end criterion. load starts from the
 * constructor's defaults and overwrites them from the file when one exists, then copies the stored
 * item cards into TournamentState. save copies the cards back from TournamentState before writing.
 * Enum values are stored as their names and parsed back with fallbacks such as Ace or MachineGun.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.storage.SaveStorage;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.games.tournaments.screens.ItemCard;
import fi.braretec.utils.Currency;

public class SaveGame extends SaveStorage
{
	//values for save
	public int ad;
	public int slide;

	public int ra;
	public int ro;
	public int in;

	public String lastT;
	public String lastS;
	/**
	 * ot and os are per-campaign flags: incrementLevel sets them to 1, setOpponentOpened clears
	 * them to 0, and openNextOpponent reports whether they are 1.
	 */
	public int ot;
	public int os;
	/**
	 * st and ss flag whether a stored score is shown for takeoff or secondWind; the scores
	 * themselves sit in the private et and es.
	 */
	public int st;
	public int ss;
	/**
	 * Each is set to 1 by firstTimePlaying the first time its matching criterion is asked about.
	 */
	public int ff;
	public int fr;
	public int fctf;
	public int fh;

	public String e;
	public String a;
	public String s;

	/**
	 * Default weapon names per end criterion, written by setDefaultWeapon and parsed by
	 * getDefaultWeapon.
	 */
	private String wd;
	private String wr;
	private String wctf;
	private String wh;
	private String ws;
	private String wp;

	/**
	 * Level counters for takeoff and secondWind, read by getLevel and raised by incrementLevel.
	 */
	public int ct;
	public int cs;
	public int d1;
	public int d2;

	private int et;
	private int es;

	public SaveGame()
	{
		// SHEEPABDUCTION gets no default here, so its field stays null and getDefaultWeapon falls
		// back to MachineGun for it.
		setDefaultWeapon(ItemCard.FistGun, DaredogsLevel.EndCriteria.CTF);
		setDefaultWeapon(ItemCard.FistGun, DaredogsLevel.EndCriteria.PIRATESREVENGE);
		setDefaultWeapon(ItemCard.FistGun, DaredogsLevel.EndCriteria.HINDENHEIST);
		setDefaultWeapon(ItemCard.MachineGun, DaredogsLevel.EndCriteria.DOGFIGHT);
		setDefaultWeapon(ItemCard.ParachuteGun, DaredogsLevel.EndCriteria.RACE);

		e=ItemCard.NullCard.toString();
		a=ItemCard.NullCard.toString();
		s=ItemCard.NullCard.toString();

		lastT=Character.Ace.toString();
		lastS=Character.Ace.toString();
		
		Currency index = Currency.fromValue(0);
		
		d1=index.amount;
		d2=index.exponent;
		
		in=0;
		ra=0;
		ro=0;
		


	}

	

	public static SaveGame load()
	{
		SaveGame s=new SaveGame();

		// Without a file, the constructor defaults are returned unchanged; with one, loadFile
		// fills this same instance.
		if(SaveStorage.exists("save"))
		{
			SaveStorage.loadFile("save", s);
		}

		// Any failure while parsing a card name resets all four cards, the weapon card included,
		// to NullCard.
		try
		{
			TournamentState.engineCard=ItemCard.valueOf(s.e);
			TournamentState.armorCard=ItemCard.valueOf(s.a);
			TournamentState.specialCard=ItemCard.valueOf(s.s);
		}
		catch(Exception e)
		{
			TournamentState.weaponCard=ItemCard.NullCard;
			TournamentState.engineCard=ItemCard.NullCard;
			TournamentState.armorCard=ItemCard.NullCard;
			TournamentState.specialCard=ItemCard.NullCard;
		}

		return s;
	}

	/**
	 * d1 and d2 come from the Currency value of the stored death count.
	 */
	public void convert(SaveData storage)
	{
		Currency index = Currency.fromValue(storage.deaths);
		
		d1=index.amount;
		d2=index.exponent;
		storage.unlockItemCards();
	}

	public Character getLastPlayedChar(Campaign campaign)
	{
		Character last;
		// Only takeoff uses lastT; every other campaign reads and writes lastS.
		if(campaign==Campaign.takeoff)
		{
			last=valueOf(lastT);
		}
		else
		{
			last=valueOf(lastS);
		}

		return last;
	}

	public int getLevel(Campaign level)
	{
		int result;

		switch(level)
		{
		case takeoff:
			result=ct;
			break;
		case secondWind:
			result=cs;
			break;
		default:
			result=0;
		}

		return result;
	}

	public void incrementLevel(Campaign level)
	{
		switch(level)
		{
		case takeoff:
			ct++;
			ot=1;
			break;
		case secondWind:
			cs++;
			os=1;
			break;
		default:
		}

	}

	public boolean openNextOpponent(Campaign level)
	{
		boolean result=true;
		switch(level)
		{
		case takeoff:
			result=ot==1;
			break;
		case secondWind:
			result=os==1;
			break;
		default:
			result=false;
		}
		return result;
	}


	public void save()
	{
		e=TournamentState.engineCard.toString();
		a=TournamentState.armorCard.toString();
		s=TournamentState.specialCard.toString();

		SaveStorage.save(this, "save");
	}

	public void setLastPlayed(Character theChar, Campaign campaign)
	{
		if(campaign==Campaign.takeoff)
		{
			lastT=theChar.toString();
		}
		else
		{
			lastS=theChar.toString();
		}
	}

	public void setOpponentOpened(Campaign level)
	{
		switch(level)
		{
		case takeoff:
			ot=0;
			break;
		case secondWind:
			os=0;
			break;
		default:
		}
	}


	private Character valueOf(String type)
	{
		Character result;
		try
		{
			result=Character.valueOf(type);
		}
		catch(IllegalArgumentException ea)
		{
			// An unrecognized name falls back to Ace, the same character the constructor stores by
			// default.
			result=Character.Ace;
		}
		return result;
	}

	public boolean getShowScore(Campaign campaign)
	{
		boolean result;
		switch(campaign)
		{
		case takeoff:
			result=st==1;
			break;
		case secondWind:
			result=ss==1;
			break;
		default:
			result=false;
		}

		return result;
	}
	
	public int getShowScoreForOpponent(Campaign campaign)
	{
		switch(campaign)
		{
		case takeoff:
			return et;
		case secondWind:
			return es;
		default:
			return 0;
		}
	}

	/**
	 * Setting a score also raises the show flag; clearShowScore lowers the flag but keeps the
	 * stored score.
	 */
	public void setShowScore(Campaign campaign, int score)
	{
		switch(campaign)
		{
		case takeoff:
			st=1;
			et=score;
			break;
		case secondWind:
			ss=1;
			es=score;
			break;
		default:
		}
	}

	public void clearShowScore(Campaign campaign)
	{
		switch(campaign)
		{
		case takeoff:
			st=0;
			break;
		case secondWind:
			ss=0;
			break;
		default:
		}
	}

	public void setDefaultWeapon(ItemCard weapon, DaredogsLevel.EndCriteria  criteria)
	{
		switch(criteria)
		{
		case DOGFIGHT:
			wd=weapon.toString();
			break;
		case RACE:
			wr=weapon.toString();
			break;
		case CTF:
			wctf=weapon.toString();
			break;
		case HINDENHEIST:
			wh=weapon.toString();
			break;
		case SHEEPABDUCTION:
			ws=weapon.toString();
			break;
		case PIRATESREVENGE:
			wp=weapon.toString();
			break;
		}
	}






	public ItemCard getDefaultWeapon(DaredogsLevel.EndCriteria  criteria)
	{


		String weapon="";
		switch(criteria)
		{
		case DOGFIGHT:
			weapon=wd;
			break;
		case RACE:
			weapon=wr;
			break;
		case CTF:
			weapon=wctf;
			break;
		case HINDENHEIST:
			weapon=wh;
			break;
		case SHEEPABDUCTION:
			weapon=ws;
			break;
		case PIRATESREVENGE:
			weapon=wp;
			break;
		}

		ItemCard result;

		// An unset name (null) or text that names no ItemCard lands in the catch and yields
		// MachineGun.
		try
		{
			result = ItemCard.valueOf(weapon);
		}
		catch(Exception ea)
		{
			result = ItemCard.MachineGun;
		}

		return result;
	}


	public boolean firstTimePlaying(DaredogsLevel.EndCriteria criteria)
	{
		// The first call for a criterion returns true and flips its flag, so a second call for
		// DOGFIGHT returns false. SHEEPABDUCTION and PIRATESREVENGE have no flag and always return
		// false.
		switch(criteria)
		{
		case DOGFIGHT:
			if(ff==0)
			{
				ff=1;
				return true;
			}
			break;
		case RACE:
			if(fr==0)
			{
				fr=1;
				return true;
			}
			break;
		case CTF:
			if(fctf==0)
			{
				fctf=1;
				return true;
			}
			break;
		case HINDENHEIST:
			if(fh==0)
			{
				fh=1;
				return true;
			}
			break;
		}
		return false;
	}



}
