/*
 * Contract for items that are activated, updated with a time value and report a height.
 */
package fi.braretec.games.tournaments.screens;

interface Animatable {

	void activate();
	void update(float t);
	float getHeight();

}
