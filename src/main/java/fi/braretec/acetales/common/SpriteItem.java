/*
 * A single animated sprite on a slide with a fixed offset, scale and rotation. act adds up elapsed
 * time, which draw uses as the animation time. update disposes the sprite, and the child if one is
 * set, so the item should not be drawn afterwards.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.utils.PrefsNode;

class SpriteItem implements SlideElement {

	private float elapsed;
	private final Animation sprite;
	private final float x;
	private final float y;
	private final float scale;
	private final float rotation;
	private Disposable child;
	
	/**
	 * Landscape reads x/y, other layouts read sx/sy, each defaulting to 0. The asset name comes
	 * from attribute "a", with scale 1 and no rotation.
	 */
	public SpriteItem(PrefsNode node, boolean landscape) {
		if(landscape) {
			this.x = node.getFloat("x", 0);
			this.y = node.getFloat("y", 0);
		} else {
			this.x = node.getFloat("sx", 0);
			this.y = node.getFloat("sy", 0);
		}
		this.scale = 1;
		this.rotation = 0;
		String name = node.getString("a");
		this.sprite = AssetLoader.load(name,true);
	}

	public SpriteItem(String name, float x, float y,float s, float r) {
		this.x = x;
		this.y = y;
		this.scale = s;
		this.rotation = r;
		this.sprite = AssetLoader.load(name,true);
	}
	
	@Override
	public void update() {
		sprite.dispose();
		if(child!= null)
			child.dispose();	
	}
	

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		// The drawn position is the item's own offset plus the slide offset; x 100 in a group at
		// baseX 800 scrolled by -800 lands at 100.
		sprite.draw(elapsed,this.x + x,this.y + y,scale,scale,rotation,batch);
	}

	@Override
	public void act(float delta) {
		elapsed += delta;
	}
}
