/*
 * Plays an airship opponent that flies on its own body and tilts its nose by height. It adjusts
 * its speed in bursts every 3 seconds and drops bombs on an interval set by the level. Being hit
 * switches it into a short hit animation and spawns a money bag, and during that time neither the
 * weapon nor the drop timer advances. Its weapon is held in a static field that each new airship
 * replaces.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.assets.SpriteRegion;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.planes.CompactPlaneSettings;
import fi.braretec.games.tournaments.items.MoneyBag;
import fi.braretec.games.tournaments.items.weapons.PirateGunWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.steering.ItemState;
import fi.braretec.games.tournaments.PlayScreen;

public class HindenburgAirship extends Racer {

	public static PirateGunWeapon bombDropper;
	private final Animation hindenburgAnim, propelAnim, hitAnim;
	private float bombTimer;
	private float hitTimer;
	private boolean hitActive;
	private float dropTimer;
	private final float dropInterval;

	public HindenburgAirship() {
		super(new CompactPlaneSettings(), 0);
		this.hindenburgAnim = AssetLoader.load("hindenburgAnimation", false);
		this.hitAnim = AssetLoader.load("hindenburgHit", false);
		this.propelAnim = AssetLoader.load("propelAnimation", false);
		super.setBounds(new Rectangle(0, 0, 100, 100));
		bombDropper = new PirateGunWeapon();
		this.setWeapon(bombDropper);
		this.reset();
		this.body.setPosition(400, 0);
		this.body.setTarget(this);
		// The interval shrinks by 0.1 seconds per level, so level 10 gives 4 seconds between
		// drops.
		dropInterval = 5 - (0.1f * (float) TournamentState.getLevelIndex());
	}

	@Override
	protected void drawBlob(CameraRenderer renderer, float x, float y, float alpha) {
	}

	@Override
	public void onReset() {
	}

	@Override
	protected void onDestroyed() {
	}

	@Override
	public void onTurnComplete() {
	}

	@Override
	protected void onTimeUp() {
	}

	/**
	 * Only a hit outside a running hit animation spawns anything; any other call still resets the
	 * body's y to 0 but spawns nothing. The bag appears 180 units to the right with a rotation of
	 * -30 and its mover set to (0, 400), and health becomes 10000.
	 */
	public void dropMoneyBag() {
		this.body.setPosition(this.body.getX(), 0);
		if (!this.hitActive) {
			this.hitActive = true;
			this.hitTimer = 0;
			MoneyBag bag = PlayScreen.instance.labelLayer.newItem();
			health = 10000;
			bag.setPosition(position.x + 180, position.y);
			bag.rotation = -30;
			bag.getMover().setPosition(0, 400);
			ItemState.itemSource = bag;
			ItemState.hasItem = true;
			DaredogsLevel.opponent.pauseSteering();
		}
	}

	public void releaseAssets() {
		this.hindenburgAnim.dispose();
		this.propelAnim.dispose();
		this.hitAnim.dispose();
		this.weapon.dispose();
	}

	@Override
	protected void updateExtra(float delta) {
	}

	@Override
	public void render(CameraRenderer d) {
		if (this.hitActive) {
			d.drawRotated(this.hitAnim, this.hitTimer, this.position.x + 100,
					this.position.y, 1, 1, this.rotation);
		} else {
			d.drawRotated(this.hindenburgAnim, this.stateTime,
					this.position.x + 100, this.position.y, 1, 1, this.rotation);
			bombDropper.draw(d, this.position, 1, 1);
		}
		// The weapon's offset is read from the third point of the current airship frame, even
		// while the hit animation is shown.
		SpriteRegion frame = this.hindenburgAnim.getFrame(this.stateTime);
		bombDropper.setOffset(frame.points[2].x, frame.points[2].y);

		Angles.scratch.x = this.position.x + 100;
		Angles.scratch.y = this.position.y;
		// The propeller is drawn 247 units from the hull's drawing point, at the rotation plus 132
		// degrees, so it turns with the nose.
		Angles.moveByAngle(Angles.scratch, this.rotation + 132, false, 247);
		d.drawRotated(this.propelAnim, this.stateTime, Angles.scratch.x,
				Angles.scratch.y, 1, 1, this.rotation);
	}

	@Override
	protected void updateAnimation(float delta) {
	}

	@Override
	public void update(float delta) {
		this.updateMovement(delta);
		this.body.applyDrag(this.position.y);
		bombDropper.aimAt(this.position);
		// Below groundY the nose tilts up to 10 degrees at 20 degrees per second. Above groundY +
		// 100 it tilts down to -10. In between it eases 5% per frame toward level.
		if (this.position.y < DaredogsLevel.groundY) {
			if (this.rotation < 10)
				this.rotation += 20 * delta;
		} else if (this.position.y > DaredogsLevel.groundY + 100) {
			if (this.rotation > -10)
				this.rotation -= 20 * delta;
		} else {
			this.rotation *= 0.95f;
		}
		this.bombTimer -= delta;
		// bombTimer starts at 0, so the first update already checks the height. Below 200 the
		// speed gains 50, above 700 it is set to 550, and in between nothing changes.
		if (this.bombTimer < 0) {
			this.bombTimer = 3;
			if (this.position.y < 200) {
				this.body.setSpeed(this.body.getSpeed() + 50);
			} else if (this.position.y > 700) {
				this.body.setSpeed(550);
			}
		}
		if (this.hitActive) {
			this.hitTimer += delta;
			// The hit animation runs just over 0.72 seconds before drops resume.
			if (this.hitTimer > 0.72f) {
				this.hitActive = false;
			}
		} else {
			this.dropTimer += delta;
			if (this.dropTimer > this.dropInterval) {
				this.dropTimer = 0;
				// The weapon fires only if it is already on target, and a new target is chosen
				// after every elapsed interval either way.
				if (bombDropper.onTarget) {
					bombDropper.fire(this.position, this.mover.getPosition());
				}
				bombDropper.selectTarget();
			}
			bombDropper.update(delta);
		}
	}
}
