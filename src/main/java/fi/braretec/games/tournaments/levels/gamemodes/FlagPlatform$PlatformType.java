package fi.braretec.games.tournaments.levels.gamemodes;

/**
 * Chooses the platform sprite; FLAG and the default share one.
 */
public enum FlagPlatform$PlatformType
{
	PLAYER, ENEMY, FLAG, FIGHT
}
