package fi.braretec.games.tournaments.levels.gamemodes;

/**
 * The two item kinds. Respawn picks either with equal chance.
 */
enum DogFightPlatformItem$TypeOfItem
{
	wrench, skull
}
