/*
 * Screen stack that hosts the main menu screen, hides every background type when it starts, and
 * caps each frame's time step.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ScreenStack;

public class MainMenuHost extends ScreenStack {
	public MainMenuHost() {
		addScreen(new MainMenuScreen());
	}
	
	@Override
	protected void onShow() {
	}
	
	@Override
	protected void onHide() {
	}

	@Override
	protected void onStart() {
		for (BackgroundType b : BackgroundType.values())
		{
			b.hide();
		}
	}

	@Override
	protected void onStop() {
		
	}

	@Override
	protected void showNextScreen() {
		super.showNextScreen();
	}

	@Override
	public void onActivated() {
	}

	
	@Override
	public void update(float deltaT) {
		// clamp the frame step
		super.update(deltaT>.016f?.016f:deltaT);
	}
}
