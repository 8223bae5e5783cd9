package fi.braretec.daredogs.items;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.levels.gamemodes.HindenHeist;
import fi.braretec.daredogs.managers.SoundManager;
import fi.braretec.daredogs.physics.Forces;

/**
 * Dropped by the HindenBurg when it is hit. It drifts along with the airship and sinks; whoever
 * catches it scores in the heist.
 */
public class MoneyBag extends PopupItem {

	private final Vector2 speed = new Vector2();

	public MoneyBag(BraretecAnimation animation, float speedX) {
		super();
		init(null, 1, 0, animation);
		speed.set(speedX, 0);
	}

	@Override
	public boolean update(float deltaTime) {
		speed.y += Forces.Gravity.getEffect().y * deltaTime;
		// It sinks no faster than 80, so there is time to catch it.
		if (speed.y < -80) speed.y = -80;
		setPosition(position.x + speed.x * deltaTime, position.y + speed.y * deltaTime);
		if (position.y < 0 || position.x < DaredogsLevel.cameraLeft) {
			collected = true;
		}
		return super.update(deltaTime);
	}

	@Override
	protected void applyEffect(Unit unit) {
		if (unit == Game.player) SoundManager.playCoinSound();
		HindenHeist.addScore(unit);
	}

	@Override
	public void free() {
	}
}
