/*
 * Base for overlays pinned to a rectangle: the origin comes from the anchor's position and the
 * horizontal offset is zero.
 */
package fi.braretec.games.tournaments.overlays;

import fi.braretec.framework.motion.Rectangle;

public abstract class AnchoredOverlay extends Overlay {
	protected final Rectangle anchor;

	public AnchoredOverlay(float d, Rectangle anchor) {
		super(anchor.position.x, anchor.position.y, d, 0);
		this.anchor = anchor;
	}
}
