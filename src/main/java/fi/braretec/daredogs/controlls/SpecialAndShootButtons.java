/*
 * Handles the on-screen shoot button and, stacked above it, the special button. checkTouch turns a
 * screen touch into game units and sets a pressed flag for each box it hits; update acts on the
 * flags and clears them. So firing continues only while checkTouch reports the touch every frame
 * before update runs. drawCooldowns shades each button by its weapon's cooldown ratio.
 */
package fi.braretec.daredogs.controlls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameGFX;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.items.weapons.Weapon;

/**
 * The shoot button and, centred above it, the special button. Holding a button keeps firing; a
 * dark box over a button shows its weapon's cooldown.
 */
public class SpecialAndShootButtons {

	/**
	 * Half-transparent black.
	 */
	private static final Color cooldownColor = new Color(0, 0, 0, 0.5f);

	private final float shootX, shootY, shootW, shootH;
	private final float specialX, specialY, specialSize;
	private BraretecAnimation shootButton;
	private BraretecAnimation specialButton;
	private boolean shootDisabled, specialDisabled;
	private boolean shootPressed, specialPressed;

	/**
	 * @param x, y, width, height the shoot button's box in game units
	 * @param specialSize the side of the special button's box
	 */
	public SpecialAndShootButtons(float x, float y, float width, float height, float specialSize) {
		shootX = x;
		shootY = y;
		shootW = width;
		shootH = height;
		this.specialSize = specialSize;
		// Centred over the shoot button: x = 100, width = 200, specialSize = 80 gives specialX =
		// 160. specialY = y + height puts it directly on top.
		specialX = x + (width - specialSize) / 2;
		specialY = y + height;
	}

	public void load() {
		if (shootButton == null) shootButton = BraretecAssetLibrary.getAnimation("shootButton", true);
		if (specialButton == null) specialButton = BraretecAssetLibrary.getAnimation("specialButton", true);
	}

	public void dispose() {
		if (shootButton != null) {
			shootButton.releaseAsset();
			shootButton = null;
		}
		if (specialButton != null) {
			specialButton.releaseAsset();
			specialButton = null;
		}
	}

	public void draw(SpriteBatch batch) {
		drawShootButtonOnly(batch);
		drawSpecialButtonOnly(batch);
	}

	public void drawShootButtonOnly(SpriteBatch batch) {
		shootButton.draw(0, shootX + shootW / 2, shootY + shootH / 2, batch);
	}

	public void drawSpecialButtonOnly(SpriteBatch batch) {
		specialButton.draw(0, specialX + specialSize / 2, specialY + specialSize / 2, batch);
	}

	/** Draws outside a batch, in GUI units. */
	public void drawCooldowns() {
		// Nothing is drawn before a player exists.
		if (Game.player == null) return;
		drawCooldown(Game.player.getWeapon(), shootX, shootY, shootW, shootH);
		drawCooldown(Game.player.getSpecialWeapon(), specialX, specialY, specialSize, specialSize);
	}

	private void drawCooldown(Weapon weapon, float x, float y, float w, float h) {
		if (weapon != null) {
			float ratio = weapon.getCooldownRatio();
			if (ratio > 0) {
				// The box rises from the button's bottom edge; with ratio 0.5 and h = 100 it is 50
				// tall. Ratios above 1 fill the whole button.
				GameGFX.basicRenderer.drawBox(x, y, w, h * Math.min(ratio, 1), cooldownColor);
			}
		}
	}

	public void update(float deltaTime) {
		if (shootPressed) Game.player.setShooting(true);
		if (specialPressed) Game.player.fireSpecial();
		// The flags are cleared every frame, so a release needs no separate event.
		shootPressed = false;
		specialPressed = false;
	}

	public void checkTouch(float screenX, float screenY) {
		float x = Assets.getFromScreenToGameX(screenX);
		// Screen y grows downward, so it is flipped before conversion.
		float y = Assets.getFromScreenToGameY(Gdx.graphics.getHeight() - screenY);
		// The bounds are strict, so a touch exactly on an edge misses.
		if (!shootDisabled && x > shootX && x < shootX + shootW && y > shootY && y < shootY + shootH) {
			shootPressed = true;
		}
		if (!specialDisabled && x > specialX && x < specialX + specialSize && y > specialY && y < specialY + specialSize) {
			specialPressed = true;
		}
	}

	/** true disables the button. */
	public void disableButtonShoot(boolean disable) {
		shootDisabled = disable;
		// Also drops a press already registered this frame.
		shootPressed = false;
	}

	public void disableButtonSpecial(boolean disable) {
		specialDisabled = disable;
		specialPressed = false;
	}
}
