/*
 * Lists every card the shop can show (engines, armor, weapons, specials, planes and an empty
 * placeholder), each tagged with an ItemType and an animation key that also serves as its display
 * name. Ownership is read from and written to TournamentGame2.levels, and prices come from
 * ShopScreen, so the enum keeps no per-card state of its own. createWeapon turns a weapon card
 * into a fresh Weapon instance. getSmallCard maps a "Big" special or plane card to its small
 * counterpart. getCardsFor builds the weapon cards offered for a level's EndCriteria.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.items.weapons.ActionShotgunWeapon;
import fi.braretec.games.tournaments.items.weapons.AntiAirGunWeapon;
import fi.braretec.games.tournaments.items.weapons.AutoCannonWeapon;
import fi.braretec.games.tournaments.items.weapons.FistWeapon;
import fi.braretec.games.tournaments.items.weapons.FreezeGunWeapon;
import fi.braretec.games.tournaments.items.weapons.GrenadeLauncherWeapon;
import fi.braretec.games.tournaments.items.weapons.KettleBellWeapon;
import fi.braretec.games.tournaments.items.weapons.MachineGunWeapon;
import fi.braretec.games.tournaments.items.weapons.MissileWeapon;
import fi.braretec.games.tournaments.items.weapons.ParachuteWeapon;
import fi.braretec.games.tournaments.items.weapons.PlasmaWeapon;
import fi.braretec.games.tournaments.items.weapons.ShotgunWeapon;
import fi.braretec.games.tournaments.items.weapons.TennisBallWeapon;
import fi.braretec.games.tournaments.items.weapons.TrailingBombWeapon;
import fi.braretec.games.tournaments.items.weapons.Weapon;
import fi.braretec.games.tournaments.items.weapons.WhackHammerWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel.EndCriteria;

import java.util.ArrayList;
import java.util.List;

public enum ItemCard implements ShopItemData {
	Engine1(ItemType.ENGINE, "engine1Card"),
	Engine2(ItemType.ENGINE, "engine2Card"), Engine3(ItemType.ENGINE, "engine3Card"),

	Armor1(ItemType.ARMOR, "armor1Card"),
	Armor2(ItemType.ARMOR, "armor2Card"), Armor3(ItemType.ARMOR, "armor3Card"),

	FistGun(ItemType.WEAPON, "fistgunCard"),
	ParachuteGun(ItemType.WEAPON, "parachutegunCard"), MachineGun(ItemType.WEAPON, "machinegunCard"),
	ActionShotgun(ItemType.WEAPON, "actionShotgunCard"), GrenadeLauncher(ItemType.WEAPON, "grenadeLauncherCard"),
	SawedOffShotgun(ItemType.WEAPON, "sawedoffCard"), WhackHammer(ItemType.WEAPON, "whackHammerCard"),
	TennisBallCannon(ItemType.WEAPON, "tennisCard"), KettleBell(ItemType.WEAPON, "kettlebellCard"),
	FreezeGun(ItemType.WEAPON, "freezegunCard"), Missile(ItemType.WEAPON, "missileCard"),
	TrailingBomb(ItemType.WEAPON, "trailingbomCard"), Autogun(ItemType.WEAPON, "autogunCard"),
	AntiAirGun(ItemType.WEAPON, "AAgunCard"), PlasmaGun(ItemType.WEAPON, "plasmagunCard"),

	JuicyBoneCard(ItemType.SPECIAL, "juicyBoneCard"), JuicyBoneCardBig(ItemType.SPECIAL, "juicyBoneCardBig"),
	KissOfCharm(ItemType.SPECIAL, "kissofcharmCard"), KissOfCharmBig(ItemType.SPECIAL, "kissofcharmCardBig"),
	SpiritTotem(ItemType.SPECIAL, "spiritTotemCard"), SpiritTotemBig(ItemType.SPECIAL, "spiritTotemCardBig"),
	NitroBoost(ItemType.SPECIAL, "nitroboostCard"), NitroBoostBig(ItemType.SPECIAL, "nitroBoostCardBig"),

	AcePlane(ItemType.PLANE, "aceplane"), AcePlaneBig(ItemType.PLANE, "aceplaneBig"), IndiePlane(ItemType.PLANE, "indieplane"),
	IndiePlaneBig(ItemType.PLANE, "indieplaneBig"), RonyaPlane(ItemType.PLANE, "ronayplane"),
	RonyaPlaneBig(ItemType.PLANE, "ronyaplaneBig"), 
	RascalPlane(ItemType.PLANE, "rascalplane"), RascalPlaneBig(ItemType.PLANE, "rascalplaneBig"),
	NullCard(ItemType.NULLTYPE, "emptyCard");

	private final ItemType type;
	/**
	 * Animation key, also returned by getName, so the shop label and the card art share this
	 * single string.
	 */
	private final String animation;

	/**
	 * Only the eight Big specials and planes have explicit mappings; any other card falls through
	 * to JuicyBoneCard, so getSmallCard(AcePlane) returns JuicyBoneCard rather than AcePlane.
	 */
	public static ItemCard getSmallCard(ItemCard bigCard) {
		switch (bigCard) {
		case JuicyBoneCardBig:
			return JuicyBoneCard;
		case KissOfCharmBig:
			return KissOfCharm;
		case SpiritTotemBig:
			return SpiritTotem;
		case NitroBoostBig:
			return NitroBoost;
		case AcePlaneBig:
			return AcePlane;
		case IndiePlaneBig:
			return IndiePlane;
		case RonyaPlaneBig:
			return RonyaPlane;
		case RascalPlaneBig:
			return RascalPlane;
		default:
			return JuicyBoneCard;
		}
	}

	ItemCard(ItemType t, String animation) {
		this.type = t;
		this.animation = animation;
	}

	@Override
	public String getName() {
		return animation;
	}

	@Override
	public boolean isOwned() {
		// Ownership is looked up in the levels store on every call, so it reflects purchases made
		// through refresh without any flag on the constant.
		return TournamentGame2.levels.hasItem(this);
	}

	@Override
	public int getPrice() {
		return ShopScreen.getPrice(this);
	}

	public ItemType getType() {
		return type;
	}

	@Override
	public void refresh() {
		// Buying a card records it in the shared levels store, which is what isOwned later
		// queries.
		TournamentGame2.levels.addItem(this);
	}

	@Override
	public void reset() {
		// Only logs the card's name; nothing in the levels store is changed here.
		System.out.println("ItemCard: item sold " + this);
	}

	public static Weapon createWeapon(ItemCard c) {
		// A null card throws NullPointerException here; any non-weapon card logs an error and
		// still yields a MachineGunWeapon, so callers always receive a usable Weapon.
		if (c.type != ItemType.WEAPON) {
			System.out.println("ItemCard: Error card " + c.toString() + " not of type weapon");
			return new MachineGunWeapon();
		}
		// Each weapon constant has its own case and gets a new instance per call; some map to
		// classes with different names, such as SawedOffShotgun to ShotgunWeapon and Autogun to
		// AutoCannonWeapon.
		switch (c) {
		case FistGun:
			return new FistWeapon();
		case ParachuteGun:
			return new ParachuteWeapon();
		case MachineGun:
			return new MachineGunWeapon();
		case ActionShotgun:
			return new ActionShotgunWeapon();
		case GrenadeLauncher:
			return new GrenadeLauncherWeapon();
		case SawedOffShotgun:
			return new ShotgunWeapon();
		case WhackHammer:
			return new WhackHammerWeapon();
		case TennisBallCannon:
			return new TennisBallWeapon();
		case KettleBell:
			return new KettleBellWeapon();
		case FreezeGun:
			return new FreezeGunWeapon();
		case Missile:
			return new MissileWeapon();
		case TrailingBomb:
			return new TrailingBombWeapon();
		case Autogun:
			return new AutoCannonWeapon();
		case AntiAirGun:
			return new AntiAirGunWeapon();
		case PlasmaGun:
			return new PlasmaWeapon();
		default:
			return new MachineGunWeapon();
		}

	}


	@Override
	public String getKey() {
		// The enum constant name, such as "Armor1", which differs from the getName value
		// "armor1Card".
		return this.toString();
	}

	/**
	 * Returns a new list in helper order that may hold duplicates: CTF gives 12 entries, DOGFIGHT
	 * 9, RACE 4, and HINDENHEIST, PIRATESREVENGE and SHEEPABDUCTION 3 each. Any other criteria
	 * adds the heavy set twice plus melee, for 9 + 9 + 3 = 21 entries with every heavy weapon
	 * listed twice. The capacity of 5 is only a starting size, and a null criteria throws
	 * NullPointerException at the switch.
	 */
	public static List<ItemCard> getCardsFor(EndCriteria end) {
		ArrayList<ItemCard> cards = new ArrayList<ItemCard>(5);
		switch (end) {
		case CTF:
			addHeavyWeapons(cards);
			addMeleeWeapons(cards);
			break;
		case DOGFIGHT:
			addHeavyWeapons(cards);
			break;
		case RACE:
			addBasicGuns(cards);
			// WhackHammer is appended after the three basic guns, so a race list ends with it.
			cards.add(WhackHammer);
			break;
		case HINDENHEIST:
			addMeleeWeapons(cards);
			break;
		case PIRATESREVENGE:
			addMeleeWeapons(cards);
			break;
		case SHEEPABDUCTION:
			addMeleeWeapons(cards);
			break;
		default:
			addHeavyWeapons(cards);
			addHeavyWeapons(cards);
			addMeleeWeapons(cards);
			break;

		}
		return cards;
	}

	private static void addBasicGuns(ArrayList<ItemCard> cards) {
		cards.add(ParachuteGun);
		cards.add(FreezeGun);
		cards.add(KettleBell);
	}

	private static void addMeleeWeapons(ArrayList<ItemCard> cards) {
		cards.add(FistGun);
		cards.add(TennisBallCannon);
		cards.add(WhackHammer);
	}

	/**
	 * Appends nine weapon cards in a fixed order that sets their order in the offered list.
	 */
	private static void addHeavyWeapons(ArrayList<ItemCard> cards) {
		cards.add(MachineGun);
		cards.add(ActionShotgun);
		cards.add(SawedOffShotgun);
		cards.add(GrenadeLauncher);
		cards.add(PlasmaGun);
		cards.add(Autogun);
		cards.add(AntiAirGun);
		cards.add(TrailingBomb);
		cards.add(Missile);
	}

}
