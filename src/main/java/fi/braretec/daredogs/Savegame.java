/*
 * Keeps the player's lasting progress in packed int fields and saves or loads it under the name
 * "savegame" through the inherited helpers. round1 to round3 each hold one byte per campaign at
 * bit ordinal*8: bit 0 is won, bit 1 is perfect, and bits 2-4 hold the mode played as ordinal+1.
 * currentCampaignRound holds a two-bit round counter at the same offset, level holds five bits per
 * campaign, and items1/items2 are purchase bitsets. Most methods read
 * GameProgression.currentCampaign, so it must be set before they are called.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.GameProgression.Campaign;
import fi.braretec.daredogs.SelectableWeapons.SelectableWeaponType;
import fi.braretec.daredogs.levels.DaredogsLevel.EndCriteria;

/**<p> Saves game </p> */

public class Savegame extends EncryptedAutoSavedFile{
	public int level = 0, gold = 0, currentCampaignRound = 0;
	public int ctfsPlayed = 0,  racesPlayed = 0, heistsPlayed = 0, fightsPlayed = 0, tutorialPlayed = 0;
	
	public int round1 = 0, round2 = 0, round3 = 0, goldCollectedInLevel = 0,  items1 = 0, items2 = 0;
	public int ctfWeapon, raceWeapon, dogFightWeapon, hindenWeapon;
	//1 bit for perfect round in right campaign, also encode what game types were played. Summary of each campaign saved for each round

	public Savegame(){
		// A new save already owns these seven weapons and has a default weapon for each mode.
		boughtItem(SelectableWeaponType.Bone.ordinal());
		boughtItem(SelectableWeaponType.FistGun.ordinal());
		boughtItem(SelectableWeaponType.ParachuteGun.ordinal());
		boughtItem(SelectableWeaponType.IndiesAxe.ordinal());
		boughtItem(SelectableWeaponType.Whiskey.ordinal());
		boughtItem(SelectableWeaponType.DualPistols.ordinal());
		boughtItem(SelectableWeaponType.MachineGun.ordinal());
		ctfWeapon = SelectableWeaponType.FistGun.ordinal();
		raceWeapon = SelectableWeaponType.ParachuteGun.ordinal();
		dogFightWeapon = SelectableWeaponType.MachineGun.ordinal();
		hindenWeapon = SelectableWeaponType.FistGun.ordinal();
		 
	}
	
	public boolean playerWonRound(int roundNum){
		boolean playerWon = false;
		// Bit 0 of the campaign's byte is the win flag. Round numbers outside 1-3 return false.
		int read = GameProgression.currentCampaign.ordinal()*8;
		switch(roundNum){
		
		case 1 : playerWon = (round1 >>> read & 1) == 1;
			break;
		case 2 : playerWon = (round2 >>> read & 1) == 1;
		break;
		case 3 : playerWon = (round3 >>> read & 1) == 1;
		break;
	default : break;
	
		}
		return playerWon;
	}
	
	public void setRound(boolean winner){
		//set part from 1 to winner, 0 = loser
		int write = GameProgression.currentCampaign.ordinal()*8;

		// The round comes from getCurrentRound, so nothing is written when that returns 0, which
		// happens after round 3.
		switch(getCurrentRound()){
		case 1 : if(winner){
			round1 |= (1 << write);
		}else {
			round1 &= ~(1 << write);
		}
			break;
		case 2 : if(winner){
			round2 |= (1 << write);
		}else {
			round2 &= ~(1 << write);
		}
		break;
		case 3 : if(winner){
			round3 |= (1 << write);
		}else {
			round3 &= ~(1 << write);
		}
		break;
	default : break;
	
		}
	}
	
	public void setPerfectRound(boolean perfect){
		//index in round from 0 to 7
		int write = GameProgression.currentCampaign.ordinal()*8 +1;

		switch(getCurrentRound()){
		case 1 : if(perfect){
			round1 |= (1 << write);
		}else {
			round1 &= ~(1 << write);
		}
			break;
		case 2 : if(perfect){
			round2 |= (1 << write);
		}else {
			round2 &= ~(1 << write);
		}
		break;
		case 3 : if(perfect){
			round3 |= (1 << write);
		}else {
			round3 &= ~(1 << write);
		}
		break;
	default : break;
	
		}
	}
	
	public boolean getPerfectRound(int gameRoundNr){
		boolean read = false;
		int shift = (GameProgression.currentCampaign.ordinal() * 8) + 1;
		switch(gameRoundNr){
		case 1: read = (round1 >>> shift & 1) == 1;
			
			break;
		case 2 :read = (round2 >>> shift & 1) == 1;
			break;
		case 3 :read = (round3 >>> shift & 1) == 1;
			break;
		default : break;
		
		}
	return read;
	}
	
	
	public static Savegame load(){
		// loadFile is given an instance that already holds the constructor's defaults.
		Savegame sav = new Savegame();
		loadFile("savegame", sav);
		return sav;
	}
	
	public void save(){
		save(this, "savegame");
	}
	
	public void boughtItem(int item){
		//item numbers from 0 to 63
		if(item < 32){
			// Java masks int shift counts to five bits, so item 33 shifts by 1 and sets items2 bit
			// 1. Item numbers must stay within 0-63.
			items1 |= (1<<item);
		}else {
			items2 |= (1<<(item));
		}
	}
	
	public boolean itemIsBought(int item){
		//item numbers from 0 to 63
		boolean bought = false;
		if(item < 32){
			bought = ((items1 >>> (item)) & 1) == 1;
		}else {
			bought = ((items2 >>> (item)) & 1) == 1;
		}
		return bought;
	}
	
	public int getLevel(Campaign camp){
		int lev = -1;
		switch(camp){
		case takeoff:
			// Five bits per campaign: takeoff uses bits 0-4, secondWind 5-9, wittyWiskers 10-14
			// and jetwindTurmoil 15-19. Any other campaign returns -1.
			lev = level & 0x1f;
			break;
		case secondWind:
			lev = (level & 0x3e0) >>> 5;
			break;
		case wittyWiskers:
			lev = (level & 0x7c00) >>> 10;
			break;
		case jetwindTurmoil:
			lev = (level & 0xf8000) >>> 15;
			break;
			default: break;
		}
		return lev;
	}
	
	public void setLevel(Campaign camp, int lev){
		switch(camp){
		case takeoff:
			level &= (~(0x1f));
			// lev is ORed in without a mask, so it must be 0-31 or it spills into the next
			// campaign's bits.
			level |= lev;
			break;
		case secondWind:
			level &= ~(0x3e0);
			level |= (lev << 5);
			break;
		case wittyWiskers:
			level &= ~(0x7c00);
			level |= (lev << 10);
			break;
		case jetwindTurmoil:
			level &= ~(0xf8000);
			level |= (lev << 15);
			break;
			default: break;
		}
	}

	/**
	 * Minimum play count over CTF, race, heist and dogfight. Tutorial and boss counts are left
	 * out.
	 */
	private int findLowest() {
		int lowest = ctfsPlayed;
		if(racesPlayed < lowest){
			lowest = racesPlayed;
		}
		if(heistsPlayed <lowest){
			lowest = heistsPlayed;
		}
		if(fightsPlayed < lowest){
			lowest = fightsPlayed;
		}
		return lowest;
	}
	
	/**
	 * A mode is allowed only if it is not the mode recorded in the rounds that lastPlayedContains
	 * checks, and its count is no higher than the lowest. For example, with CTF 2, race 1, heist 1
	 * and fight 3, only race or heist qualify.
	 */
	public boolean canPlayMode(EndCriteria crit){
		boolean canPlay = false;

		if(!lastPlayedContains(crit)){
			int lowest = findLowest();
			int played = findPlayed(crit);
			if(played <= lowest){
				canPlay = true;
			}
		}
		
		return canPlay;
	}
	
	public EndCriteria getPlaydTheLeast(){
		EndCriteria[] crits = EndCriteria.values();
		EndCriteria leastEnd;
		
		class leas implements Comparable<leas>{
			int played;
			EndCriteria crit;
			
			public leas(EndCriteria crit) {
				played = findPlayed(crit);
				this.crit = crit;
			}

			@Override
			public int compareTo(leas o) {
				int comp = 0;
				if(o.played > this.played){
					comp = -1;
				}else if(o.played < this.played){
					comp = 1;
				}
				return comp;
			}
			
		}
		
		Array<leas> critsRanked = new Array<leas>(false, 10, leas.class);
		for(EndCriteria c : crits){
			// Boss fight and tutorial are excluded, so after the ascending sort items[0] is a mode
			// with the lowest count.
			if(c != EndCriteria.BOSSFIGHT && c != EndCriteria.TUTORIAL){
			critsRanked.add(new leas(c));
			}
		}
		critsRanked.sort();
		leastEnd = critsRanked.items[0].crit;
		
		return leastEnd;
	}

	
	private int findPlayed(EndCriteria crit) {
		int played = 0;
		// Modes not listed here, such as BOSSFIGHT, count as 0.
		switch(crit){
		case CTF: played = ctfsPlayed;
			break;
		case DOGFIGHT: played = fightsPlayed;
			break;
		case RACE: played = racesPlayed;
			break;
		case HINDENHEIST: played = heistsPlayed;
			break;
			case TUTORIAL: played = tutorialPlayed;
			default : break;
		}
		return played;
	}

	private boolean lastPlayedContains(EndCriteria crit) {
		boolean ret = false;
		
		// The cases fall through. Round 3 tests round2, round1 and round3; round 2 tests round1
		// and round3; round 1 tests round3 only.
		switch(getCurrentRound()){
		case 3 : ret |= playedAlready(crit, round2);
		case 2 : ret |= playedAlready(crit, round1);
		case 1 : ret |= playedAlready(crit, round3);
		break;
	default : break;
	}
		return ret;
	}
	
	private boolean playedAlready(EndCriteria crit, int playedThisRound){
		boolean played = false;
		int index = (GameProgression.currentCampaign.ordinal() * 8) +2;
		int mask = 0x7;
		
		// The mode is stored as ordinal+1, so a value of 0 means none was recorded and never
		// matches.
		if(((playedThisRound>>>index) & mask) == crit.ordinal() +1){
			played = true;
		}
		
		return played;
	}
	
	public void playedRound(EndCriteria crit){
		int ordinal = crit.ordinal()+1;
		int index = (GameProgression.currentCampaign.ordinal() * 8) +2;
		int mask = 0x7;
		
		switch(getCurrentRound()){
		
		case 1: 
			round1 &=~(mask << index);
			round1 |= (ordinal<<index);
			
		case 2 : 
			round2 &=~(mask << index);
			round2 |= (ordinal<<index);
		
		case 3: 
			round3 &=~(mask<<index);
			round3 |= (ordinal<<index);
			break;
			
		default : break;
		}
		
	}

	public int getCurrentRound() {
		int shift = (GameProgression.currentCampaign.ordinal()*8);
		// Only the low two bits survive the mask, so stored values 0, 1, 2 and 3 read as rounds 1,
		// 2, 3 and 0. Higher campaign bytes don't matter because addition carries only upward.
		return ((currentCampaignRound >>> shift) + 1) & 0x3;
	}

	public void incrRound() {
		int shift = (GameProgression.currentCampaign.ordinal()*8);
		// Writes back the current round number, which is the stored value plus one: stored 0
		// (round 1) becomes 1 (round 2), and stored 2 (round 3) becomes 3, which reads as round 0.
		int r = getCurrentRound();
		currentCampaignRound &= ~(3 << shift);
		currentCampaignRound |= (r & 0x3) << shift;
	}

	public void resetCampaignRound() {
		int shift = (GameProgression.currentCampaign.ordinal()*8);
		// Clearing the two bits puts this campaign back on round 1.
		currentCampaignRound &= ~(3 << shift);
	}
	
}
