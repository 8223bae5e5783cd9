/*
 * After waitTime seconds counted down by TimedAction, has the owner's renderer add the next
 * opponent card.
 */
package fi.braretec.games.tournaments.screens;

class DelayedAction extends TimedAction {
	final CharacterSelectScreen owner;

	DelayedAction(CharacterSelectScreen owner, float waitTime) {
		super(waitTime);
		this.owner = owner;
	}

	@Override
	public void activate() {
		this.owner.characterRenderer.addNextOpponentCard();
	}
}
