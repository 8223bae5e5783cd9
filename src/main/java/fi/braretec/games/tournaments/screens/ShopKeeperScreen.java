/*
 * A scene actor that draws the shopkeeper animation at its smoothed position, scale and offset. It
 * passes the shop's idleTime, rather than the delta it receives, as the first argument to the
 * animation's draw.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

class ShopKeeperScreen extends fi.braretec.framework.screen.SceneObject {
	final ShopScreen shop;

	public ShopKeeperScreen(ShopScreen shop2,
			fi.braretec.framework.screen.SmoothValuePair position, fi.braretec.framework.screen.SmoothValue scale,
			fi.braretec.framework.screen.SmoothValue centerRef, fi.braretec.framework.assets.Animation source) {
		super(position, scale, centerRef, source);
		this.shop = shop2;

	}
	@Override
	public void draw(SpriteBatch batch, float delta) {
		this.drawable.draw(this.shop.idleTime, this.posX, this.posY, this.scale, this.offset, batch);

	}
	
	

}
