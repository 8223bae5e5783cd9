/*
 * A sliding card for one character on the selection screen that draws the character icon with
 * lock, info and star overlays depending on its state, and sends taps to CharacterSelectScreen's
 * static handlers. Each onUpdate recomputes the draw centre from targetBounds and, for
 * non-opponent characters, sets selected from the save game, so selected is shown as a locked
 * card. setStars switches the card to a row of stars under the icon. Everything is drawn in
 * renderBack, and renderFront draws nothing.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.Collision;
import fi.braretec.framework.screen.SlidingElement;
import fi.braretec.games.tournaments.TournamentGame2;

public class CharacterCard extends SlidingElement {

	private final Animation characterIcon;
	private final Character character;

	/**
	 * When false, the card draws nothing and ignores taps.
	 */
	private boolean enabled;
	private boolean selected;
	private float centerX;
	private float centerY;

	private final Animation lockIcon;
	private final Animation infoIcon;
	private final Animation starIcon;
	private int starCount;
	private boolean showStars;

	public CharacterCard(Character character) {
		super(1, 1);
		this.character = character;

		this.characterIcon = AssetLoader.load(character.getAnimation(), true);
		this.lockIcon = AssetLoader.load("lockIcon", true);
		this.infoIcon = AssetLoader.load("infoIcon", true);
		this.starIcon = AssetLoader.load("vsStar", true);

		enabled = true;
	}

	@Override
	protected void renderFront(SpriteBatch batch) {
	}

	@Override
	protected void renderBack(SpriteBatch batch) {

		if (enabled) {

			// A selected card is drawn at half alpha with the lock on top. The colour is reset to
			// opaque before the lock so that the lock and later draws in the batch are not faded.
			if (selected) {
				// show selected character with low opacity
				batch.setColor(1, 1, 1, 0.5f);
				characterIcon.draw(0, centerX, centerY, this.scale * 0.8f, 0, batch);

				batch.setColor(1, 1, 1, 1);

				lockIcon.draw(0, centerX, centerY, batch);
				if (!character.isOpponent()) {
					infoIcon.draw(0, centerX, centerY - 130.0f, batch);
				}
			} else {
				characterIcon.draw(0, centerX, centerY, this.scale * 0.8f, 0, batch);
				if (!character.isOpponent()) {
					infoIcon.draw(0, centerX, centerY - 130.0f, batch);
				}

				if (showStars) {
					// Centres a row of stars spaced 50 apart. With 3 stars the offset is 50, so
					// the stars fall at centerX-50, centerX and centerX+50.
					float startXOffset = (starCount - 1) * 25;
					for (int starIndex = 0; starIndex < starCount; starIndex++) {
						starIcon.draw(0, centerX - startXOffset + starIndex * 50, centerY - 150.0f, batch);
					}
				}
			}
		}
	}

	public Animation getIcon() {
		return characterIcon;
	}

	public Character getCharacter() {
		return character;
	}

	public float getScale() {
		return 0.8f * this.scale;
	}

	public float getCenterX2() {
		return centerX;
	}

	public float getCenterY2() {
		return centerY;
	}

	@Override
	protected void onUpdate() {
		// Recomputed on every update so that drawing and tap areas follow targetBounds as it
		// changes.
		centerX = targetBounds.position.x + targetBounds.width * 0.5f;
		centerY = targetBounds.position.y + targetBounds.height * 0.5f;

		if (!character.isOpponent()) {
			// Each of the three playable characters stays selected (drawn locked) until its save
			// game field equals 1. Opponent characters keep whatever setSelected last gave them,
			// and any other constant leaves selected unchanged.
			switch (character) {
			case Indie:
				if (TournamentGame2.saveGame.in != 1) {
					setSelected(true);
				} else {
					setSelected(false);
				}
				break;
			case Ronya:
				if (TournamentGame2.saveGame.ro != 1) {
					setSelected(true);
				} else {
					setSelected(false);
				}
				break;
			case Rascal:
				if (TournamentGame2.saveGame.ra != 1) {
					setSelected(true);
				} else {
					setSelected(false);
				}
				break;
			}
		}
	}

	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	public void setSelected(boolean value) {
		this.selected = value;
	}

	public void setStars(int starCount) {
		this.showStars = true;
		this.starCount = starCount;
		// Clears selection because the star row is drawn only in the unselected branch of
		// renderBack.
		this.selected = false;
	}

	@Override
	public void touchDown(float screenX, float screenY) {
	}

	@Override
	public void touchDragged(float screenX, float screenY) {
	}

	@Override
	public void touchUp(float screenX, float screenY) {
		if (enabled) {
			float infoX = targetBounds.position.x + 50;
			float infoY = targetBounds.position.y - 10;

			// Y is flipped against the window height because touch coordinates count from the top
			// while the bounds count from the bottom.
			boolean isHit = Collision.pointInRect(screenX, Gdx.graphics.getHeight() - screenY, targetBounds);

			if (!character.isOpponent()) {
				// The info hit box is 100 by 100, starting 50 right of and 10 below the card's
				// corner. It is tested first, so a tap on info never also selects the card.
				boolean tappedOnInfo = Collision.pointInRectBounds(screenX, Gdx.graphics.getHeight() - screenY, infoX, infoY, 100, 100);
				if (tappedOnInfo) {
					CharacterSelectScreen.showInfoPopup(this);
					return;
				}

				// A tap on a locked playable card opens the in-app popup instead of selecting the
				// card.
				if (selected && isHit) {
					CharacterSelectScreen.showInappPopup();
					return;
				}
			}

			if (isHit && !selected) {
				CharacterSelectScreen.onCharacterClicked(this);
			}
		}
	}
}
