/*
 * Runs one projectile from launch to recycle, with behaviour chosen by its BulletType. setShooter
 * marks it FIRED, records the shooter and weapon, and calls setType, which plugs one of five inner
 * Movement implementations into the inherited movement field. update advances it each frame and
 * keeps its cell in BulletManager.bulletMap current. doTypeDamage applies the hit effect once and
 * moves it into a later state. The inner movements read and write the outer position and
 * missileRot, and removeParachute undoes the speed limit put on a hit plane.
 */
package fi.braretec.daredogs.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.characters.SpecialAbility;
import fi.braretec.daredogs.items.weapons.Weapon;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.managers.EffectManager;
import fi.braretec.daredogs.maths.MathHelp;
import fi.braretec.daredogs.physics.Airplane;
import fi.braretec.daredogs.physics.Circle;
import fi.braretec.daredogs.physics.Forces;
import fi.braretec.daredogs.physics.Movement;

public class Bullet extends Entity {
	/**
	 * doTypeDamage acts only in FIRED; FOLLOWBEHIND and FOLLOWCENTER pin the bullet to the hit
	 * entity instead of moving it; HIT counts hitTime while still moving; RECYCLE makes update
	 * return true.
	 */
	public static enum BulletState {
		FIRED, HIT, DROPPING, RECYCLE, FOLLOWBEHIND, FOLLOWCENTER
	}

	public static enum BulletType {
		Fist, Parachute, Axe, Grenade, Basic, Bottle, TrailingBomb, Missile, Mine1, Mine2, Mine3, Freeze, 
		WhackHammer, Cannon, Plasma, Bone, Hearts, TennisBall, KettleBell, Totem
	}

	private BulletType type;
	/**
	 * Seconds counted since the hit; reset to 0 by most hit cases and for a Totem when it arms.
	 */
	private float hitTime;
	/**
	 * Heading steered by followTarget for a Missile; update copies it into rotation each frame.
	 */
	private float missileRot;
	private Unit shooter;
	private Weapon shooterWeapon;
	private BulletState state;
	private Entity entityHitted;
	private final bulletmovement bmove = new bulletmovement();
	/**
	 * True when movement has been switched back to bmove, so setBMovement does its switch at most
	 * once.
	 */
	private boolean bmoveReset;
	public int damage;
	private final followTarget follow;
	private final Floater floater;
	private final SinusMovement sinusMovement;
	public float followBehindRot;
	/**
	 * True while this bullet has put the hit plane into parachute mode; removeParachute clears it
	 * so the flag is turned off once only.
	 */
	private boolean isParachute;
	private final Hover hover;

	public Bullet() {
		super();
		movement = bmove;
		// Collision circle of radius 20 at the starting position.
		bShape = new Circle(position.x, position.y, 20);
		damage = 10;
		follow = new followTarget();
		floater = new Floater();
		hover = new Hover();
		sinusMovement = new SinusMovement();
	}

	/**
	 * Relies on shooter already being set, as setShooter does, because homing types target the
	 * enemy when fired by Game.player and the player otherwise.
	 */
	public void setType(BulletType type) {
		this.type = type;
		if (type == BulletType.TrailingBomb || type == BulletType.Missile) {
			if (shooter == Game.player) {
				follow.setTarget(DaredogsLevel.enemy);
			} else {
				follow.setTarget(Game.player);
			}
			movement = follow;
			bmoveReset = false;
			follow.setType(type);
		} else if (type == BulletType.Mine1 || type == BulletType.Mine2 || type == BulletType.Mine3) {
			movement = floater;
			bmoveReset = false;
		} else if (type == BulletType.Hearts) {
			movement = sinusMovement;
			bmoveReset = false;
		} else if (type == BulletType.Totem) {
			movement = hover;
			bmoveReset = false;
		} else {
			// Only swaps back when another movement is in use, so bmoveReset is left as it was if
			// bmove is already active.
			if (movement != bmove) {
				movement = bmove;
				bmoveReset = true;
			}
		}
	}

	/**
	 * Updates the bullet. Position is updated using the velocity. 
	 * Also the bullet's cell in the bullet map is kept up to date. 
	 * If bullet goes out of the level bounds it is recycled by returning true.
	 * @return true to recycle the bullet
	 */
	public boolean update(float deltatime) {
		int xindex;
		int yindex;
		int newXIndex;
		int newYIndex;
		boolean recycle = false;
		// Cell indices are taken before moving so validatePosition can compare old and new cells.
		xindex = BulletManager.bulletMap.map.getXIndex(position.x);
		yindex = BulletManager.bulletMap.map.getYIndex(position.y);

		updateDeltaTime(deltatime);

		if (type == BulletType.Totem) {
			if (state == BulletState.DROPPING || state == BulletState.RECYCLE) {
				hitTime += deltatime;
			} else {
				// 160000 is 400 squared, so a Totem arms when the enemy is within 400 units, then
				// tells the enemy AI where it is.
				if (DaredogsLevel.enemy.getPosition().dst2(position) < 160000) {
					state = BulletState.DROPPING;
					hitTime = 0;
					DaredogsLevel.enemy.behAI.setHitByTotem(position);
				}
			}
			// A Totem keeps moving under Hover whether armed or not.
			updatePosition(deltatime);
		} else {
			if (state == BulletState.FOLLOWBEHIND || state == BulletState.FOLLOWCENTER) {
				if (state == BulletState.FOLLOWBEHIND) {
					hitTime += deltatime;
					// Copies the hit entity's pose instead of calling updatePosition, so the
					// bullet rides along with it.
					position.x = entityHitted.getPositionX();
					position.y = entityHitted.getPositionY();
					rotation = entityHitted.getRotation();
					flipped = entityHitted.getFlipped();
					// FOLLOWBEHIND then passes the entity's rotation plus followBehindRot and a
					// radius of 80 to MathHelp.calcPosCircle.
					MathHelp.calcPosCircle(position, entityHitted.getRotation() + followBehindRot, flipped, 80f);
				} else if (state == BulletState.FOLLOWCENTER) {
					hitTime += deltatime;
					position.x = entityHitted.getPositionX();
					position.y = entityHitted.getPositionY();
					rotation = entityHitted.getRotation();
					flipped = entityHitted.getFlipped();
				}
			} else {
				if (state == BulletState.HIT) {
					hitTime += deltatime;
				}

				if (type != BulletType.Missile) {
					float angle = MathHelp.angle(movement.getSpeed());
					// Eases rotation 10% of the way toward the velocity angle each frame. The 360
					// shift keeps the turn short: rotation 170 and angle -170 gives angle 190,
					// step 2, rotation 172, instead of a step of -34.
					if (this.rotation > 100 && angle < 0) {
						angle = angle + 360;
					}
					if (this.rotation < -100 && angle > 0) {
						angle = angle - 360;
					}
					float angleStep = 0.1f * (angle - this.rotation);
					this.rotation = this.rotation + angleStep;
				} else {
					// Missiles face the heading that followTarget steers rather than their
					// velocity angle.
					rotation = missileRot;
				}

				updatePosition(deltatime);
			}
		}

		newXIndex = BulletManager.bulletMap.map.getXIndex(position.x);
		newYIndex = BulletManager.bulletMap.map.getYIndex(position.y);
		BulletManager.bulletMap.map.validatePosition(xindex, yindex, newXIndex, newYIndex, this);

		// Leaving the level by 50 units recycles the bullet; the left edge is the camera's left,
		// not 0. A lost Bone resets the enemy AI.
		if (position.y > DaredogsLevel.height + 50 || position.y < -50 || position.x > DaredogsLevel.width + 50
				|| position.x < DaredogsLevel.cameraLeft - 50) {
			recycle = true;
			if (this.type == BulletType.Bone && DaredogsLevel.enemy != null) {
				DaredogsLevel.enemy.behAI.reset();
			}
		}

		if (state == BulletState.RECYCLE) {
			recycle = true;
		}
		if (recycle) {
			// Clears any parachute effect on the hit plane before the bullet goes back to the
			// pool.
			removeParachute();
		}

		return recycle;
	}

	public void setVelocity(float x, float y) {
		movement.setVelocity(x, y);
	}

	@Override
	public void setRotation(float rotation) {
		this.rotation = rotation;
		missileRot = rotation;
	}

	public BulletType getType() {
		return type;
	}

	public void setDamage(int damage) {
		this.damage = damage;
		// deltaTime is the inherited frame time, zeroed along with setting damage.
		deltaTime = 0;
	}

	/**
	 * Does the type damage for hit entity.
	 * @param hitEntity the entity the bullet hit
	 * @return true if the bullet is going to be removed (all grenades, explodables)
	 */
	public boolean doTypeDamage(Entity hitEntity) {
		// Works only in FIRED, so repeat hits return false and do nothing. damage is zeroed first,
		// and the hit entity's movement must be an Airplane or the cast fails.
		boolean ret = false;
		if (this.state == BulletState.FIRED) {
			this.entityHitted = hitEntity;
			damage = 0;
			state = BulletState.HIT;
			Airplane plane = (Airplane) hitEntity.getMovement();

			switch (type) {
			case Totem:
				ret = true;
				break;
			case KettleBell:
				// Slows and locks steering of the hit Unit, then trails it at 90 or -90 degrees
				// depending on which way it faces.
				plane.speedBoost(0.5f, 2);
				Unit u = (Unit) entityHitted;
				u.setNoSteeringFor(2.5f);
				plane.setHitByParachute(true);
				plane.setMaxparachuteSpeed(5.0f);
				rotation = entityHitted.getRotation();
				state = BulletState.FOLLOWBEHIND;
				hitTime = 0;
				isParachute = true;
				if (u.getFlipped()) {
					followBehindRot = 90;
				} else {
					followBehindRot = -90;
				}
				break;
			case TennisBall:
				// Bumps with half the bullet velocity and bounces back at 20%: speed (300, -100)
				// gives bump (150, -50) and new velocity (-60, -20). The state is set directly, so
				// movement stays as it was.
				plane.bump(movement.getSpeedX() * 0.5f, movement.getSpeedY() * 0.5f, this);
				movement.setVelocity(-0.2f * movement.getSpeedX(), movement.getSpeedY() * 0.2f);
				state = BulletState.DROPPING;
				break;
			case Hearts:
				if (entityHitted == DaredogsLevel.enemy) {
					DaredogsLevel.enemy.behAI.setHitByHearts(Game.player.getPositionX(), Game.player.getPositionY());
				}
				ret = true;
				break;
			case Bone:
				// Turns the special ability off and removes the bullet.
				SpecialAbility.setActive(false);
				ret = true;
				break;
			case Plasma:
				state = BulletState.FOLLOWCENTER;
				hitTime = 0;
				break;
			case Cannon:
				// Uses additiveBump with 40% of the bullet velocity.
				plane.additiveBump(movement.getSpeedX() * 0.4f, movement.getSpeedY() * 0.4f, this);
				ret = true;
				break;
			case WhackHammer:
				// Rotates the bullet velocity 70 degrees, counterclockwise when the shooter is
				// flipped, and force-bumps the target with 1.5 times it. Both planes are then
				// marked with setNoCanBump.
				if (shooter.getFlipped()) {
					movement.getSpeed().rotate(70);
				} else {
					movement.getSpeed().rotate(-70);
				}
				plane.forceBump(1.5f * movement.getSpeedX(), 1.5f * movement.getSpeedY());
				plane.setNoCanBump();
				Airplane sh = (Airplane) shooter.getMovement();
				sh.setNoCanBump();
				Unit un = (Unit) entityHitted;
				un.setNoSteeringFor(0.4f);
				ret = true;
				break;
			case Parachute:
				plane.speedBoost(0.4f, 2);
				plane.setHitByParachute(true);
				plane.setMaxparachuteSpeed(1.5f);
				rotation = entityHitted.getRotation();
				state = BulletState.FOLLOWBEHIND;
				hitTime = 0;
				// A parachute trails straight behind at -180 and caps the plane at 1.5.
				followBehindRot = -180;
				isParachute = true;
				break;
			case Freeze:
				// Freeze caps the plane at 0.4, blocks its shooting for 2 seconds and sits on its
				// centre.
				plane.speedBoost(0.1f, 2);
				plane.setHitByParachute(true);
				plane.setMaxparachuteSpeed(0.4f);
				((Unit) hitEntity).setNoShooting(2f);
				rotation = entityHitted.getRotation();
				state = BulletState.FOLLOWCENTER;
				hitTime = 0;
				isParachute = true;
				break;
			case Mine1:
			case Mine2:
			case Mine3:
			case Missile:
			case TrailingBomb:
			case Grenade:
				plane.bump(movement.getSpeedX() * 0.5f, movement.getSpeedY() * 0.5f, this);
				EffectManager.addExplosion(position.x, position.y, 0.5f);
				ret = true;
				break;
			case Basic:
				ret = true;
				break;
			case Fist:
				plane.bump(movement.getSpeedX() * 0.5f, movement.getSpeedY() * 0.5f, this);
				movement.setVelocity(0, 0);
				state = BulletState.DROPPING;
				break;
			// Bottle stops and stays in HIT, unlike Fist, which drops.
			case Bottle:
				plane.bump(movement.getSpeedX() * 0.2f, movement.getSpeedY() * 0.2f, this);
				movement.setVelocity(0, 0);
				hitTime = 0;
				break;
			// Reached by Axe, the one enum constant with no case of its own.
			default:
				plane.bump(movement.getSpeedX() * 0.2f, movement.getSpeedY() * 0.2f, this);
				state = BulletState.DROPPING;
				movement.setVelocity(0, 0);
				hitTime = 0;
				break;
			}
			// The game mode is told of every first hit, after the type effect is applied.
			DaredogsLevel.gameMode.bulletHit(this, hitEntity);
		}
		return ret;
	}

	public void draw() {
		// Requires setShooter to have run, since drawing is delegated to the firing weapon.
		shooterWeapon.drawProjectile(this);
	}

	public float getDelta() {
		return deltaTime;
	}

	public void setShooter(Unit shooter, Weapon w) {
		// Resets to FIRED, which lets a reused bullet hit again.
		this.state = BulletState.FIRED;
		this.shooter = shooter;
		this.shooterWeapon = w;
		this.setType(w.getBulletType());
		this.setFlipped(w.getflipped());
	}

	public BulletState getState() {
		return state;
	}

	public float getHitTime() {
		return hitTime;
	}

	public void setState(BulletState state) {
		this.state = state;
		// DROPPING falls back to ballistic movement from rest with no damage. Any state change
		// drops the parachute effect.
		if (this.state == BulletState.DROPPING) {
			this.movement = bmove;
			this.damage = 0;
			this.setVelocity(0, 0);
		}
		removeParachute();
	}

	private void removeParachute() {
		if (isParachute) {
			isParachute = false;
			// entityHitted must be a Unit whose movement is an Airplane.
			Unit u = (Unit) getEntityHitted();
			Airplane p = (Airplane) u.getMovement();
			p.setHitByParachute(false);
		}
	}

	/**
	 * Switches to ballistic movement once. A TrailingBomb carries its homing velocity over; other
	 * types keep whatever velocity bmove already held.
	 */
	public void setBMovement() {
		if (bmoveReset == false) {
			bmoveReset = true;
			movement = bmove;
			if (type == BulletType.TrailingBomb) {
				setVelocity(follow.getSpeedX(), follow.getSpeedY());
			}
		}
	}

	public Entity getShooter() {
		return this.shooter;
	}

	public Entity getEntityHitted() {
		return entityHitted;
	}

	/**
	 * Homing movement aimed at target, which must be non-null.
	 */
	class followTarget implements Movement {
		private final Vector2 speed;
		private Entity target;
		private BulletType type;

		public followTarget() {
			speed = new Vector2();
		}

		public void setTarget(Entity e) {
			target = e;
		}

		@Override
		public Vector2 updateMovement(float deltatime, float rotation) {
			if (type == BulletType.TrailingBomb) {
				// TrailingBomb accelerates toward the target by 10 times the distance per second,
				// each axis clamped to ±500: dx 100 at deltatime 0.016 adds 16.
				speed.x += (target.getPositionX() - position.x) * 10f * deltatime;
				if (Math.abs(speed.x) > 500) {
					if (speed.x > 0) {
						speed.x = 500;
					} else {
						speed.x = -500;
					}
				}
				speed.y += (target.getPositionY() - position.y) * 10f * deltatime;
				if (Math.abs(speed.y) > 500) {
					if (speed.y > 0) {
						speed.y = 500;
					} else {
						speed.y = -500;
					}
				}
			} else {
				float xdist = target.getPositionX() - position.x;
				float ydist = target.getPositionY() - position.y;
				float angleToTarget = MathUtils.atan2(ydist, xdist) * MathUtils.radiansToDegrees;
				// A Missile turns its velocity by the angle to the target, capped at 3 degrees per
				// call whatever the frame time. Speed magnitude is unchanged, and missileRot turns
				// by the same amount.
				float correctionToRotation = MathHelp.angleDifference(angleToTarget, rotation);
				if (correctionToRotation > 3.00f) {
					correctionToRotation = 3.00f;
				}
				if (correctionToRotation < -3.00f) {
					correctionToRotation = -3.00f;
				}
				speed.rotate(correctionToRotation);
				missileRot += correctionToRotation;

			}
			return speed;
		}

		@Override
		public float getSpeedX() {
			return speed.x;
		}

		@Override
		public float getSpeedY() {
			return speed.y;
		}

		@Override
		public Vector2 getSpeed() {
			return speed;
		}

		@Override
		public float getSpeedScalar() {
			return 0;
		}

		@Override
		public void setVelocity(float x, float y) {
			speed.x = x;
			speed.y = y;
		}

		public void setType(BulletType type) {
			this.type = type;
		}
	}

	/**
	 * Gravity with a fall speed capped at 80 and horizontal speed damped 1% per call.
	 */
	class Hover implements Movement {
		private final Vector2 speed;

		public Hover() {
			speed = new Vector2();
		}

		@Override
		public Vector2 updateMovement(float deltatime, float rotation) {
			Vector2 grav = Forces.Gravity.getEffect();
			speed.add(0, grav.y * deltatime);
			speed.x *= 0.99f;
			if (speed.y < -80) {
				speed.y = -80;
			}
			return speed;
		}

		@Override
		public float getSpeedX() {
			return speed.x;
		}

		@Override
		public float getSpeedY() {
			return speed.y;
		}

		@Override
		public Vector2 getSpeed() {
			return speed;
		}

		@Override
		public float getSpeedScalar() {
			return 0;
		}

		@Override
		public void setVelocity(float x, float y) {
			speed.x = x;
			speed.y = y;
		}
	}

	/**
	 * Same as Hover but with no horizontal damping, so a mine drifts sideways at launch speed.
	 */
	class Floater implements Movement {
		private final Vector2 speed;

		public Floater() {
			speed = new Vector2();
		}

		@Override
		public Vector2 updateMovement(float deltatime, float rotation) {
			Vector2 grav = Forces.Gravity.getEffect();
			speed.add(0, grav.y * deltatime);
			if (speed.y < -80) {
				speed.y = -80;
			}
			return speed;
		}

		@Override
		public float getSpeedX() {
			return speed.x;
		}

		@Override
		public float getSpeedY() {
			return speed.y;
		}

		@Override
		public Vector2 getSpeed() {
			return speed;
		}

		@Override
		public float getSpeedScalar() {
			return 0;
		}

		@Override
		public void setVelocity(float x, float y) {
			speed.x = x;
			speed.y = y;
		}
	}

	/**
	 * Plain ballistic flight under gravity, with fall speed capped at 700.
	 */
	class bulletmovement implements Movement {

		public Vector2 velocity;

		public bulletmovement() {
			velocity = new Vector2();
		}

		@Override
		public Vector2 updateMovement(float deltatime, float rotation) {
			Vector2 grav = Forces.Gravity.getEffect();
			velocity.add(0, grav.y * deltatime);
			if (velocity.y < -700) {
				velocity.y = -700;
			}
			return velocity;
		}

		@Override
		public float getSpeedX() {
			return velocity.x;
		}

		@Override
		public float getSpeedY() {
			return velocity.y;
		}

		@Override
		public Vector2 getSpeed() {
			return velocity;
		}

		@Override
		public void setVelocity(float x, float y) {
			velocity.x = x;
			velocity.y = y;
		}

		@Override
		public float getSpeedScalar() {
			return 0;
		}
	}

	/**
	 * Makes a heart weave while keeping its speed.
	 */
	class SinusMovement implements Movement {
		private float angle;
		private boolean dir;
		private final Vector2 speed;

		public SinusMovement() {
			speed = new Vector2();
		}

		@Override
		public Vector2 updateMovement(float deltatime, float rotation) {
			// angle swings between about ±50 at 360 per second, reversing once past either bound.
			if (dir) {
				angle += 360f * deltatime;
				if (angle > 50) {
					dir = false;
				}
			} else {
				angle -= 360f * deltatime;
				if (angle < -50) {
					dir = true;
				}
			}
			// The velocity is turned by angle × deltatime × 2 degrees each call, which bends the
			// path back and forth.
			speed.rotate(angle * deltatime * 2f);
			return speed;
		}

		@Override
		public float getSpeedX() {
			return speed.x;
		}

		@Override
		public float getSpeedY() {
			return speed.y;
		}

		@Override
		public Vector2 getSpeed() {
			return speed;
		}

		@Override
		public float getSpeedScalar() {
			return 0;
		}

		@Override
		public void setVelocity(float x, float y) {
			speed.x = x;
			speed.y = y;
			// Every launch restarts the swing from 50, heading downward.
			angle = 50;
			dir = false;
		}
	}

}
