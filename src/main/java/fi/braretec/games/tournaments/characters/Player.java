/*
 * Turns a character choice into a plane that flies and fights. create pairs plane settings and two
 * animations with one of four subclasses, and the constructor's reset applies any held engine and
 * armor cards. Each frame, updateAnimation keeps both weapons aligned with the rotation, draw
 * renders the plane and fires a pending special, and fireWeapon fires the main weapon once a turn
 * is requested. AimTouchListener drives it through fireSpecial and setTurnRequested. The renderer
 * from the latest draw is kept so isOnScreen can test visibility.
 */
package fi.braretec.games.tournaments.characters;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.input.AimTouchListener;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.Weapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.FlagDogFightMode;
import fi.braretec.games.tournaments.planes.BravoPlaneSettings;
import fi.braretec.games.tournaments.planes.IndiePlaneSettings;
import fi.braretec.games.tournaments.planes.RascalPlaneSettings;
import fi.braretec.games.tournaments.planes.RonyaPlaneSettings;
import fi.braretec.games.tournaments.screens.ItemCard;
import fi.braretec.games.tournaments.world.ParticleEffects;

/**
 * Base for the four playable characters. Each one pairs plane settings with a secondary weapon,
 * specialWeapon, and a health scale.
 */
public abstract class Player extends Racer {

	public enum Character {
		Indie,
		Bravo,
		Ronya,
		Rascal
	}

	public AimTouchListener aimInput;

	private final Animation planeImage;
	private final Animation jumpImage;
	protected Animation indicator;

	/**
	 * The character's second weapon. Subclasses set its origin, and it is updated, aimed, reset
	 * and drawn alongside the inherited weapon.
	 */
	protected final Weapon specialWeapon;
	/**
	 * The renderer from the latest draw or drawBlob. It stays null until the first draw.
	 */
	private CameraRenderer lastRenderer;
	/**
	 * Set by fireSpecial and consumed by the next draw.
	 */
	private boolean specialRequested;

	public Player(FlickScroller settings, Animation planeImage, Animation jumpImage, Weapon weapon) {
		super(settings, 15);
		this.specialWeapon = weapon;
		specialWeapon.setOwner(this);

		this.planeImage = planeImage;
		this.jumpImage = jumpImage;

		// An 80 by 80 box centred on the plane's position.
		bounds = new Rectangle(-40, -40, 80, 80);
		aimInput = new AimTouchListener();
		// This runs after specialWeapon is assigned, because onReset dereferences specialWeapon.
		reset();
	}

	public void spawnCash(int value, Vector2 at) {
		ParticleEffects.instance.spawnCash(value, at);
	}

	@Override
	protected void onDestroyed() {
		ParticleEffects.instance.spawnPlaneExplosion(position.x, position.y);
		FlagDogFightMode.playerHits++;

		// The death effect uses the jump animation and starts from the plane's position and the
		// mover's position.
		deathEffect.setSprite(getJumpImage());
		deathEffect.reset(position, mover.getPosition());

		// The opponent's steering is paused while the player is down. Levels with no opponent skip
		// this.
		if (DaredogsLevel.opponent != null) {
			DaredogsLevel.opponent.pauseSteering();
		}
	}

	@Override
	public void updateExtra(float delta) {
	}

	public void restartAnimations() {
		planeImage.restart();
		jumpImage.restart();
		indicator.restart();
	}

	public abstract void configureIndicator();

	@Override
	public void draw(CameraRenderer renderer) {

		// The last renderer is kept, so isOnScreen returns false until the player has been
		// drawn once.
		lastRenderer = renderer;
		renderer.drawRotated(planeImage, stateTime, position.x, position.y, scaleX, scaleY, rotation);

		// The flag is cleared before firing, so specialWeapon fires at most once per time the flag is
		// set.
		if (specialRequested) {
			specialRequested = false;

			// handleBullet receives tryFire's result unchecked, and TonguePlayer's version checks
			// it for null.
			Bullet bullet = specialWeapon.tryFire(position, mover.getPosition());
			handleBullet(bullet);
		}

		specialWeapon.draw(renderer, position, scaleX, scaleY);
	}

	@Override
	protected void drawBlob(CameraRenderer renderer, float offsetX, float offsetY, float alpha) {

		// WHITE is shared, so every blob draw overwrites its alpha. Blob draws also record the
		// renderer for isOnScreen.
		WHITE.a = alpha;
		lastRenderer = renderer;
		renderer.drawColored(planeImage, stateTime, WHITE, position.x + offsetX, position.y + offsetY, scaleX, scaleY, rotation);
	}

	protected abstract void handleBullet(Bullet bullet);

	/**
	 * Fires specialWeapon, the character's special, on the next draw.
	 */
	public void fireSpecial() {
		specialRequested = true;
	}

	@Override
	protected void updateAnimation(float delta) {

		// Both weapons advance by delta and follow the plane's rotation every frame.
		weapon.update(delta);
		weapon.setAngle(rotation);

		specialWeapon.update(delta);
		specialWeapon.setAngle(rotation);
	}
	
	@Override
	protected void onTurnComplete() {
		// After a turn, both weapons snap to the new rotation and are mirrored to match reversed.
		weapon.resetAngle(rotation);
		weapon.setFacingLeft(reversed);

		specialWeapon.resetAngle(rotation);
		specialWeapon.setFacingLeft(reversed);
	}

	public Vector2 getCameraTarget() {
		// While the plane is destroyed, the camera follows the death effect instead of the plane.
		if (destroyed) {
			return deathEffect.getPosition();
		} else {
			return position;
		}
	}

	protected abstract void setHealth(float health);

	public Animation getJumpImage() {
		return jumpImage;
	}

	public boolean isOnScreen(float x, float y) {
		if (lastRenderer == null) {
			return false;
		}

		// Visibility is judged by whatever view the last-drawn renderer holds.
		return lastRenderer.isVisible(x, y);
	}

	public boolean isOnScreen(Vector2 location) {
		if (lastRenderer == null) {
			return false;
		}

		return lastRenderer.isVisible(location.x, location.y);
	}

	@Override
	public void onReset() {
		// Hiding always succeeds, whatever the lock state, so every reset clears the indicator.
		TargetIndicator.setVisible(false);

		specialWeapon.reset();
		specialRequested = false;
		// Engine cards add 10, 15 or 20 percent of the current speed. Since engineCard holds one
		// card, at most one bonus applies; base 800 with Engine2 gives 920.
		final float base = body.getSpeed();

		if (TournamentGame2.levels.hasItem(TournamentState.engineCard)) {
			final float engine1Bonus = base * 0.10f;
			final float engine2Bonus = base * 0.15f;
			final float engine3Bonus = base * 0.20f;

			float speedup = 0;
			speedup += (TournamentState.engineCard == ItemCard.Engine1? engine1Bonus : 0);
			speedup += (TournamentState.engineCard == ItemCard.Engine2? engine2Bonus : 0);
			speedup += (TournamentState.engineCard == ItemCard.Engine3? engine3Bonus : 0);

			body.setSpeed(base + speedup);
		}

		// Armor cards raise the health multiplier to 1.1, 1.15 or 1.2, so a DrunkPlayer with
		// Armor1 gets 110. If no armor card is held, setHealth is not called here.
		if (TournamentGame2.levels.hasItem(TournamentState.armorCard)) {
			float plusLife = 0;
			final float armor1Bonus = 0.10f;
			final float armor2Bonus = 0.15f;
			final float armor3Bonus = 0.20f;

			plusLife += (TournamentState.armorCard == ItemCard.Armor1? armor1Bonus : 0);
			plusLife += (TournamentState.armorCard == ItemCard.Armor2? armor2Bonus : 0);
			plusLife += (TournamentState.armorCard == ItemCard.Armor3? armor3Bonus : 0);

			float parseHealth = 1 + plusLife;
			setHealth(parseHealth);
		}
	}

	@Override
	protected void onTimeUp() {
		// A timed-out round restarts the plane at the level's player spawn. It then re-syncs the
		// aim to the new heading, so getAimAngle starts from zero.
		reset();
		launch(DaredogsLevel.playerX, DaredogsLevel.playerY);
		aimInput.updateAim();
	}

	/**
	 * Indie maps to ScarePlayer, Bravo to TonguePlayer, Ronya to CharmedPlayer and Rascal to
	 * DrunkPlayer. Each gets fresh plane settings and its own plane and jump animations.
	 */
	public static Player create(Character racer) {

		Player player = null;

		switch (racer) {
			case Indie:
				FlickScroller planeSettings = new IndiePlaneSettings();

				final Animation planeImage = AssetLoader.getAnimation("IndiePlane", false);
				final Animation jumpImage = AssetLoader.getAnimation("IndieJumps", false);

				player = new ScarePlayer(planeSettings, planeImage, jumpImage);
				break;
			case Bravo:
				planeSettings = new BravoPlaneSettings();

				final Animation bravoImage = AssetLoader.getAnimation("BravoPlane", false);
				final Animation bravoJumps = AssetLoader.getAnimation("BravoJumps", false);

				player = new TonguePlayer(planeSettings, bravoImage, bravoJumps);
				break;
			case Ronya:
				planeSettings = new RonyaPlaneSettings();

				final Animation ronyaImage = AssetLoader.getAnimation("RonyaPlane", false);
				final Animation ronyaJump = AssetLoader.getAnimation("RonyaJumps", false);

				player = new CharmedPlayer(planeSettings, ronyaImage, ronyaJump);
				break;
			case Rascal:

				planeSettings = new RascalPlaneSettings();

				final Animation rascalImage = AssetLoader.getAnimation("RascalPlane", false);
				final Animation rascalJumps = AssetLoader.getAnimation("RascalJumps", false);

				player = new DrunkPlayer(planeSettings, rascalImage, rascalJumps);
				break;

			default:
				break;
		}

		// The new player is set as its body's target once it is fully constructed.
		player.body.setTarget(player);
		return player;
	}

	@Override
	protected void faceWeaponAway() {
		super.faceWeaponAway();

		// After the base class handles the main weapon, the special is turned to 180, mirrored to
		// match reversed, and then its angle is reset to 0.
		specialWeapon.setAngle(180);
		specialWeapon.setFacingLeft(reversed);
		specialWeapon.resetAngle(0);
	}


	@Override
	protected void fireWeapon() {

		// Fires only when a turn has been requested and fireCooldown has dropped below zero.
		if (!(turnRequested && fireCooldown < 0)) {
			return;
		}

		if (DaredogsLevel.opponent != null) {
			// d is the direction the plane faces: the rotation, plus 180 when reversed. For
			// example, rotation 10 while reversed gives 190.
			final float c = rotation;
			final float d;
			if (reversed) {
				d = c + 180;
			} else {
				d = c;
			}

			// This is the opponent's bearing relative to that facing, as given by
			// Angles.shortestDelta.
			final float angleDegrees =
					Angles.shortestDelta(
							Angles.angleTo(position, DaredogsLevel.opponent.getPosition()), d);
			// If the opponent target lies within 20 degrees of the facing, the weapon turns onto it.
			// Otherwise it fires straight ahead.
			if (Math.abs(angleDegrees) < 20) {
				weapon.setRotation(angleDegrees);
			} else {
				weapon.setRotation(0);
			}
		} else {
			weapon.setRotation(0);
		}

		weapon.fire(position, mover.getPosition());
		// Clearing the request allows one shot per requested turn.
		turnRequested = false;
	}
}
