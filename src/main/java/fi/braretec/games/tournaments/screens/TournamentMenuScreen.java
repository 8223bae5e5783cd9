/*
 * A screen stack for the tournament menu that starts with the character select and menu screens.
 * When "shop" or "backFromShop" is pending, it adds or removes the shop screen before the base
 * class shows the next screen. hideBackgrounds hides every BackgroundType.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ScreenStack;

public class TournamentMenuScreen extends ScreenStack {

	public TournamentMenuScreen() {
		addScreen(new CharacterSelectScreen());
		addScreen(new MenuScreen());
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onStop() {
	}

	@Override
	protected void hideBackgrounds() {
		for (BackgroundType type : BackgroundType.values()) {
			type.hide();
		}
	}

	@Override
	protected void onReset() {
	}

	@Override
	protected void showNextScreen() {
		if (pendingScreen != null) {
			// A local copy keeps the original request for both checks after pendingScreen is
			// changed. "backFromShop" becomes GO_BACK_STATE for the base class to act on, and
			// "shop" is cleared once the shop is shown.
			String pending = pendingScreen;
			if (pending.equals("backFromShop")) {
				removeScreen(ShopScreen.getInstance());
				ShopScreen.getInstance().hide();
				pendingScreen = GO_BACK_STATE;
			}
			if (pending.equals("shop")) {
				addScreen(ShopScreen.getInstance());
				ShopScreen.getInstance().show();
				pendingScreen = null;

			}
		}

		super.showNextScreen();
	}

	@Override
	public void onBack() {
	}
}
