/*
 * Click listener for the pause button. Unless the screen is already paused, it pushes a centred
 * confirmation popup titled "Game paused" with call id 3 and freezes play.
 * TournamentScreen.onResume clears the freeze when the popup returns.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.Display;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.screens.ConfirmPopup;

class PauseButtonListener implements ClickListener {
  PauseButtonListener(TournamentScreen screen) { this.tournamentScreen = screen; }
  final TournamentScreen tournamentScreen;

  @Override
  public void onClick() {
    if (!this.tournamentScreen.paused) {
      ConfirmPopup confirmPopup = new ConfirmPopup();
      confirmPopup.setCenter(Display.centerX, Display.centerY);
      this.tournamentScreen.pushScreen("Game paused", 3, confirmPopup);
      PlayScreen.frozen = true;
    }
  }
}
