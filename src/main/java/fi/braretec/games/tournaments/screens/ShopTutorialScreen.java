package fi.braretec.games.tournaments.screens;

class ShopTutorialScreen extends fi.braretec.framework.screen.MovingActor {
	final ShopScreen shop;

	public ShopTutorialScreen(ShopScreen shop2,
			fi.braretec.framework.screen.Motion position, fi.braretec.framework.screen.Tween scale,
			fi.braretec.framework.screen.Tween centerRef, fi.braretec.framework.animation.Animation source) {
		super(position, scale, centerRef, source);
		this.shop = shop2;

	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Only while the timeline runs; after it finishes, the shop's item list stays at the last
		// position it was moved to.
		if (!this.timeline.isFinished()) {
			// keep the item list with this actor while it moves
			this.shop.itemList.moveTo(this.x, this.y);
		}
	}

}
