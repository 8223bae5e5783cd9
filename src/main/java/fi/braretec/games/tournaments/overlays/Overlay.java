/*
 * Base for timed screen overlays: an origin, a duration and a horizontal offset fixed at
 * construction, together with update, draw and dispose. update returns a boolean that each
 * subclass here sets to false.
 */
package fi.braretec.games.tournaments.overlays;

import fi.braretec.framework.graphics.CameraRenderer;

public abstract class Overlay {
	public final float duration, offsetX;
	public final float originX, originY;

	public Overlay(float originX, float originY, float duration, float offsetX) {
		this.originX = originX;
		this.originY = originY;
		this.offsetX = offsetX;
		this.duration = duration;
	}

	public abstract boolean update(float delta);

	public abstract void draw(final CameraRenderer batch, float delta);

	public abstract void dispose();
}
