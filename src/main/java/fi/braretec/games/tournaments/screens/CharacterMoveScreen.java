/*
 * A floating copy of a character card's icon that eases from a start position and scale towards
 * the live card (or a fixed Y) each frame, and keeps the real card disabled while it is drawn. The
 * constructor first settles the shared character list so the card's centre is current. update
 * moves the copy, draw renders it, and isAtTarget re-enables the card once the copy has arrived.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;

class CharacterMoveScreen extends SceneObject {
	protected boolean dragging;
	protected final CharacterCard character;
	protected final float targetY;
	protected float currentX, currentY, currentScale;

	public CharacterMoveScreen(CharacterCard card, float startX, float startY, float startScale, float targetY) {
		// The base position, fade, scale and animation are zero or null; this object keeps its own
		// currentX, currentY and currentScale instead.
		super(new SmoothValuePair(new SmoothValue(0, 0, 0), new SmoothValue(0, 0, 0)), null, null, null);
		this.character = card;
		this.targetY = targetY;
		this.currentX = startX;
		this.currentY = startY;
		this.currentScale = startScale;
		if (card.getCharacter().isOpponent()) {
			// For an opponent card, the list is snapped and stepped 30 times at 0.016 s (about
			// 0.48 s) only while it shows the active row, so the card's centre has settled before
			// the animation reads it.
			if (CharacterSelectScreen.instance.characterList.getModel() == CharacterSelectScreen.instance.activeRow) {
				CharacterSelectScreen.instance.characterList.snapToItem(card);
				for (int i = 0; i < 30; i++) {
					CharacterSelectScreen.instance.characterList.update(0.016f);
				}
			}
		} else
			CharacterSelectScreen.instance.characterList.clearPressed();
	}

	public boolean isAtTarget() {
		// Arrival means within 1 unit of the card's centre on both axes; only X and Y are checked,
		// not scale.
		if (Math.abs(character.getCenterX2() - currentX) < 1 && Math.abs(character.getCenterY2() - currentY) < 1) {
			this.character.setEnabled(true);
			return true;
		}
		return false;
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float dt) {
		// Disabled on every draw, so the card stays disabled until isAtTarget sees the copy
		// arrive.
		this.character.setEnabled(false);
		this.character.getIcon().draw(0, currentX, currentY, currentScale, 0, spriteBatch);
	}

	private float clampStep(float step, float max) {
		// Sets a minimum step size rather than a maximum: 0.05 becomes 0.6, -0.05 becomes -0.6, 2
		// stays 2, and 0 becomes +0.6.
		if (Math.abs(step) < max) {
			if (step < 0)
				return -max;
			return max;
		}
		return step;
	}

	@Override
	public void reset() {
		this.dragging = true;
	}

	@Override
	public void update(float dt) {
		// Moves 10% of the remaining distance per frame; with 50 units left, dx is 5, and with 3
		// left it is 0.3, raised to 0.6.
		float dx = (character.getCenterX2() - this.currentX) * 0.1f;
		currentX += clampStep(dx, 0.6f);
		// While dragging, Y follows the card's centre; otherwise it heads for the fixed targetY.
		float targetY2 = this.dragging ? character.getCenterY2() : targetY;
		float dy = (targetY2 - this.currentY) * 0.1f;
		currentY += clampStep(dy, 0.6f);
		// Scale eases at three times dt per unit of difference, so it depends on frame time,
		// unlike X and Y.
		float ds = (character.getScale() - this.currentScale) * dt * 3f;
		currentScale += ds;
	}

}
