/*
 * Each constant's ordinal comes from declaration order, so inserting or reordering constants
 * changes ordinal() and the indexes into values(). Besides weapons, the list has engines, armor
 * levels and BuyGold.
 */
package fi.braretec.games.tournaments.items.weapons;

/**
 * All the weapons, including thrusters and other special rewards.
 */
public enum SelectableWeaponType {
    Engine1,
    Engine2,
    Engine3,
    ActionShotgun,
    FistGun,
    ParachuteGun,
    Bone,
    DualPistols,
    FreezeGun,
    GrenadeLauncher,
    IndiesAxe,
    Missile,
    SawedOffShotgun,
    Whiskey,
    TrailingBomb,
    WhackHammer,
    PlasmaGun,
    Autogun,
    TennisBallCannon,
    MachineGun,
    AntiAirGun,
    KettleBell,
    Armor1,
    Armor2,
    Armor3,
    BuyGold
}
