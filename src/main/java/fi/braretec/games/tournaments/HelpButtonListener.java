/*
 * Click listener for the in-game help button; it opens the help animation through its screen
 * unless the screen's paused flag is set.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.screen.ClickListener;

class HelpButtonListener implements ClickListener {
  final TournamentScreen tournamentScreen;

  HelpButtonListener(TournamentScreen screen) {
    this.tournamentScreen = screen;
  }

  @Override
  public void onClick() {
    if (!this.tournamentScreen.paused)
      this.tournamentScreen.showHelp();
  }
}
