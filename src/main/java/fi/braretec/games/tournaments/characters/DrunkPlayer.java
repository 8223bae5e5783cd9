/*
 * Builds the character that Player.create makes for Rascal. It has a RascalBoostWeapon special
 * anchored at (10, 5) and a base health of 100, scaled by the armor multiplier. Its indicator sits
 * 80 units above the plane at scale 1.2. Bullets from its special are discarded.
 */
package fi.braretec.games.tournaments.characters;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.RascalBoostWeapon;

public class DrunkPlayer extends Player {

	public DrunkPlayer(FlickScroller settings, Animation planeImage, Animation jumpImage) {
		super(settings, planeImage, jumpImage, new RascalBoostWeapon());
		startX = 10;
		startY = 5;
		specialWeapon.setOrigin(startX, startY);

		indicator = AssetLoader.getAnimation("drunkIndicator", false);
	}

	@Override
	protected void setHealth(float health) {
		// With Armor1's multiplier of 1.1, this gives 110.
		maxHealth = (int) (100 * health);
		this.health = maxHealth;
	}

	@Override
	protected void handleBullet(Bullet bullet) {
		// nothing to do here
	}
	
	@Override
	public void configureIndicator() {
		TargetIndicator.configure(0, 80, 1.2f, indicator);
	}



}
