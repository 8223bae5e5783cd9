package fi.braretec.games.tournaments.levels;

/**
 * Selects the map and game mode. TUTORIAL has no case in createGameMode.
 */
public enum DaredogsLevel$EndCriteria {
    DOGFIGHT,
    RACE,
    CTF,
    HINDENHEIST,
    BOSSFIGHT,
    TUTORIAL,
    SHEEPABDUCTION,
    PIRATESREVENGE
}
