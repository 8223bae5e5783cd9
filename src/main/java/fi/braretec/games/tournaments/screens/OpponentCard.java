/*
 * Moving character card that also carries the next opponent card, enabling it when built;
 * OpponentOpenAction later calls returnOpponent, and OpponentSelectScreen's update calls
 * releaseHighlight when the move ends.
 */
package fi.braretec.games.tournaments.screens;

class OpponentCard extends CharacterMoveScreen {
	
	private final CharacterCard opponent;
	
	public OpponentCard(CharacterCard original, float xStart, float yStart, float scale, float yTarget, CharacterCard opponent) {
		super(original, xStart, yStart, scale, yTarget);
		this.opponent = opponent;
		// A null opponent, used when the row has no next card, turns both methods into no-ops.
		if(opponent != null) {
			opponent.setEnabled(true);
		}
	}
	
	public void returnOpponent() {
		if(opponent != null) {
			CharacterSelectScreen.cursorX = -150;
			CharacterSelectScreen.cursorY = 210;
			CharacterSelectScreen.instance.drawSelected(opponent);
			opponent.setEnabled(false);
		}
	}
	
	public void releaseHighlight() {
		if(opponent != null) {
			opponent.setSelected(false);
		}
	}
}
