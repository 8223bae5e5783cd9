/*
 * Holds a single static marker shared by every player. configure picks its animation, offset and
 * scale, advance moves its animation clock, and draw renders it at the given position plus the
 * offset when visible. It can be shown only while locked, but it can always be hidden.
 */
package fi.braretec.games.tournaments.characters;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.CameraRenderer;

public class TargetIndicator  {

	public static Animation indicatorImage;
	private static float offsetX;
	private static float offsetY;
	private static float animTime;
	private static float indicatorScale;
	private static boolean visible;
	private static boolean locked;

	
	public static void draw(CameraRenderer renderer, Vector2 player) {
		if (visible){
			renderer.drawRotated(indicatorImage, animTime, player.x + offsetX, player.y + offsetY, indicatorScale, indicatorScale, 0);
		}
	}

	public static void setVisible(boolean visible) {
		if (locked || !visible) {
			TargetIndicator.visible = visible;
		}
	}

	public static void configure(float xOffset, float yOffset, float s, Animation defaultSkin) {
		TargetIndicator.indicatorImage = defaultSkin;
		offsetX = xOffset;
		offsetY = yOffset;
		indicatorScale = s;
	}

	public static void setLocked(boolean b) {
		locked = b;
	}

	public static void advance(float delta) {
		animTime += delta;
	}
}
