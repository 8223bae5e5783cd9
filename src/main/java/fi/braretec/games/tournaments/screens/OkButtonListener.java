/*
 * Starts MenuScreen's exit animation when OK is clicked, using a delay of 2, which is already past
 * the 0.5 threshold, and plays a click.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;

class OkButtonListener implements ClickListener {
	final MenuScreen menu;

	OkButtonListener(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		menu.animating = true;
		menu.delay = 2f;
		GameSounds.buttonClick.play();
	}
}
