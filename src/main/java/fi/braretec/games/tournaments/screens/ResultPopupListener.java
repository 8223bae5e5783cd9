/*
 * Handles the result popup's OK button. Each click advances the owner's slide show one step and
 * switches to the "gameMenu" state once the show reports finished. While no show is loaded, a
 * click does nothing.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

class ResultPopupListener implements ClickListener {
    final TournamentResultPopup owner;

    ResultPopupListener(TournamentResultPopup owner2) {
        this.owner = owner2;
    }

    @Override
    public void onClick() {
        // advance to the next slide
        if (owner.result != null) {
            owner.result.next();
            if (owner.result.isFinished()) {
                Game.getInstance().switchToState("gameMenu");
            }

        }
    }

}
