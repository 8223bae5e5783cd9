/*
 * Runs the player's dog in its plane: one of four characters chooses the plane and jumper
 * animations and the special weapon. setSpecial must run before the weapon methods, which use
 * specialWeapon without a null check. On each reset, resetPlayerCustom scales the plane's base
 * motor force and the health by the best engine and armor bought. The class also gives the camera
 * a point clamped to the level and tests whether points fall in view.
 */
package fi.braretec.daredogs.characters;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.SelectableWeapons.SelectableWeaponType;
import fi.braretec.daredogs.Settings;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.airplanes.PlayerPlane;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.items.weapons.Bone;
import fi.braretec.daredogs.items.weapons.Hearts;
import fi.braretec.daredogs.items.weapons.Totem;
import fi.braretec.daredogs.items.weapons.Weapon;
import fi.braretec.daredogs.items.weapons.WhiskeySurprise;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.levels.gamemodes.DogFight;
import fi.braretec.daredogs.managers.EffectManager;
import fi.braretec.daredogs.managers.PopupManager;
import fi.braretec.daredogs.physics.Rectangle;

/**
 * The player's dog and plane. Besides the chosen weapon each character has a special weapon, fired
 * with the special button. Engine and armor bought in the shop apply on every reset.
 */
public class Player extends Unit {

	public enum Character {
		Bravo, Rascal, Ronya, Indie
	}

	/**
	 * Armor scales this: with Armor3 bought, maxHealth is (int)(100 * 1.2) = 120.
	 */
	private static final int baseHealth = 100;
	/** How far outside the view a point still counts as seen. */
	private static final float fovMargin = 50;

	private final Character character;
	private final BraretecAnimation animation;
	private final BraretecAnimation jumper;
	private BraretecAnimation specialIndicator;
	private Weapon specialWeapon;
	/**
	 * One vector is reused, so every getCameraPosition call returns this same instance and
	 * overwrites its values.
	 */
	private final Vector2 cameraPosition = new Vector2();

	private Player(Character character) {
		super(new PlayerPlane(), 15);
		this.character = character;
		animation = BraretecAssetLibrary.getAnimation(getPlaneAnimationName(), false);
		jumper = BraretecAssetLibrary.getAnimation(character.name() + "Jumps", false);
		// An 80 by 80 box centred on the plane's position.
		bShape = new Rectangle(-40, -40, 80, 80);
	}

	public static Player makePlayer(Character character) {
		return new Player(character);
	}

	/** Bravo throws a bone, Ronya hearts, Indie a totem and Rascal a whiskey bottle. */
	public void setSpecial() {
		// The old weapon and indicator are released first, so setSpecial can be called again
		// without keeping the previous ones.
		if (specialWeapon != null) specialWeapon.dispose();
		if (specialIndicator != null) specialIndicator.releaseAsset();
		switch (character) {
		case Rascal:
			specialWeapon = new WhiskeySurprise();
			break;
		case Ronya:
			specialWeapon = new Hearts();
			break;
		case Indie:
			specialWeapon = new Totem();
			break;
		case Bravo:
		// Any character not listed also gets the bone.
		default:
			specialWeapon = new Bone();
			break;
		}
		specialWeapon.setUnit(this);
		// Uses the same offsets as the main weapon, so both fire from one point.
		specialWeapon.setOffset(weaponOffsetX, weaponOffsetY);
		// held here so the indicator is loaded with the level's animations
		specialIndicator = BraretecAssetLibrary.getAnimation(getSpecialIndicator(), false);
	}

	public void fireSpecial() {
		if (!died && specialWeapon != null) {
			// The result is null when no bullet came out, which the check below allows for.
			Bullet bullet = specialWeapon.fireAndReturnBullet(position, movement.getSpeed());
			// the enemy goes after a thrown bone
			if (bullet != null && bullet.getType() == Bullet.BulletType.Bone && DaredogsLevel.enemy != null && !DaredogsLevel.enemy.getDied()) {
				// Only a live enemy is told about the bone.
				DaredogsLevel.enemy.tryTofollowBone(bullet);
			}
		}
	}

	public Weapon getSpecialWeapon() {
		return specialWeapon;
	}

	/** The animation SpecialAbility draws over the enemy. */
	public String getSpecialIndicator() {
		return character.name() + "Special";
	}

	public String getPlaneAnimationName() {
		return character.name() + "Plane";
	}

	@Override
	public BraretecAnimation getJumper() {
		return jumper;
	}

	@Override
	public void update(float deltatime) {
		super.update(deltatime);
		if (!died) {
			// Clouds are checked only while the player is alive.
			Game.clouds.checkCollision(position, plane.getSpeed(), rotation);
		}
	}

	/** The player's position, kept far enough inside the level that the view stays in it. */
	public Vector2 getCameraPosition() {
		float zoom = DrawBuffer.getZoom();
		float halfW = Settings.width / 2f * zoom;
		float halfH = Settings.height / 2f * zoom;
		// Clamps x between the two half-view limits. With width 800 and zoom 1, halfW is 400; in a
		// 3000-wide level with cameraLeft 0, x = 100 gives 400 and x = 2900 gives 2600. If the
		// level is narrower than the view, the outer max wins and the left limit holds.
		cameraPosition.x = Math.max(DaredogsLevel.cameraLeft + halfW, Math.min(position.x, DaredogsLevel.width - halfW));
		cameraPosition.y = Math.max(DaredogsLevel.cameraFloor + halfH, Math.min(position.y, DaredogsLevel.height - halfH));
		return cameraPosition;
	}

	public boolean inFOV(Vector2 point) {
		return inFOV(point.x, point.y);
	}

	public boolean inFOV(float x, float y) {
		float zoom = DrawBuffer.getZoom();
		// Measured from DrawBuffer's camera, not from getCameraPosition. With width 800 and zoom
		// 1, a point counts as in view within 450 units of the camera's x.
		return Math.abs(x - DrawBuffer.getCameraX()) < Settings.width / 2f * zoom + fovMargin
				&& Math.abs(y - DrawBuffer.getCameraY()) < Settings.height / 2f * zoom + fovMargin;
	}

	public void addGold(int amount, Vector2 where) {
		GameProgression.addGold(amount);
		PopupManager.addCashText(amount, where);
	}

	@Override
	protected void draw() {
		animation.drawOrderDraw(deltaTime, position.x, position.y, scaleX, scaleY, rotation);
	}

	@Override
	protected void draw(float offsetX, float offsetY, float alpha) {
		DrawBuffer.setColor(1.0f, 1.0f, 1.0f, alpha);
		animation.drawOrderDraw(deltaTime, position.x + offsetX, position.y + offsetY, scaleX, scaleY, rotation);
	}

	@Override
	protected void die() {
		DogFight.playerDied++;
		EffectManager.addExplosion(position.x, position.y);
		EffectManager.addPlaneExplosion(position.x, position.y);
		// The jumper leaves with the plane's current speed.
		parajumper = EffectManager.addJumper(jumper, position, movement.getSpeed());
		plane.stopSound();
	}

	@Override
	protected void respawn() {
		// Steering is cleared after the move, so a turn held at death does not carry over to the
		// new plane.
		reset();
		setStart(DaredogsLevel.playerStartX, DaredogsLevel.playerStartY);
		Game.steering.resetControlls();
	}

	/** Runs after the plane's reset, so the upgrades apply to its base values. */
	@Override
	public void resetPlayerCustom() {
		float engine = 1;
		// Only the highest engine tier bought counts; the tiers don't stack. The plane's reset has
		// just restored the base 900, so Engine3 gives 1080 and the factor never compounds across
		// resets.
		if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Engine3.ordinal())) engine = 1.2f;
		else if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Engine2.ordinal())) engine = 1.15f;
		else if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Engine1.ordinal())) engine = 1.1f;
		plane.setNewMotorForce(plane.getMotorForce() * engine);

		float armor = 1;
		if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Armor3.ordinal())) armor = 1.2f;
		else if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Armor2.ordinal())) armor = 1.15f;
		else if (GameProgression.currentGame.itemIsBought(SelectableWeaponType.Armor1.ordinal())) armor = 1.1f;
		maxHealth = (int) (baseHealth * armor);
		// Health is refilled to the new maximum on every reset.
		health = maxHealth;

		if (specialWeapon != null) specialWeapon.reset();
	}

	@Override
	protected void setWeaponsStartFlipped() {
		super.setWeaponsStartFlipped();
		// The special weapon is turned half a turn and flipped like the main weapon.
		specialWeapon.rotatePosition(180);
		specialWeapon.setFlipped(flipped);
		specialWeapon.setLastRotation(0);
	}

	@Override
	protected void updateWeapons(float deltatime) {
		weapon.update(deltatime);
		weapon.rotatePosition(rotation);
		specialWeapon.update(deltatime);
		specialWeapon.rotatePosition(rotation);
	}

	@Override
	protected void flipWeapons() {
		weapon.setLastRotation(rotation);
		weapon.setFlipped(flipped);
		specialWeapon.setLastRotation(rotation);
		specialWeapon.setFlipped(flipped);
	}

	@Override
	protected void updateUnitSounds(float deltatime) {
		plane.setPitch(deltatime);
	}

	/**
	 * Releases the animations, both weapons and the smoke, and stops the plane sound.
	 */
	public void dispose() {
		animation.releaseAsset();
		jumper.releaseAsset();
		if (weapon != null) weapon.dispose();
		if (specialWeapon != null) specialWeapon.dispose();
		if (specialIndicator != null) specialIndicator.releaseAsset();
		smoke.dispose();
		plane.stopSound();
	}
}
