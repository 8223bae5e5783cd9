package fi.braretec.games.tournaments;

/**
 * Stored by constant name, so renaming a constant turns existing saves into NotPLayed.
 */
public enum PlayHistory$Result 
{
	Won,
	Lost,
	NotPLayed

}
