/*
 * Machine gun that fires four-shot bursts through BurstWeapon and shows a muzzle flash while timer
 * is positive. The muzzle point depends on which character class the current level's player is,
 * not on originX/originY as in the other weapons. Each bullet is drawn with the bullet4 animation
 * at its own age and rotation.
 */
package fi.braretec.games.tournaments.items.weapons;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.characters.CharmedPlayer;
import fi.braretec.games.tournaments.characters.DrunkPlayer;
import fi.braretec.games.tournaments.characters.ScarePlayer;
import fi.braretec.games.tournaments.characters.TonguePlayer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.levels.DaredogsLevel;

public class MachineGunWeapon extends BurstWeapon  {

	private final Animation bulletImage;
	private final Animation fireImage = AssetLoader.getAnimation("weaponFire", false);

	public MachineGunWeapon() {
		speed = 1400;
		aimOffset = 0;
		cooldownTime = 1f;
		ammo = 10;
		bulletImage =  AssetLoader.getAnimation("bullet4", false);
		loadSound("Automatic_Machine_Gun-SoundBible.com_MikeKoenig.ogg");
	}

	@Override
	protected void loadAssets() {
		bulletImage.load();
		fireImage.load();
	}

	@Override
	public void drawBullet(CameraRenderer c, Bullet bullet) {
		c.drawRotated(bulletImage, bullet.getAge(), bullet.getX(), bullet.getY(), 1, 1, bullet.getRotation());
	}

	@Override
	public void fire(Vector2 aimPoint, Vector2 recoil) {
		// Four shots 0.2 s apart with ±0.025 rad jitter. Each shot sets timer to 0.3, which keeps
		// the flash texture visible.
		triggerBurst(aimPoint, recoil, 4, 0.2f, 0.05f);
	}

	@Override
	public BulletType getBulletType() {
		return BulletType.Basic;
	}

	@Override
	public Animation getTexture() {
		return timer > 0 ? fireImage : null;
	}

	@Override
	protected void setupShot() {
		float lx = 58,ly = 0;
		// Exact class comparison: a subclass of one of these characters does not match and falls
		// to the last branch.
		if ( DaredogsLevel.player.getClass() == DrunkPlayer.class ) {
			lx = 60;
			ly = 18;
		} else if ( DaredogsLevel.player.getClass() == TonguePlayer.class ) {
			ly = 16;
		} else if ( DaredogsLevel.player.getClass() == CharmedPlayer.class ) {
			ly = 17;
		} else if ( DaredogsLevel.player.getClass() == ScarePlayer.class ) {
			lx = 70;
			ly = 5;
		} else 
			lx = 0;
		setLeftTip(lx, ly);

		// Both tips get the same point, so bullets spawn there whichever way the weapon faces.
		setRightTip(lx, ly);

	}

	@Override
	protected boolean isInFlight() {
		// Reports in flight until timer reaches 0.55.
		return timer < 0.55f;
	}

}
