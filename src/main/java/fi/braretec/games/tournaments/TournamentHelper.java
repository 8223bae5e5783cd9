/*
 * A public class with no fields or methods.
 */
package fi.braretec.games.tournaments;

public class TournamentHelper
{
}
