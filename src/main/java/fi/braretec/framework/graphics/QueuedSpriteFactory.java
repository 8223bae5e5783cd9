package fi.braretec.framework.graphics;

import fi.braretec.framework.ObjectPool2;

class QueuedSpriteFactory extends ObjectPool2 {
	public QueuedSpriteFactory() {
		super(200);
	}
	protected QueuedSprite newSprite() {
		return new QueuedSprite()
				;
	}
	/**
	 * Each new sprite starts untinted, with no callback or region.
	 */
	@Override
	protected Object newObject() {
		return newSprite();
	}

}
