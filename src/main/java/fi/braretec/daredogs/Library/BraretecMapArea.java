package fi.braretec.daredogs.Library;

import fi.braretec.daredogs.physics.Rectangle;

/**
 * A map element covering a rectangle of the level; x and y are its lower-left corner.
 */
public abstract class BraretecMapArea extends BraretecMapElement {

	protected Rectangle area;

	public BraretecMapArea(float scale, Rectangle area) {
		super(area.lowerLeft.x, area.lowerLeft.y, scale, 0);
		this.area = area;
	}
}
