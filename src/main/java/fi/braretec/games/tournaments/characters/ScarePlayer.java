/*
 * Builds the character that Player.create makes for Indie. It has a TotemWeapon special anchored
 * at (15, -5) and a base health of 300, scaled by the armor multiplier. Its indicator is drawn on
 * the plane itself at scale 1. Bullets from its special are discarded.
 */
package fi.braretec.games.tournaments.characters;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.TotemWeapon;

public class ScarePlayer extends Player {

	public ScarePlayer(FlickScroller settings, Animation planeImage, Animation jumpImage) {
		super(settings, planeImage, jumpImage, new TotemWeapon());
		startX = 15;
		startY = -5;
		specialWeapon.setOrigin(startX, startY);

		indicator = AssetLoader.getAnimation("scareIndicator", false);
	}

	@Override
	protected void setHealth(float health) {
		// With Armor2's multiplier of 1.15, this gives 345.
		maxHealth = (int) (300f * health);
		this.health = maxHealth;
	}

	@Override
	protected void handleBullet(Bullet bullet) {
		// nothing to do here
	}

	@Override
	public void configureIndicator() {
		TargetIndicator.configure(0, 0, 1, indicator);
	}
}
