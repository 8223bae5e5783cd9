/*
 * Holds player progress: counters for kills, wins and rounds per game mode, the chosen weapon
 * slots, and the unlocked weapons. It is stored through SaveStorage under the name "savegame".
 * load builds a fresh object, which already carries the starting unlocks and weapon choices, and
 * passes it to loadFile only when a save exists. unlockItemCards copies unlocked weapons into the
 * shared item inventory in TournamentGame2.levels and flushes it.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.storage.SaveStorage;
import fi.braretec.games.tournaments.items.weapons.SelectableWeaponType;
import fi.braretec.games.tournaments.screens.ItemCard;

public class SaveData extends SaveStorage {
	public int kills = 0;
	public int deaths = 0;
	public int raceWins = 0;
	public int heistWins = 0;
	public int dogfightWins = 0;
	public int ctfWins = 0;
	public int bossKills = 0;
	public int raceRounds = 0;
	public int totalTime = 0;
	public int tutorialsDone = 0;
	public int sheepSaved = 0;
	public int heistRounds = 0;
	public int dogfightRounds = 0;
	public int ctfRounds = 0;
	public int bossRounds = 0;
	/**
	 * Bit flags indexed by SelectableWeaponType ordinal: bit n of the low word marks ordinal n for
	 * n below 32.
	 */
	public int unlockedWeaponsLow = 0;
	public int unlockedWeaponsHigh = 0;
	public int piratesRounds = 0;
	/**
	 * The weapon slots hold SelectableWeaponType ordinals, not enum values.
	 */
	public int primaryWeapon;
	public int secondaryWeapon;
	public int tertiaryWeapon;
	public int defaultWeapon;
	public int lifetimeWins;
	
	public static SaveData load() {
		SaveData loadder = new SaveData();
		// Without a save file, the caller gets the constructor's defaults.
		if (exists("savegame")) {
			loadFile("savegame", loadder);
		}
		return loadder;
	}
	
	/**
	 * Unlocks seven starting weapons by ordinal, then fills the four weapon slots, with FistGun as
	 * both primary and default.
	 */
	public SaveData() {
		//First weapon unlocks
		unlockWeapon(SelectableWeaponType.Bone.ordinal());
		unlockWeapon(SelectableWeaponType.FistGun.ordinal());
		unlockWeapon(SelectableWeaponType.ParachuteGun.ordinal());
		unlockWeapon(SelectableWeaponType.IndiesAxe.ordinal());
		unlockWeapon(SelectableWeaponType.Whiskey.ordinal());
		unlockWeapon(SelectableWeaponType.DualPistols.ordinal());
		unlockWeapon(SelectableWeaponType.MachineGun.ordinal());
		
		// choose default weapons
		primaryWeapon =  SelectableWeaponType.FistGun.ordinal();
		secondaryWeapon =  SelectableWeaponType.ParachuteGun.ordinal();
		tertiaryWeapon =  SelectableWeaponType.MachineGun.ordinal();
		defaultWeapon =  SelectableWeaponType.FistGun.ordinal();
	}
	
	// unlocked weapons are kept as bit flags split over two ints
	public void unlockWeapon(int ordinal) {
		// For ordinal 3 the low word gains 8. Java keeps only the low five bits of an int shift
		// distance, so ordinal 33 sets bit 1 of the high word.
		if (ordinal < 32) {
			unlockedWeaponsLow |= 1 << ordinal; 			
		} else {
			unlockedWeaponsHigh |= 1 << ordinal; 
		}
	}

	public boolean isWeaponUnlocked(int ordinal) {
		if (ordinal < 32) {
			// The unsigned shift followed by & 1 isolates one bit; the high word uses the same
			// five-bit shift masking as unlockWeapon.
			return ((unlockedWeaponsLow >>> ordinal) & 1) == 1;
		} else {
			return ((unlockedWeaponsHigh >>> ordinal) & 1) == 1;
		}
	}

	public void saveGame() {
		// Writes under the same name that load checks for.
		save(this, "savegame");
	}

	public void unlockItemCards() {
		// Creates the shared inventory on first use, which also grants its three starting cards.
		if (TournamentGame2.levels == null) {
			TournamentGame2.levels = new ItemInventory();
		}
		// Each check maps a weapon ordinal to the item card of the same name. addItem skips cards
		// already present, so calling this repeatedly adds nothing twice.
		if (this.isWeaponUnlocked(SelectableWeaponType.ActionShotgun.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.ActionShotgun);
		if (this.isWeaponUnlocked(SelectableWeaponType.SawedOffShotgun.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.SawedOffShotgun);
		if (this.isWeaponUnlocked(SelectableWeaponType.AntiAirGun.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.AntiAirGun);
		if (this.isWeaponUnlocked(SelectableWeaponType.PlasmaGun.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.PlasmaGun);
		if (this.isWeaponUnlocked(SelectableWeaponType.Engine1.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.Engine1);
		if (this.isWeaponUnlocked(SelectableWeaponType.Engine2.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.Engine2);
		if (this.isWeaponUnlocked(SelectableWeaponType.Engine3.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.Engine3);
		if (this.isWeaponUnlocked(SelectableWeaponType.Armor1.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.Armor1);
		if (this.isWeaponUnlocked(SelectableWeaponType.Armor2.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.Armor2);
		if (this.isWeaponUnlocked(SelectableWeaponType.Armor3.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.Armor3);
		
		if (this.isWeaponUnlocked(SelectableWeaponType.FreezeGun.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.FreezeGun);
		if (this.isWeaponUnlocked(SelectableWeaponType.WhackHammer.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.WhackHammer);
		if (this.isWeaponUnlocked(SelectableWeaponType.TennisBallCannon.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.TennisBallCannon);
		if (this.isWeaponUnlocked(SelectableWeaponType.Autogun.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.Autogun);
		
		if (this.isWeaponUnlocked(SelectableWeaponType.GrenadeLauncher.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.GrenadeLauncher);
		if (this.isWeaponUnlocked(SelectableWeaponType.KettleBell.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.KettleBell);
		if (this.isWeaponUnlocked(SelectableWeaponType.Missile.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.Missile);
		if (this.isWeaponUnlocked(SelectableWeaponType.TrailingBomb.ordinal()))
			TournamentGame2.levels.addItem(ItemCard.TrailingBomb);
		
		// Without this flush the added cards stay in memory only.
		TournamentGame2.levels.flush();
	}
}
