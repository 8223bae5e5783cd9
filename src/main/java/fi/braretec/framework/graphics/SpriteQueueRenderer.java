/*
 * Batch renderer that draws most animation frames immediately but queues drawFrame calls into
 * pooled QueuedSprite records. A frame starts with begin, which frees the previous frame's
 * records. drawQueued then sorts the records by index, highest first, and draws each one between
 * the batch's begin and end.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.SpriteRegion;

public class SpriteQueueRenderer extends CameraRenderer{
	private final ObjectPool<QueuedSprite> spritePool = new ObjectPool<QueuedSprite>(false, 200, new QueuedSpriteFactory());
	@Override
	public void flush() {
		// Loads the camera's combined matrix before beginning, unlike begin, which keeps the
		// batch's current projection.
		this.batch.setProjectionMatrix(camera.combined);
		this.batch.begin();
	}
	@Override
	public void begin() {
		// Records queued in the previous frame are released here, so drawQueued must run before
		// the next begin.
		spritePool.freeAll();
		this.batch.begin();
	}
	@Override
	public void drawColored(Animation animation, float stateTime, Color color,
			float x, float y,
			float scaleX, float scaleY, float angl) {
		// The tint applies only to this draw; afterwards the color is reset to opaque white, not
		// to the color that was set before.
		this.batch.setColor(color);
		SpriteRegion.draw(animation.getFrame(stateTime), x, y, scaleX, scaleY, angl, this.batch);
		//back to white
		this.batch.setColor(1, 1, 1, 1);
		
	}
	@Override
	public void drawRegion(Animation animation, float stateTime, float x, float y) {
		SpriteRegion.draw(animation.getFrame(stateTime), x, y, 1, 1, 0, this.batch);
	}
	@Override
	public void drawScaled(Animation animation, float stateTime, float x,
			float y, float scaleX, float scaleY) {
		SpriteRegion.draw(animation.getFrame(stateTime), x, y, scaleX, scaleY, 0, this.batch);
	}
	@Override
	public void drawRotated(Animation animation, float stateTime, float x,
			float y, float scaleX, float scaleY, float rotation) {
		SpriteRegion.draw(animation.getFrame(stateTime), x, y, scaleX, scaleY, rotation, this.batch);
	}
	@Override
	public void drawTransformed(Animation animation, float stateTime, float x,
			float y, float width, float height, float originX, float originY,
			float angle) {
		SpriteRegion.draw(animation.getFrame(stateTime), x, y, width, height, originX, originY, angle, this.batch);
	}
	@Override
	public void drawFrame(Animation animation, float stateTime, float x,
			float y, int index, float width, float height, float angle) {
				// Queued rather than drawn here; drawQueued draws it later.
				QueuedSprite sprite = spritePool.obtain();
		sprite.region = animation.getFrame(stateTime);
		sprite.x = x;
		sprite.y = y;
		sprite.index = index;
		sprite.width = width;
		sprite.height = height;
		sprite.angle = angle;
		// Clearing tinted stops a reused record from keeping the tint of its previous use.
		sprite.tinted = false;
	}

	@Override
	public void end() {
		this.batch.end();
	}
	
	/** Draws the queued sprites in layer order. */
	@Override
	public void drawQueued() {
		Array<QueuedSprite> sprites = spritePool.getItems();
		sprites.sort();
		Color prev = this.batch.getColor();
		for (QueuedSprite sprite : sprites) {
			// A record with a callback renders through that callback instead of its region, and
			// the callback is cleared so a reused record does not call it again.
			if(sprite.callback != null) {
				sprite.callback.render(this);
				sprite.callback = null;
			}
			else {
				if(sprite.tinted)
					this.batch.setColor(sprite.tint);
				SpriteRegion.draw(sprite.region, sprite.x, sprite.y, sprite.width, sprite.height, sprite.angle, this.batch);
				if(sprite.tinted)
					this.batch.setColor(prev);
			}
		}
		this.batch.setColor(prev);
	}
	
}
