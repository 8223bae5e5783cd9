/*
 * Chooses which looping cloud animation Background.setType loads, one asset per constant.
 */
package fi.braretec.games.tournaments.levels;

public enum BackgroundType {
    DAY, EVENING, NIGHT
}
