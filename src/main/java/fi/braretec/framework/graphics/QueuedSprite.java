/*
 * Pooled record of one deferred draw. Sorting orders records by index from highest to lowest, so
 * higher indices are drawn first and end up beneath lower ones.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.assets.SpriteRegion;

class QueuedSprite implements Comparable {
	public int compareLayer(QueuedSprite sprite2) {
		return sprite2.index > index ? 1
				: sprite2.index < index ? -1 : 0;
	}

	@Override
	public int compareTo(Object other) {
		QueuedSprite sprite2 = (QueuedSprite)other;
		return compareLayer(sprite2);
	}

	 float x, y, width, height, angle;
	 int index;
	 SpriteRegion region;
	 Color tint;
	 Renderable callback;
	 boolean tinted;
}
