/*
 * Builds the shop scene by adding four actors to the group in turn: one carrying the shop's OK
 * button, a pulsing diamond price button, the shopkeeper image and the tutorial text. Each
 * coordinate is a SmoothValue built from two numbers and 3. Both numbers match for the OK actor,
 * while each of the other three actors differs in one coordinate. buildLayout reads the shop's
 * okButton and diamondBox, so they must exist first.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.assets.AssetLoader;

class ShopLayout extends fi.braretec.framework.screen.SceneGroup {
	final ShopScreen shop;

	ShopLayout(ShopScreen shop2) {
		super();
		this.shop = shop2;
	}

	public void buildLayout() {
		final fi.braretec.framework.screen.SceneActor avatar = new fi.braretec.framework.screen.SceneActor(
				new fi.braretec.framework.screen.SmoothValuePair(
						new fi.braretec.framework.screen.SmoothValue(750, 750, 3),
						new fi.braretec.framework.screen.SmoothValue(50, 50, 3)), null,
				null, this.shop.okButton, null, this.shop);
		this.actors.add(avatar);

		final PulsingDiamondButton price = new PulsingDiamondButton(
				this.shop,
				new fi.braretec.framework.screen.SmoothValuePair(new fi.braretec.framework.screen.SmoothValue(685,
						685, 3), new fi.braretec.framework.screen.SmoothValue(650, 220, 3)), null,
				null, this.shop.diamondBox, null, this.shop);

		this.actors.add(price);

		final fi.braretec.framework.assets.Animation shopKeeperImage = AssetLoader.load("shopKeeper", true);
		// The shopkeeper's y is given 800 and 370, sharing the x of 685 with the price button.
		final ShopKeeperScreen shopKeep = new ShopKeeperScreen(
				this.shop,
				new fi.braretec.framework.screen.SmoothValuePair(new fi.braretec.framework.screen.SmoothValue(685,
						685, 3), new fi.braretec.framework.screen.SmoothValue(800, 370, 3)), null,
				null, shopKeeperImage);

		this.actors.add(shopKeep);

		// The tutorial x is given −1400 and 40. While its timeline runs, this actor also moves the
		// shop's item list to its own position.
		final ShopTutorialScreen tutorialText = new ShopTutorialScreen(
				this.shop,
				new fi.braretec.framework.screen.SmoothValuePair(new fi.braretec.framework.screen.SmoothValue(-1400, 40, 3),
						new fi.braretec.framework.screen.SmoothValue(80, 80, 3)), null, null, null);
		this.actors.add(tutorialText);
	}
}
