/*
 * A projectile whose flight, hit reaction and removal are driven by its BulletType and
 * BulletState. fire stores the shooter and weapon and calls setType, which picks one of the four
 * movers the bullet owns. activate later returns a special mover to free fall. update runs the
 * mover, steers the drawn angle and marks the bullet dead once it leaves the play area or reaches
 * RECYCLE. onHit, which only reacts while FIRED, pushes or slows the struck racer, may pin the
 * bullet to it, and reports whether the bullet is finished at once.
 */
package fi.braretec.games.tournaments.items;

import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Circle;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.framework.motion.inertia.InertialBody;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.characters.TargetIndicator;
import fi.braretec.games.tournaments.items.weapons.Weapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.EndCriteria;
import fi.braretec.games.tournaments.levels.gamemodes.PirateShip;
import fi.braretec.games.tournaments.planes.CompactPlaneSettings;
import fi.braretec.games.tournaments.world.ParticleEffects;

public class Bullet extends Pointer {

	/**
	 * True while the bullet rides a hit racer after a Parachute, KettleBell or Freeze hit; detach
	 * uses it to undo that racer's boost only once.
	 */
	private boolean attached;
	/**
	 * Offset in degrees added to the target's rotation in FOLLOWBEHIND: -180 for Parachute, and 90
	 * or -90 for KettleBell depending on the target's flip.
	 */
	public float rotation;
	private BulletType type;
	private BulletState state;
	private Racer shooter;
	/**
	 * Seconds in the current state; onHit zeroes it on entering follow states, and update counts
	 * it in HIT and follow states, or for a Totem only while DROPPING or RECYCLE.
	 */
	private float stateTime;
	private Pointer target;
	private Weapon weapon;
	/**
	 * False while a homing, mine, hearts or totem mover is active and activate has not yet
	 * switched to free fall.
	 */
	private boolean defaultMoverSet;
	/**
	 * Heading a Missile flies at: setAngle seeds it, HomingMover adds each turn, and update copies
	 * it into angle.
	 */
	float steering;
	/**
	 * Flight angle in degrees, and the clock of this firing.
	 */
	float angle;
	/**
	 * Seconds since reset or setBounces; the GrenadeToMine detonation check needs it above 0.5.
	 */
	private float age;
	
	/**
	 * Every bullet owns one instance of each mover, so a type change only reassigns mover.
	 */
	private final FreeFallMover freeFallMover = new FreeFallMover(this);
	public int bounces;
	private final HomingMover homingMover;
	private final FallMover mineMover;
	private final DampedFallMover totemMover;
	public final SwayMover heartsMover;
	
	/**
	 * Starts in free fall with 10 bounces and a circle of size 20 at the current position.
	 */
	public Bullet() {
		mover = freeFallMover;
		shape = new Circle(position.x, position.y, 20);
		bounces = 10;
		homingMover = new HomingMover(this);
		mineMover = new FallMover(this);
		totemMover = new DampedFallMover(this);
		heartsMover = new SwayMover(this);
	}

	/**
	 * Only the first contact while FIRED is handled; any other state returns false at once. The
	 * result tells the caller whether the bullet is done now, while attached or dropping bullets
	 * return false and leave later through update.
	 */
	public boolean onHit(Pointer entity) {
		if (state == BulletState.FIRED) {
			target = entity;
		} else {
			return false;
		}
		bounces = 0;
		
		state = BulletState.HIT;
		boolean recycle = false;
		InertialBody body;
		FlickScroller scroller;
		Racer racer;
		// A hit racer's body serves as both the contact body and the flick scroller; any other
		// entity gets no push.
		if (entity instanceof Racer) {
			racer = (Racer)entity;
			body = scroller = racer.getBody();
		} else {
			body = null;
			scroller = null;
			racer = null;
		}
		switch (type) {
		case Totem:
			recycle = true;
			break;
		case Basic:
			recycle = true;
			break;
		case Grenade:
		case GrenadeToMine:
			recycle = true;
			if (body != null) {
				// Pushes with half the mover vector; every mover this class assigns extends
				// InertialBody, so the cast holds.
				body.applyContact(mover.getX() * 0.5f, mover.getY() * 0.5f, (InertialBody)mover);
			}
			ParticleEffects.instance.spawnYellowExplosion(position.x, position.y, 0.5f);
			break;
		case Parachute:
			// Only a racer gets the parachute, which is then pinned 80 units from it; against
			// anything else the bullet just drops.
			if (scroller != null) {
				scroller.fling(0.4f, 2f);
				racer.adjustBoost(true);
				racer.setSpeed(1.5f);
				angle = target.getRotation();
				state = BulletState.FOLLOWBEHIND;
				stateTime = 0;
				rotation = -180;
				attached = true;
			} else {
				setState(BulletState.DROPPING);
				attached = false;
			}
			break;
		case Missile:
		case Mine1:
		case Mine2:
		case Mine3:
		case TrailingBomb:
			if (body != null) {
				body.applyContact(mover.getX() * 0.5f, mover.getY() * 0.5f, (InertialBody)mover);
			}
			recycle = true;
			ParticleEffects.instance.spawnYellowExplosion(position.x, position.y, 0.5f);
			break;
		case Cannon:
			recycle = true;
			break;
		case Plasma:
			state = BulletState.FOLLOWCENTER;
			stateTime = 0;
			break;
		case Fist:
			if (body != null) {
				body.applyContact(mover.getX() * 0.5f, mover.getY() * 0.5f, (InertialBody)mover);
			}
			// Zeroing the mover starts the drop from rest; state is assigned directly, so the
			// mover is not swapped as setState would.
			mover.setPosition(0, 0);
			state = BulletState.DROPPING;
			break;
		case Bone:
			recycle = true;
			TargetIndicator.setVisible(false);
			break;
		case KettleBell:
			if (scroller != null) {
				scroller.fling(0.5f, 2f);
				racer.adjustBoost(true);
				racer.setSpeed(5.0f);
				racer.setMoveCooldown(2.5f);
				angle = target.getRotation();
				state = BulletState.FOLLOWBEHIND;
				stateTime = 0;
				attached = true;
				if (target.isFlipped()) {
					rotation = 90;
				} else {
					rotation = -90;
				}
			} else {
				setState(BulletState.DROPPING);
				attached = false;
			}
			break;
		case Hearts:
			// Only a hit on the opponent triggers its effect, fed the player's position.
			if (target == DaredogsLevel.opponent) {
				DaredogsLevel.opponent.effects.pressed(DaredogsLevel.player.getX(), DaredogsLevel.player.getY());
			}
			recycle = true;
			break;
		case Freeze:
			// A non-racer target still enters FOLLOWCENTER but gets no cooldowns or boost, so
			// attached stays false and detach does nothing.
			if (scroller != null) {
				scroller.fling(0.1f, 2f);
				racer.setFireCooldown(2);
				racer.setMoveCooldown(1);
				racer.adjustBoost(true);
				racer.setSpeed(0.4f);
				attached = true;
			}
			angle = target.getRotation();
			state = BulletState.FOLLOWCENTER;
			stateTime = 0;
			break;
		case Bottle:
			if (body != null) {
				body.applyContact(mover.getX() * 0.2f, mover.getY() * 0.2f, (InertialBody)mover);
			}
			// A Bottle stops but stays in HIT, so update keeps counting stateTime and keeps
			// running the mover.
			mover.setPosition(0, 0);
			stateTime = 0;
			break;
		case TennisBall:
			if (body != null && !(body instanceof CompactPlaneSettings)) {
				body.applyContact(mover.getX() * 0.5f, mover.getY() * 0.5f, (InertialBody)mover);
			}
			// Reverses the horizontal velocity and scales both parts to a fifth, e.g. (100, 50)
			// becomes (-20, 10).
			mover.setPosition(-0.2f * mover.getX(), mover.getY() * 0.2f);
			state = BulletState.DROPPING;
			break;
		case WhackHammer:
			// Vector2.rotate works in place, so the mover's own vector is turned 70 degrees,
			// signed by the shooter's flip, before it becomes a 1.5x impulse.
			if (shooter.isFlipped()) {
				mover.getPosition().rotate(70);
			} else {
				mover.getPosition().rotate(-70);
			}
			if (body != null) {
				body.applyImpulse(mover.getX() * 1.5f, mover.getY() * 1.5f);
				body.markContact();
			}
			if (racer != null) {
				racer.setMoveCooldown(0.4f);
				getShooter().getBody().markContact();
			}
			recycle = true;
			break;
		// Axe, the only type without a case, lands here: a light push, a stop and a drop with
		// state set directly, so the mover and attachment stay as they were.
		default:
			if (body != null) {
				body.applyContact(mover.getX() * 0.2f, mover.getY() * 0.2f, (InertialBody)mover);
			}
			state = BulletState.DROPPING;
			mover.setPosition(0, 0);
			stateTime = 0;
			break;
		}
		// The game mode sees every handled hit, after the bullet's own reaction.
		DaredogsLevel.mode.onBulletHit(this, entity);
		return recycle;
	}

	@Override
	public void draw(CameraRenderer renderer) {
		weapon.drawBullet(renderer, this);
	}

	public float getAge() {
		return age;
	}

	/**
	 * The flight angle; the rotation field holds the attach offset.
	 */
	@Override
	public float getRotation() {
		return angle;
	}

	@Override
	public float getLifetime() {
		return age;
	}
	
	public Pointer getTarget() {
		return target;
	}
	
	public float getStateTime() {
		return stateTime;
	}

	public Racer getShooter() {
		return shooter;
	}

	public BulletState getState() {
		return state;
	}

	public BulletType getType() {
		return type;
	}

	@Override
	protected float getOffsetX() {
		return 0;
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isDead() {
		return dead;
	}

	/**
	 * Undoes the boost onHit gave a racer; the attached check makes repeated calls do nothing.
	 */
	private void detach() {
		if (attached) {
			attached = false;
			if (target != null && target instanceof Racer) {
				((Racer)target).adjustBoost(false);
			}
		}
	}

	/**
	 * Clears only dead and age; fire sets state and type again.
	 */
	public void reset() {
		dead = false;
		age = 0;
	}

	/**
	 * Runs once after setType picks a special mover. mover is switched first, so for a
	 * TrailingBomb setPosition copies the homing velocity into the free-fall mover and the bomb
	 * keeps its motion.
	 */
	public void activate() {
		if (!defaultMoverSet) {
			defaultMoverSet = true;
			mover = freeFallMover;
			if (type == BulletType.TrailingBomb) {
				setPosition(homingMover.getX(), homingMover.getY());
			}
		}
	}

	/**
	 * Also restarts age, the clock the GrenadeToMine detonation check reads.
	 */
	public void setBounces(int bounces) {
		this.bounces = bounces;
		age = 0;
	}

	/**
	 * Seeds steering too, so a Missile's heading starts from its flight angle.
	 */
	public void setAngle(float angle) {
		this.angle = angle;
		steering = angle;
	}

	/**
	 * shooter must be stored before setType, which reads it to choose the homing target.
	 */
	public void fire(Racer shooter, Weapon weapon) {
		state = BulletState.FIRED;
		this.shooter = shooter;
		this.weapon = weapon;
		setType(weapon.getBulletType());
		reversed = weapon.isFacingLeft();
	}

	/**
	 * Entering DROPPING saves the position as previous, switches to free fall from rest and clears
	 * bounces. Every call then detaches, so any state set here ends an attachment, while onHit
	 * assigns follow states directly to keep one.
	 */
	public void setState(BulletState state) {
		this.state = state;
		if (this.state == BulletState.DROPPING) {
			previousPosition.x = position.x;
			previousPosition.y = position.y;
			mover = freeFallMover;
			bounces = 0;
			setPosition(0, 0);
		}
		detach();
	}

	/**
	 * Special-mover types clear defaultMoverSet so activate later moves them to free fall; other
	 * types switch now. The player's bullets home on the opponent, others' on the player.
	 */
	public void setType(BulletType type) {
		this.type = type;
		if (type == BulletType.TrailingBomb || type == BulletType.Missile) {
			if (shooter == DaredogsLevel.player) {
				homingMover.setTarget(DaredogsLevel.opponent);
			} else {
				homingMover.setTarget(DaredogsLevel.player);
			}
			mover = homingMover;
			defaultMoverSet = false;
			homingMover.setType(type);
		} else if (type == BulletType.Mine1 || type == BulletType.Mine2 || type == BulletType.Mine3) {
			mover = mineMover;
			defaultMoverSet = false;
		} else if (type == BulletType.Hearts) {
			mover = heartsMover;
			defaultMoverSet = false;
		} else if (type == BulletType.Totem) {
			mover = totemMover;
			defaultMoverSet = false;
		} else if (mover != freeFallMover) {
			mover = freeFallMover;
			defaultMoverSet = true;
		}
	}
	
	/**
	 * Places the bullet in the world; setPosition writes the mover instead.
	 */
	public void setOrigin(float x, float y) {
		position.x = previousPosition.x = x;
		position.y = previousPosition.y = y;
	}

	public void setPosition(float x, float y) {
		mover.setPosition(x, y);
	}
	
	/**
	 * recycle starts from the current dead flag and is only ever set true, so a dead bullet stays
	 * dead until reset.
	 */
	@Override
	public void update(float dt) {
		boolean recycle = dead;
		age += dt;
		// A Totem runs its mover every frame; the range test compares squared distance with 400 *
		// 400 = 160000 to avoid a square root.
		if (type == BulletType.Totem) {
			if (state == BulletState.DROPPING || state == BulletState.RECYCLE) {
				stateTime += dt;
			} else {
				// Drops once when the opponent comes within range, spawning the world effect at the
				// totem.
				if (DaredogsLevel.opponent.getPosition().dst2(position) < 400 * 400) {
					state = BulletState.DROPPING;
					stateTime = 0;
					DaredogsLevel.opponent.effects.onTarget(position);
				}
			}
			super.update(dt);
		} else {
			// Follow states skip the mover: the bullet is pinned to the target each frame and
			// takes its angle and facing.
			if (state == BulletState.FOLLOWBEHIND || state == BulletState.FOLLOWCENTER) {
				if (state == BulletState.FOLLOWBEHIND) {
					stateTime += dt;
					position.x = target.getX();
					position.y = target.getY();
					angle = target.getRotation();
					clockwise = target.isFlipped();
					// Places the bullet 80 units from the target's center, along the target's
					// rotation plus the rotation offset.
					Angles.moveByAngle(position, target.getRotation() + rotation, clockwise, 80);
				} else if (state == BulletState.FOLLOWCENTER) {
					stateTime += dt;
					position.x = target.getX();
					position.y = target.getY();
					angle = target.getRotation();
					clockwise = target.isFlipped();
				}
			} else {
				// Free-flying, hit and dropping bullets run the mover; only HIT counts stateTime
				// here.
				if (state == BulletState.HIT) {
					stateTime += dt;
				}
				// A Missile's angle is the homing turns summed in steering.
				if (type == BulletType.Missile) {
					angle = steering;
				} else {
					// Turn smoothly towards the direction of travel, wrapping across +-180 degrees
					float velocityAngle = Angles.angleOf(mover.getPosition());
					// E.g. angle 170 and velocity angle -170 become 170 and 190, so angle steps by
					// 2 to 172 instead of swinging 34 degrees the long way.
					if (angle > 100 && velocityAngle < 0) {
						velocityAngle += 360;
					} else if (angle < -100 && velocityAngle > 0) {
						velocityAngle -= 360;
					}
					angle += (velocityAngle - angle) * 0.1f;
				}
				
				super.update(dt);
			}
		}
		// Leaving the play area by a margin (300 above the world top, 50 below zero or past either
		// view edge) recycles the bullet.
		if (position.y > DaredogsLevel.worldTop + 300 || position.y < -50 
				|| position.x > DaredogsLevel.viewRight + 50
				|| position.x < DaredogsLevel.viewLeft - 50) {
			// A Bone leaving also pauses the opponent's effects; the null check lets this run
			// without an opponent.
			if (type == BulletType.Bone && DaredogsLevel.opponent != null ) {
				DaredogsLevel.opponent.effects.pause();
			}
			recycle = true;
		}
		if (state == BulletState.RECYCLE) {
			recycle = true;
		}
		// Recycling ends any attachment so the racer's boost is undone.
		if (recycle) {
			detach();
		}
		dead = recycle;
		// In PIRATESREVENGE a GrenadeToMine older than 0.5 seconds dies when the cannon weapon
		// reports a detonation near it; this path sets dead without detaching.
		if (DaredogsLevel.endCriteria == EndCriteria.PIRATESREVENGE) {
			if (type == BulletType.GrenadeToMine && age > 0.5f && PirateShip.cannonWeapon.detonateNear(this)) {
				dead = true;
			}
		}
	}

	/**
	 * FIRED bullets can hit; HIT, DROPPING and RECYCLE run the mover; FOLLOWBEHIND and
	 * FOLLOWCENTER ride a target; RECYCLE also marks the bullet dead in update.
	 */
	public enum BulletState {
		FIRED, HIT, DROPPING, RECYCLE, FOLLOWBEHIND, FOLLOWCENTER
	}

	public enum BulletType {
		Fist, Parachute, Axe, Grenade, Basic, Bottle, TrailingBomb, Missile, Mine1, 
		Mine2, Mine3, Freeze, WhackHammer, Cannon, Plasma, Bone, Hearts, TennisBall, KettleBell, 
		Totem, GrenadeToMine
	}
}
