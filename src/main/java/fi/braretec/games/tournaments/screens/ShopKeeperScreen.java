package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

class ShopKeeperScreen extends fi.braretec.framework.screen.MovingActor {
	final ShopScreen shop;

	public ShopKeeperScreen(ShopScreen shop2,
			fi.braretec.framework.screen.Motion position, fi.braretec.framework.screen.Tween scale,
			fi.braretec.framework.screen.Tween centerRef, fi.braretec.framework.animation.Animation source) {
		super(position, scale, centerRef, source);
		this.shop = shop2;

	}
	@Override
	public void draw(SpriteBatch batch, float delta) {
		// Frames come from the shop's idleTime rather than this actor's own clock, so the
		// shopkeeper animates in step with the shop.
		this.drawable.draw(this.shop.idleTime, this.x, this.y, this.scale, this.rotation, batch);

	}
	
	

}
