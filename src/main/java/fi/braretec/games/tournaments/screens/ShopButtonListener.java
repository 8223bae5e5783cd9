/*
 * Handles the shop button. It starts MenuScreen's exit with the showcase in returning mode, so the
 * screen finishes only after about one second of clamped updates, and queues "shop" as the pending
 * screen.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.tournaments.GameSounds;

class ShopButtonListener implements ClickListener {
	final MenuScreen menu;

	ShopButtonListener(MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		menu.animating = true;
		menu.delay = 2f;
		menu.background.startReturn();
		GameSounds.buttonClick.play();

		ScreenStack.pendingScreen = "shop";

	}
}
