/*
 * Phases of the UFO, each ended by its state timer.
 */
package fi.braretec.games.tournaments.entities;

enum UFOState {
ENTER,HOVER,BEAM,FLEE,HIDING,ABDUCT
}
