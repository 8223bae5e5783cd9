/*
 * Builds the character that Player.create makes for Bravo. It has a BoneWeapon special anchored at
 * the plane's own position, with an indicator drawn 80 units above at scale 1.5.
 */
package fi.braretec.games.tournaments.characters;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.BoneWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

/**
 * Base health is 100. Its bullets are handed to the opponent.
 */
public class TonguePlayer extends Player {

	public TonguePlayer(FlickScroller settings, Animation planeImage, Animation jumpImage) {
		super(settings, planeImage, jumpImage, new BoneWeapon());
		startX = 0;
		startY = 0;
		specialWeapon.setOrigin(startX, startY);
		indicator = AssetLoader.getAnimation("tongueIndicator", false);
	}


	@Override
	protected void setHealth(float health) {
		// With Armor2's multiplier of 1.15, this gives 115.
		maxHealth = (int) (100 * health);
		this.health = maxHealth;
	}

	@Override
	public void configureIndicator() {
		TargetIndicator.configure(0, 80, 1.5f, indicator);
	}

	@Override
	protected void handleBullet(Bullet bullet) {
		// A null bullet, or the absence of an opponent, drops the shot.
		if (bullet != null && DaredogsLevel.opponent != null) {
			DaredogsLevel.opponent.addEffect(bullet);
		}
	}
}
