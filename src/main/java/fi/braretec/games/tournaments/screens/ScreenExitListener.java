/*
 * Click handler that only sets its ResultPanel's finished flag to true.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;

class ScreenExitListener implements ClickListener {
	
	final ResultPanel owner;
	
    ScreenExitListener(ResultPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.finished = true;
	}

}
