/*
 * Pool of QueuedSprite instances with an initial capacity of 200; newObject delegates creation to
 * the overridable newSprite.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.utils.Pool;

class QueuedSpriteFactory extends Pool {
	public QueuedSpriteFactory() {
		super(200);
	}
	protected QueuedSprite newSprite() {
		return new QueuedSprite()
				;
	}
	@Override
	protected Object newObject() {
		return newSprite();
	}

}
