/*
 * Persists app-wide counters and unlock flags in the encrypted file "global", and counts rating
 * prompts up to a cap of three.
 */
package fi.braretec.daredogs;

public class GlobalSettings extends EncryptedAutoSavedFile {
	
	public int iapPurchases;
	public int ronyaUnlocked;
	public int adsOff;
	public int dataSent;
	public int totalcs;
	public int csSkipped;
	public int rascalUnlocked;
	public int indieUnlocked;
	public int rated;
	
	public static GlobalSettings load() {
		GlobalSettings loaded = new GlobalSettings();
		if(exists("global"))
			loadFile("global",loaded);
		return loaded;
	}
	
	public void save() {
		save(this, "global");
	}

	/**
	 * A fresh count of 0 returns true three times, ending at 3, then false; ratedGame jumps
	 * straight to 3.
	 */
	public boolean isNotRatedAndIncr() {
		if(rated >= 3) {
			return false;
		} else {
			rated++;
			return true;
		}
		
	}
	
	public void ratedGame() {
		rated = 3;
	}
	
	public boolean userHasRated() {
		return rated >= 3;
	}


}
