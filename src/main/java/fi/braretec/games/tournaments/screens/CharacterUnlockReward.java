/*
 * Shows a reward title in the popup's font and, on dispose, writes the value 1 into the save-game
 * field that matches each listed character. Drawing never changes state, so the save write happens
 * only when dispose is called.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.Widget;
import fi.braretec.games.tournaments.TournamentGame2;

class CharacterUnlockReward implements Widget{
	private final Character[] characters;
	final InappPopup popup;
	private final String title;

	public CharacterUnlockReward(InappPopup popup, String title, Character...characters) {
		this.popup = popup;
		this.title = title;
		this.characters = characters;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		popup.boogalooFont.draw(batch, title, x, y);

	}

	@Override
	public void dispose() {
		for (Character c : characters)
		{
			// A character with no case here is skipped, and a duplicate in the varargs array only
			// sets the same field to 1 again.
			switch (c) {
			case Indie:
				TournamentGame2.saveGame.in = 1;
				break;
			case Ronya:
				TournamentGame2.saveGame.ro = 1;
				break;
			case Rascal:
				TournamentGame2.saveGame.ra = 1;
				break;
			default:
				break;
			}
		}

	}

}
