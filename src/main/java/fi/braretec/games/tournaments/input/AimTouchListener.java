/*
 * Turns touches into steering and firing for DaredogsLevel.player. A touch on the plane fires its
 * special, while other touches and drags set aimAngle toward the touched point. Lifting, a second
 * finger or a double tap requests a turn. getAimAngle turns the gap between aimAngle and the
 * heading into a clamped steering value, and activePointer tracks which finger owns the aim.
 */
package fi.braretec.games.tournaments.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Display;
import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.input.TouchHandler;
import fi.braretec.games.tournaments.PlayScreen;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class AimTouchListener implements TouchHandler {
	// Marks that no pointer is currently aiming
	private static final int INVALID_POINTER = 1203350;

	private final RippleEffects ripples;
	private int activePointer;
	private float aimAngle;
	private long lastTapTime;

	public AimTouchListener() {
		Game.getInstance().getInputProcessor().addListener(this);
		ripples = new RippleEffects();
		activePointer = INVALID_POINTER;
	}

	public void pause() {

	}

	public void render(SpriteBatch spriteBatch) {
		ripples.draw(spriteBatch);
	}


	public void resume() {
	}

	/**
	 * Aims along the current heading, shifting by 180 when the plane is flipped: 30 becomes -150
	 * and -30 becomes 150. It also frees the aiming pointer.
	 */
	public void updateAim() {
		float aimAngle = DaredogsLevel.player.getRotation();
		if (DaredogsLevel.player.isFlipped()) {
			if (aimAngle >= 0) {
				aimAngle -= 180;
			} else {
				aimAngle += 180;
			}
		}
		this.aimAngle = aimAngle;
		activePointer = INVALID_POINTER;
	}

	public float getAimAngle() {
		float rawAngle = DaredogsLevel.player.getRotation();
		if (DaredogsLevel.player.isFlipped()) {
			if (rawAngle >= 0) {
				rawAngle -= 180;
			} else {
				rawAngle += 180;
			}
		}

		// The gap is scaled by 50 and clamped to plus or minus 250. A gap of 3 gives 150, while 6
		// gives 300, which is clamped to 250.
		float angle = Angles.shortestDelta(aimAngle, rawAngle);
		angle *= 50;

		if (angle > 250) {
			angle = 250;
		} else if (angle < -250) {
			angle = -250;
		}
		return angle;
	}

	public void aimAt(float x, float y, int pointerIndex) {
		activePointer = pointerIndex;

		float mx = Display.screenToWorldX(x);
		// Screen y is flipped against the window height. The world point then gets the camera
		// position minus 400 and 240 added, the same mapping touchDown uses.
		float my = Display.screenToWorldY(Gdx.graphics.getHeight() - y);

		ripples.setTouchPosition(mx, my);
		ripples.spawn(1, 1, 1, 1);

		x = mx + PlayScreen.cameraX - 400;
		y = my + PlayScreen.cameraY - 240;
		float xo = DaredogsLevel.player.getX();
		float yo = DaredogsLevel.player.getY();

		aimAngle = (float) (Math.atan2(y - yo, x - xo) * MathUtils.radiansToDegrees);

		if (Angles.quadrantOf(aimAngle) == 3) {
			aimAngle += 360;
		}
	}

	public void update(float delta) {
		ripples.update(delta);
	}


	public void release() {
		DaredogsLevel.player.setTurnRequested(true);
	}

	/**
	 * A steer that was not taken shows a red ripple where the aim was last touched.
	 */
	public void reject() {
		ripples.spawn(1, 0, 0, 1);
	}


	@Override
	public void touchDown(float x, float y, int pointerIndex) {
		long now = System.nanoTime();

		// A touch on the player's own plane fires its special, specialWeapon, instead of aiming.
		float wx = Display.screenToWorldX(x) + PlayScreen.cameraX - 400;
		float wy = Display.screenToWorldY(Gdx.graphics.getHeight() - y) + PlayScreen.cameraY - 240;
		if (DaredogsLevel.player.getShape().containsPoint(wx, wy)) {
			DaredogsLevel.player.fireSpecial();
			return;
		}

		// Two touches off the plane within 0.5 seconds request a turn. Touches on the plane return
		// earlier and never update lastTapTime.
		if (now - lastTapTime < 500000000) {
			// Double tap
			release();
		}
		lastTapTime = now;

		// A touch while another finger already aims requests a turn instead of re-aiming.
		if (activePointer == INVALID_POINTER) {
			aimAt(x, y, pointerIndex);
		} else {
			release();
		}
	}

	@Override
	public void touchDragged(float x, float y, int pointerIndex) {
		// Only the aiming finger, or any finger when none aims, moves the aim.
		if (pointerIndex == activePointer || activePointer == INVALID_POINTER) {
			aimAt(x, y, pointerIndex);
		} else {
			release();
		}
	}

	@Override
	public void touchUp(float x, float y, int pointerIndex) {
		// Lifting the aiming finger takes one last aim and frees the slot, and lifts from other
		// fingers are ignored.
		if (pointerIndex == activePointer) {
			aimAt(x, y, pointerIndex);
			activePointer = INVALID_POINTER;
		}
	}
}
