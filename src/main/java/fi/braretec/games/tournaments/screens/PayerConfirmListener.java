/*
 * Click handler for the selected character's panel: on its first click while the screen is active
 * and no next opponent opens, it disposes both panels, queues the other actors to leave, shows the
 * rival row header and moves the selected card to y 250.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.Display;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.games.tournaments.GameSounds;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.TournamentState;

import java.util.ArrayList;

class PayerConfirmListener implements fi.braretec.framework.screen.ClickListener {
	final OpponentSelectScreen screen;
	private boolean consumed;
	
	PayerConfirmListener(OpponentSelectScreen screen) {
		this.screen = screen;
		consumed = false;
	}

	@Override
	public void onClick() {
		boolean available = TournamentGame2.saveGame.openNextOpponent(TournamentState.currentCampaign);
		if(screen.active && !consumed && !available) {
			// Makes this listener act once; showPayerSelection creates a new one each time.
			consumed = true;
			GameSounds.buttonClick.play();
			screen.actors.removeValue(screen.payerPanel, true);
			// Display.width - 650 + 650 is Display.width, the start x for the next opponent panel.
			CharacterSelectScreen.opponentX = Display.width - 650 + 650;
			screen.payerPanel.dispose();
			screen.moveCardsToAnimating();
			// The opponent panel is still in actors when the others are queued, the reverse of
			// OpponentConfirmListener's order.
			screen.actors.removeValue(screen.opponentPanel, true);
			screen.opponentPanel.dispose();
			screen.addPayerHeader();
			CharacterMoveScreen m = new CharacterMoveScreen(screen.game.selectedCharacter,
					screen.payerPanel.posX, screen.payerPanel.posY, screen.payerPanel.scale, 250);
			screen.actors.add(m);
			if(screen.animating == null) {
				screen.animating = new ArrayList<SceneObject>(10);
			}
			screen.animating.add(m);
			screen.actors.sort();
		}
	}

}
