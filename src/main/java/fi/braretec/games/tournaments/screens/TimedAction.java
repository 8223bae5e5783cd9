/*
 * Counts seconds down from the given time. getHeight returns the remaining time, which drops below
 * zero once it has run out.
 */
package fi.braretec.games.tournaments.screens;

abstract class TimedAction implements Animatable {

	private float time;

	public TimedAction(float time) {
		this.time = time;
	}

	@Override
	public float getHeight() {
		return time;
	}

	@Override
	public void update(float dt) {
		time -= dt;
	}

}
