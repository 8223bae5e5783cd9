package fi.braretec.daredogs.characters;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;

/**
 * Whether the enemy is under the player's special (chasing the bone, charmed, scared by the
 * totem). While it is, the character's indicator is drawn over the enemy.
 */
public class SpecialAbility {

	private static boolean active;
	private static boolean canBeActivated;
	private static float time;
	private static BraretecAnimation indicator;

	/** Ignored while the enemy is dead. */
	public static void setActive(boolean value) {
		active = value && canBeActivated;
		if (!active) time = 0;
	}

	public static void setCanBeActivated(boolean value) {
		canBeActivated = value;
		if (!value) setActive(false);
	}

	public static void update(float deltaTime) {
		if (active) time += deltaTime;
	}

	public static void draw(Vector2 enemyPosition) {
		if (active) {
			String name = Game.player.getSpecialIndicator();
			// the indicator follows the current character
			if (indicator == null || !indicator.name.equals(name)) {
				if (indicator != null) indicator.releaseAsset();
				indicator = BraretecAssetLibrary.getAnimation(name, false);
			}
			indicator.drawOrderDraw(time, enemyPosition.x, enemyPosition.y + 70, 1, 1, 0);
		}
	}
}
