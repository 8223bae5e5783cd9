/*
 * Builds the character that Player.create makes for Ronya. It has a HeartGunWeapon special
 * anchored at (10, 0) and a base health of 50, scaled by the armor multiplier. Its indicator is
 * drawn 80 units above the plane at scale 1.2. Bullets from its special are discarded.
 */
package fi.braretec.games.tournaments.characters;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.HeartGunWeapon;

public class CharmedPlayer extends Player {


	public CharmedPlayer(FlickScroller settings, Animation planeImage, Animation jumpImage) {
		super(settings, planeImage, jumpImage, new HeartGunWeapon());
		startX = 10;
		startY = 0;

		// The origin is set after Player's constructor has already run reset.
		specialWeapon.setOrigin(startX, startY);
		indicator = AssetLoader.getAnimation("CharmedIndicator", false) ;

	}

	@Override
	protected void setHealth(float health) {
		maxHealth = (int) (50 * health);
		this.health = maxHealth;
	}

	@Override
	protected void handleBullet(Bullet bullet) {
		// nothing to do here!
	}
	
	@Override
	public void configureIndicator() {
		TargetIndicator.configure(0, 80, 1.2f, indicator);
	}
}
