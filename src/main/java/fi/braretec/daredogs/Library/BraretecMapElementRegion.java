/*
 * Wraps a texture region as a map element that can be drawn in two ways. draw(absX, absY, batch)
 * draws it straight through the batch, shifted by the absolute offset and centred on the element's
 * position. draw(time) instead fills a shared draw order from DrawBuffer, using the region's own
 * origin. setTextureRegion must be called before drawing or sanityCheck. dispose releases the
 * region asset and clears the reference.
 */
package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.graphics.drawOrder;

/**
 * This class wraps a drawable map resource into an element
 * 
 *
 */
public class BraretecMapElementRegion extends BraretecMapElement
{
	private BraretecTextureRegion region;
	
	public BraretecMapElementRegion(float x, float y, float scale, float rotation)
	{
		super(x, y, scale, rotation);
	}
	
	/**
	 * Draws the region directly with the given batch, centered on its position.
	 */
	@Override
	public void draw(float absX, float absY, SpriteBatch batch)
	{
		final float w = region.width;
		final float h = region.height;
		// The origin is half the region's size: a 64x32 region gets origin (32,16), so its corner
		// is drawn at (x+absX-32, y+absY-16). Scale and rotation apply around that origin.
		final float originX = w/2f;
		final float originY = h/2f;
		float xpos = x + absX - originX;
		float ypos = y + absY - originY;
		batch.draw(region.region, xpos, ypos, originX, originY,w,h,scale,scale,rotation);
	}
	
	public void setTextureRegion(BraretecTextureRegion region)
	{
		this.region = region;
	}

	@Override
	public boolean update(float deltaTime)
	{
		return false;
	}

	@Override
	public void draw(float time)
	{
		// Every field is written on each call, so nothing left over from an earlier use of the
		// draw order carries over.
		final drawOrder drawThis = DrawBuffer.getDrawOrder();
		drawThis.region = region.region;
		drawThis.width = region.width;
		drawThis.originX = region.originX;
		drawThis.height = region.height;
		drawThis.originY = region.originY;
		drawThis.scaleX = scale;
		drawThis.scaleY = scale;
		drawThis.x = x - drawThis.originX;
		drawThis.y = y - drawThis.originY;
		drawThis.rotation = rotation;
	}

	@Override
	public void dispose()
	{
		if(region != null){
			region.releaseAsset();
			region = null;
		}
	}

	@Override
	public void sanityCheck() {
		region.sanityCheck();
	}
}
