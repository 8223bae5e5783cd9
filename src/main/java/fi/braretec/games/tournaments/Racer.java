/*
 * Racer is the shared base for one racer: it keeps its health, cooldowns, facing and weapon, and
 * moves by way of a FlickScroller body that is also the inherited mover. Each frame, update counts
 * down the timers, applies any pending spin, bounces the racer off the level edges, runs a U-turn
 * once rotation passes 100 either way, fires when asked and marks the racer destroyed once health
 * reaches zero. render draws either the death effect or the racer, its skid marks, its weapon and
 * its health bar. Subclasses supply drawing, animation and the reset, turn, destruction and
 * time-up hooks.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Game;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.games.tournaments.background.EffectTimer;
import fi.braretec.games.tournaments.items.weapons.Weapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.RabbitMode;

public abstract class Racer extends Pointer {
	protected static final Color WHITE = new Color(1, 1, 1, 1);
	/**
	 * turnRequested is the fire request that fireWeapon consumes; turning is true for the length
	 * of a U-turn, and turnedRight records whether that turn started past +100 or past -100.
	 */
	protected boolean turnRequested, turning, turnedRight;
	protected boolean atHorizontalEdge, atVerticalEdge;
	protected boolean destroyed;
	/**
	 * Both cooldowns count down by delta on each live frame, and an action is allowed only once
	 * its cooldown is below zero.
	 */
	protected float fireCooldown, moveCooldown;
	protected float startY, hitFlash;
	protected float startX;
	protected Weapon weapon;
	public float boostCooldown;
	public final FlickScroller body;
	protected final EffectTimer trail;
	protected float turnSpeed;
	/**
	 * Set by applySpin, added to rotation for one frame in update, then cleared.
	 */
	private float pendingSpin;
	protected final fi.braretec.games.tournaments.background.Racer deathEffect;
	private final Animation healthBarTexture;
	/**
	 * Seconds left after destruction before onTimeUp can fire; reset sets it to 1.
	 */
	private float reserveTime;
	private boolean finished;
	private boolean inputEnabled;
	private float wobbleTime;

	public Racer(final FlickScroller body, int maxHealth) {
		this.body = body;
		this.maxHealth = maxHealth;
		body.setDragScale(1f);
		trail = new EffectTimer(this);
		// Because the inherited mover is the same object as body, the mover calls in launch and
		// fireWeapon act on this scroller.
		mover = body;
		turnSpeed = 0.7f;
		body.setStiffness(turnSpeed);
		deathEffect = new fi.braretec.games.tournaments.background.Racer();
		healthBarTexture = AssetLoader.load("healthBar", false);
	}

	/**
	 * Only the first racer to call this claims firstToFinish. Later calls just mark this racer
	 * finished, so repeated calls are harmless.
	 */
	public void crossFinishLine() {
		if (RabbitMode.firstToFinish == null) {
			RabbitMode.firstToFinish = this;
		}
		finished = true;
	}

	/**
	 * A corner counts only as a horizontal edge, because the vertical test is skipped whenever
	 * atHorizontalEdge has just been set. While either flag is true, applySpin ignores spin.
	 */
	protected void checkEdges() {
		if (position.x > DaredogsLevel.viewRight || position.x < DaredogsLevel.viewLeft) {
			bounceOffSides();
			body.stopMotion();
			atHorizontalEdge = true;
		} else {
			atHorizontalEdge = false;
		}
		if ((position.y > DaredogsLevel.worldTop || position.y < 0) && !atHorizontalEdge) {
			bounceOffEnds();
			body.stopMotion();
			atVerticalEdge = true;
		} else {
			atVerticalEdge = false;
		}
	}

	protected void drawHealthBar(ShapeRenderer sm) {
		if (!destroyed) {
			// The width grows with the health lost. With maxHealth 100 and health 75 it is 60 * 25
			// / 100 = 15, and the right end always stays at position.x + 30.
			float width = 60 * ((float) (maxHealth - health) / ((float) maxHealth));
			sm.appendRect(position.x - width + 30, position.y + 61, width,
					8, Color.BLACK);
		}
	}

	private void drawSkidMarks(final CameraRenderer renderer) {
		// Marks appear only when the spring offset is above 500. For an offset of 1000, angle is
		// 2, squared to 4, so y is between -4 and 4, and the final angle swings between 12 and 20
		// as wobbleTime advances.
		float angle = body.getSpringOffset() / 500;
		if (angle > 1) {
			angle = angle * angle;
			float y = angle * MathUtils.cos(wobbleTime);
			angle = angle * 4 + y;
			// rotation is in degrees
			float offsetX = -MathUtils.cos(rotation * MathUtils.degreesToRadians) * angle;
			float offsetY = -MathUtils.sin(rotation * MathUtils.degreesToRadians) * angle;
			if (angle < 0) {
				offsetX = -offsetX;
				offsetY = -offsetY;
			}
			if (reversed) {
				offsetX = -offsetX;
				offsetY = -offsetY;
			}
			// Blobs sit 5, 4, 3 and 2 offsets back along the heading, fading from alpha 0.2
			// nearest the racer to 0.05 farthest out.
			drawBlob(renderer, offsetX * 5, offsetY * 5, 0.05f);
			drawBlob(renderer, offsetX * 4, offsetY * 4, 0.1f);
			drawBlob(renderer, offsetX * 3, offsetY * 3, 0.15f);
			drawBlob(renderer, offsetX * 2, offsetY * 2, 0.2f);
		}
	}

	protected abstract void drawBlob(CameraRenderer cameraRenderer, float offsetX, float offsetY, float alpha);

	public void render(final CameraRenderer renderer) {
		if (destroyed) {
			deathEffect.render(renderer);
		} else {
			// flicker randomly while recently hit
			boolean blink = hitFlash > 0 ? !Game.random.nextBoolean() : true;
			if (blink) {
				drawSkidMarks(renderer);
				draw(renderer);
				// weapon is used here without a null check, so setWeapon must be called before the
				// first render.
				weapon.draw(renderer, position, direction, spinSpeed);
				renderer.drawRotated(healthBarTexture, 0, position.x, position.y + 65, 1, 1, 0);
			}
		}
	}

	/**
	 * If body.getX() still points further out, rotation is eased only when not turning and no
	 * impact is applied. Otherwise rotation is eased even mid-turn and an impact follows.
	 */
	private void bounceOffSides() {
		if (position.x < DaredogsLevel.viewLeft) {
			if (body.getX() < 0) {
				if (!turning) {
					if (reversed) {
						// At the wall a reversed racer shifts rotation by 9 each frame, while a
						// forward racer decays it by a tenth each frame toward zero.
						rotation -= 9;
					} else {
						rotation *= 0.9f;
					}
				}
			} else {
				if (reversed) {
					rotation -= 9;
				} else {
					rotation *= 0.9f;
				}
				applyImpact();
			}
		} else if (position.x > DaredogsLevel.viewRight) {
			if (body.getX() > 0) {
				if (!turning) {
					if (!reversed) {
						rotation += 9;
					} else {
						rotation *= 0.9f;
					}
				}
			} else {
				if (!reversed) {
					rotation += 9;
				} else {
					rotation *= 0.9f;
				}
				applyImpact();
			}
		}
	}

	private void bounceOffEnds() {
		// Nothing happens during a U-turn. At the bottom, rotation is set to 40, or -40 when
		// reversed, and an impact follows. At the top the signs are swapped and no impact is
		// applied.
		if (!turning) {
			if (position.y < 0) {
				if (reversed) {
					rotation = -40;
				} else {
					rotation = 40;
				}
				applyImpact();
			}
			if (position.y > DaredogsLevel.worldTop) {
				if (reversed) {
					rotation = 40;
				} else {
					rotation = -40;
				}
			}
		}
	}

	public FlickScroller getBody() {
		return body;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public boolean isFinished() {
		return finished;
	}

	public FlickScroller getBodyRef() {
		return body;
	}

	@Override
	protected float getBoostSpeed() {
		return 0;
	}

	@Override
	protected float getBrakeForce() {
		return 0;
	}

	@Override
	public boolean isInvincible() {
		return false;
	}

	public void reset() {
		reserveTime = 1f;
		destroyed = false;
		finished = false;
		// direction and spinSpeed both start at turnSpeed, the same value a finished U-turn
		// restores.
		direction = turnSpeed;
		spinSpeed = turnSpeed;
		turnRequested = false;
		reversed = false;
		turning = false;
		turnedRight = false;
		body.readTargetHeading();
		atHorizontalEdge = false;
		atVerticalEdge = false;
		health = maxHealth;
		rotation = 0;
		inputEnabled = true;
		// weapon is still null if reset runs before setWeapon.
		if (weapon != null) {
			weapon.reset();
		}
		boostCount = 0;
		hitFlash = 0;
		// Spin and fire stay blocked for 0.2 seconds after a reset.
		fireCooldown = moveCooldown = 0.2f;
		onReset();
	}

	public abstract void onReset();

	public void applySpin(float spin) {
		// Spin is accepted only away from every edge and after the move cooldown. If the player is
		// refused, its aim input is rejected.
		if (!atHorizontalEdge && !atVerticalEdge && moveCooldown < 0) {
			pendingSpin = spin;
		} else {
			if (this == DaredogsLevel.player) {
				DaredogsLevel.player.aimInput.reject();
			}
		}
	}

	public void setInputEnabled(boolean enabled) {
		inputEnabled = enabled;
		// Any pending request is dropped whether input is being turned on or off.
		turnRequested = false;
	}

	public void setTurnRequested(boolean requested) {
		if (inputEnabled) {
			turnRequested = requested;
		}
	}

	/**
	 * Mirroring only happens outside RACE mode and when x > viewLeft + viewRight / 2. A mirrored
	 * racer starts reversed, rotated 180 degrees, with its weapon facing away.
	 */
	public void launch(float x, float y) {
		boolean mirror = DaredogsLevel.endCriteria != DaredogsLevel.EndCriteria.RACE
				&& x > DaredogsLevel.viewLeft + DaredogsLevel.viewRight / 2;
		setPosition(x, y);
		mover.setPosition(200, 0);
		if (mirror) {
			mover.setPosition(-200, 0);
			reversed = true;
			rotation = 0;
			direction = -turnSpeed;
			body.rotateVelocity(180);
			body.setReversed(reversed);
			faceWeaponAway();
			body.setTotalRotation(180);
		}
	}

	public void setWeapon(final Weapon weapon) {
		// The old weapon is disposed before it is replaced.
		if (this.weapon != null) {
			this.weapon.dispose();
		}
		this.weapon = weapon;
		weapon.setOwner(this);
		weapon.setOrigin(startX, startY);
	}

	protected void faceWeaponAway() {
		weapon.setAngle(180);
		weapon.setFacingLeft(reversed);
		weapon.resetAngle(0);
	}

	protected void fireWeapon() {
		// The request is cleared only when the weapon actually fires, so a request made during the
		// cooldown waits until fireCooldown drops below zero.
		if (turnRequested && fireCooldown < 0) {
			weapon.fire(position, mover.getPosition());
			turnRequested = false;
		}
	}

	private void applyImpact() {
		// A still body gets no impact, and in HINDENHEIST mode the fling is three times as strong.
		if (body.isMoving()) {
			if (DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.HINDENHEIST) {
				body.fling(15, 0.1f);
			} else {
				body.fling(5, 0.1f);
			}
		}
	}

	@Override
	public void takeDamage(int i) {
		// A negative amount raises health without flashing.
		health -= i;
		if (i > 0) {
			hitFlash = 0.25f;
		}
	}

	public void setMoveCooldown(float cooldown) {
		moveCooldown = cooldown;
	}

	public void setFireCooldown(float cooldown) {
		fireCooldown = cooldown;
	}

	@Override
	public void update(final float delta) {
		if (destroyed) {
			deathEffect.update(delta);
			// reserveTime only counts down while the mode is not finished. onTimeUp is called on
			// every frame once it is below zero and the death effect is offscreen.
			if (!DaredogsLevel.mode.isFinished()) {
				reserveTime -= delta;
				if (reserveTime <= 0 && deathEffect.isOffscreen()) {
					if (reserveTime < 0) {
						onTimeUp();
					}
				}
			}
		} else {
			wobbleTime += 10 * delta;
			// render flickers the racer while this stays positive, which is 0.25 seconds after a
			// hit.
			hitFlash -= delta;
			moveCooldown -= delta;
			fireCooldown -= delta;
			if (moveCooldown < 0) {
				// pendingSpin is cleared on every frame, so applySpin has to be called each frame
				// to keep turning.
				rotation += pendingSpin * delta;
			}
			pendingSpin = 0;
			boostCooldown -= delta;
			trail.update(reversed, delta);
			updateTimers(delta);
			checkEdges();
			updateAnimation(delta);
			if (!turning) {
				// A rotation past plus or minus 100 starts a U-turn, and the body is deactivated
				// until the turn finishes.
				if (rotation > 100 || rotation < -100) {
					turning = true;
					if (rotation > 100) {
						turnedRight = true;
					} else {
						turnedRight = false;
					}
				}
				body.setActive(true);
			} else {
				body.setActive(false);
				// With turnSpeed 0.7, spinSpeed falls at 4 per second, taking 0.1 s to reach 0.3.
				// It then jumps to -0.3, and after another 0.1 s it passes -0.7, so a U-turn lasts
				// about 0.2 seconds.
				spinSpeed -= delta * 4;
				if (this.spinSpeed < 0.3f && this.spinSpeed > 0) {
					this.spinSpeed = -0.3f;
				}
				if (spinSpeed < -turnSpeed) {
					turning = false;
					// Each completed U-turn flips reversed and direction.
					reversed = reversed ? false : true;
					direction = -direction;
					spinSpeed = turnSpeed;
					if (turnedRight) {
						// Shifting rotation by 180 brings it back toward zero in the new facing.
						rotation -= 180;
					} else {
						rotation += 180;
					}
					body.setHeading(rotation);
					body.setReversed(reversed);
					onTurnComplete();
				}
			}
			fireWeapon();
			updateExtra(delta);
			// The health check comes after every other step of the frame, and the destroyed flag
			// makes onDestroyed run only once.
			if (health <= 0 && !destroyed) {
				destroyed = true;
				onDestroyed();
			}
		}
	}

	protected abstract void onDestroyed();

	protected abstract void updateExtra(float delta);

	protected abstract void onTurnComplete();

	protected abstract void updateAnimation(float delta);

	/**
	 * This counts the active boost sources; adjustBoost raises or lowers it for each one.
	 */
	private int boostCount;

	protected abstract void onTimeUp();

	public void adjustBoost(boolean b) {
		if (b) {
			boostCount++;
		} else {
			boostCount--;
		}
		// For example, two boosts on and then one off leaves a count of 1, so the factor stays at
		// 2; the factor goes back to 20 only when the count is zero or below.
		if (boostCount > 0) {
			body.setMaxSpeedFactor(2);
		} else {
			body.setMaxSpeedFactor(20);
		}
	}

	public void setSpeed(float f) {
		// This value holds only until the next adjustBoost call sets the factor again.
		body.setMaxSpeedFactor(f);
	}
}
