/*
 * Simulates a plane's flight and its propeller sound. Each updateMovement call sums gravity, drag,
 * lift and motor thrust into a fresh acceleration and integrates velocity over deltatime. A change
 * in rotation turns the motor vector fully and turns velocity by an amount that grows with speed.
 * Speed boosts scale the motor vector until a timer runs out. Bumps are rate-limited by timers and
 * a repeat counter. The propeller loop comes from SoundManager's shared pool; setPitch starts it
 * after a delay and retunes its pitch from speed.
 */
package fi.braretec.daredogs.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.managers.SoundManager;

public abstract class Airplane implements Movement
{

	/**
	 * Running total of every rotation change applied in updateMovement, unless overwritten by
	 * setVelocityAngle.
	 */
	private float velocityAngle;

	protected float lastRotation = 0f;

	/**
	 * Set to 0.3 by each bump and counted down; another bump is accepted only once it is below
	 * zero.
	 */
	private float bumpTimer;

	private final Vector2 acceleration = new Vector2();

	private final Vector2 velocity = new Vector2();

	/**
	 * How many bumps in a row came from the same entity, as counted by canBump.
	 */
	private int maxBumps;
	private int parachutes;
	private boolean parachuteOn;

	private Entity lastBump;

	private float maxparachutedSpeed = 2;

	protected final BodyAerodynamics2D aero = new BodyAerodynamics2D();

	/**
	 * Lockout timer, set to 1 second after repeated bumps or by setNoCanBump.
	 */
	private float canBeBumped;

	/**
	 * Thrust vector: its length is motorForce times any boost, and its direction follows the
	 * plane's rotation.
	 */
	protected final Vector2 motor = new Vector2();
	protected float motorForce;
	protected int motorRps;
	protected float propellerFactor;

	/**
	 * Cumulative boost multiplier, back to 1 when the boost expires.
	 */
	private float oldFactor;
	private float speedBoostTime;
	private boolean normalSpeed;
	private boolean flipped;

	private float soundUpdate;
	private final static String defaultPropellerSound = "pullover-aus-milch_propeller.ogg";
	private boolean propellerSoundPlaying;
	private long propellerSoundId;
	private SoundManager.SoundAsset propellerAsset;
	/**
	 * Countdown in seconds before setPitch starts the propeller loop.
	 */
	private float startPlayingSound;

	/**
	 * The motor is rebuilt from motorForce at rotation 0, so motorForce must already hold its
	 * intended value.
	 */
	protected void resetBasics()
	{
		lastRotation = 0f;
		velocity.x = 0;
		velocity.y = 0;

		velocityAngle = 0;
		bumpTimer = 0;
		maxBumps = 0;
		canBeBumped = 0;
		normalSpeed = true;
		flipped = false;
		oldFactor = 1;

		parachutes = 0;
		parachuteOn = false;
		acceleration.x = 0;
		acceleration.y = 0;

		velocity.x = 0;
		velocity.y = 0;

		motor.x = motorForce;
		motor.y = 0;

	}

	/**
	 * 2D rotation in degrees, for example (1,0) by 90 gives about (0,1).
	 */
	private static void rotate(float angle, Vector2 toRotate)
	{
		final float rad = angle * MathUtils.degreesToRadians;
		final float cosA = Game.math.cos(rad);
		final float sinA = Game.math.sin(rad);

		final float vx = toRotate.x * cosA - toRotate.y * sinA;
		final float vy = toRotate.x * sinA + toRotate.y * cosA;
		toRotate.x = vx;
		toRotate.y = vy;
	}

	@Override
	public Vector2 updateMovement(float deltatime, float rotation)
	{
		// Forces are summed anew each call, so the previous acceleration is cleared.
		acceleration.x = 0;
		acceleration.y = 0;

		bumpTimer -= deltatime;
		canBeBumped -= deltatime;
		// Clears a repeat count above 3 once the lockout has run out.
		if (canBeBumped < 0 && maxBumps > 3)
			maxBumps = 0;
		speedBoostTime -= deltatime;
		if (speedBoostTime < 0)
		{
			resetSpeedBoost();
		}

		acceleration.add(Forces.Gravity.getEffect());

		// Thrust scales with 1 - v²/topspeed. With propellerFactor 1, motorForce 10 and motorRps
		// 50, topspeed is 500, and v² = 250 halves thrust. At v² above topspeed the motor gives
		// none. A zero in any of the three factors makes the division infinite.
		final float omega = propellerFactor * aero.getDensity();
		final float topspeed = propellerFactor * motorForce * motorRps;
		final float speedfactor = aero.getVelocitySquared() / topspeed;
		final float advanceRatio = Math.max(0f, 1f - speedfactor);

		// Only the change since the last call is applied, and lastRotation then records the new
		// angle.
		if (rotation != lastRotation)
		{

			final float angleToRotate = rotation - lastRotation;

			rotate(angleToRotate, motor);

			// Velocity turns by the rotation times twice the speed factor. Rotating by 10 at
			// speedfactor 0.25 turns velocity 5; at 0.5 it turns the full 10.
			final float rot = angleToRotate * (2f * speedfactor);

			velocityAngle += angleToRotate;

			rotate(rot, velocity);

			lastRotation = rotation;

		}

		acceleration.add(aero.getDrag(velocity.x, velocity.y));

		acceleration.add(aero.getLift(velocity.x, velocity.y, rotation));

		// Thrust fades with speed through advanceRatio and with air density through omega.
		final float factor = omega * advanceRatio;
		acceleration.add(motor.x * factor, motor.y * factor);

		// Simple Euler step. The returned vector is the field itself, so later calls change what
		// callers hold.
		velocity.add(acceleration.x * deltatime, acceleration.y * deltatime);

		return velocity;
	}

	public void setVelocityAngle(float angle)
	{
		this.velocityAngle = angle;
	}

	public void rotateMotor(float rotation)
	{
		motor.rotate(rotation);
	}

	public float getVelocityAngle()
	{
		return velocityAngle;
	}

	/**
	 * Rebuilds the motor at base force along the last rotation, adding 180 degrees when flipped.
	 */
	private void resetSpeedBoost()
	{
		if (!normalSpeed)
		{
			normalSpeed = true;
			motor.x = motorForce;
			motor.y = 0;
			if (flipped)
				motor.rotate(lastRotation + 180);
			else
				motor.rotate(lastRotation);

			oldFactor = 1;
		}
	}

	/**
	 * Sets a new motor force and points the motor along the last rotation.
	 */
	public void setNewMotorForce(float force)
	{
		this.motorForce = force;
		motor.x = motorForce;
		motor.y = 0;
		if (flipped)
			motor.rotate(lastRotation + 180);
		else
			motor.rotate(lastRotation);
	}

	public float getMotorForce()
	{
		return motorForce;
	}

	public void setFlipped(boolean value)
	{
		this.flipped = value;
	}

	/**
	 * Boosts multiply: factors 2 and then 3 give 6. The result is capped at maxparachutedSpeed
	 * while a parachute is on, otherwise at 20. Each call restarts the timer with its own time.
	 */
	public void speedBoost(float factor, float time)
	{
		{
			oldFactor *= factor;

			if (parachuteOn)
			{
				if (oldFactor > maxparachutedSpeed)
				{
					oldFactor = maxparachutedSpeed;
				}
			}
			else
			{
				if (oldFactor > 20)
					oldFactor = 20;
			}
			speedBoostTime = time;
			motor.x = motorForce * oldFactor;
			motor.y = 0;
			if (flipped)
				motor.rotate(lastRotation + 180);
			else
				motor.rotate(lastRotation);
			normalSpeed = false;
		}
	}

	public boolean getNormalSpeed()
	{
		return normalSpeed;
	}

	public void setMaxparachuteSpeed(float speed)
	{
		this.maxparachutedSpeed = speed;
	}

	@Override
	public void setVelocity(float x, float y)
	{
		velocity.x = x;
		velocity.y = y;
	}

	@Override
	public float getSpeedX()
	{
		return velocity.x;
	}

	@Override
	public float getSpeedY()
	{
		return velocity.y;
	}

	public void setLastRotation(float rotation)
	{
		this.lastRotation = rotation;
	}

	/**
	 * Density falls linearly with altitude: 1 at 0, 0.5 at 2048, 0 at 4096.
	 */
	public void setAltitude(float alt)
	{
		final float newDensity = 1f - 0.5f * alt / 2048f;

		aero.setDensity(newDensity);
	}

	@Override
	public Vector2 getSpeed()
	{
		return velocity;
	}

	@Override
	public float getSpeedScalar()
	{
		return aero.getVelocity();
	}

	public abstract void reset();

	/**
	 * Adds the impulse on top of the current velocity.
	 */
	public void additiveBump(float bumpX, float bumpY, Entity bumpedBy)
	{
		if (canBump(bumpedBy))
		{
			bumpTimer = 0.3f;
			velocity.x += bumpX;
			velocity.y += bumpY;

			if (this == Game.player.getPlane())
			{
				SoundManager.playBumpSound();
			}
		}

	}

	/**
	 * Replaces velocity with the bump minus 30% of the current velocity: velocity (10,0) and bump
	 * (5,0) give (2,0).
	 */
	public void bump(float bumpX, float bumpY, Entity bumpedBy)
	{
		if (canBump(bumpedBy))
		{
			bumpTimer = 0.3f;
			velocity.x = bumpX - velocity.x * 0.3f;
			velocity.y = bumpY - velocity.y * 0.3f;

			if (this == Game.player.getPlane())
			{
				SoundManager.playBumpSound();
			}
		}

	}

	
	
	/**
	 * Skips canBump, so neither the timers nor the repeat count can block it.
	 */
	public void forceBump(float bumpX, float bumpY)
	{
		bumpTimer = 0.3f;
		velocity.x = bumpX - velocity.x * 0.3f;
		velocity.y = bumpY - velocity.y * 0.3f;

		if (this == Game.player.getPlane())
		{
			SoundManager.playBumpSound();
		}

	}

	
	/**
	 * Counts repeats from the same entity, so a call changes state. The 1st to 3rd consecutive
	 * bumps from one entity can pass if both timers are below zero; the 4th starts a 1-second
	 * lockout and is refused.
	 */
	private boolean canBump(Entity bumpedBy)
	{
		boolean result = false;

		if (lastBump == bumpedBy)
		{
			maxBumps++;
		}
		else
		{
			maxBumps = 0;
		}

		lastBump = bumpedBy;
		if (maxBumps < 3)
		{
			if (bumpTimer < 0 && canBeBumped < 0)
			{
				result = true;
			}
		}
		else
		{
			canBeBumped = 1.0f;
			maxBumps = 0;
		}
		return result;
	}



	public float getBumpTimer()
	{
		return bumpTimer;
	}

	/**
	 * Counts overlapping parachute hits; the parachute stays on while the count is above zero.
	 */
	public void setHitByParachute(boolean hit)
	{
		if (hit)
		{
			parachutes++;
		}
		else
		{
			parachutes--;
		}

		if (parachutes > 0)
		{
			parachuteOn = true;
		}
		else
			parachuteOn = false;
	}
	
	public void setNoCanBump() {
		this.canBeBumped= 1.0f;
	}

	/**
	 * After a stop, setPitch waits 0.2 seconds before looping again.
	 */
	public void stopSound()
	{
		if (propellerSoundPlaying && !propellerAsset.isDisposed)
		{
			SoundManager.stop(propellerAsset.sound, propellerSoundId);
		}
		propellerSoundPlaying = false;
		startPlayingSound = 0.2f;
	}

	/**
	 * Only makes sure an asset is loaded; setPitch starts the loop.
	 */
	public void playSound()
	{
		if (SoundManager.soundAvailable())
		{
			if (propellerAsset == null)
				loadSound();
			else
			{
				if (propellerAsset.isDisposed)
				{
					loadSound();
				}
			}
		}
		else
			propellerSoundPlaying = false;
	}

	/**
	 * Each call adds one pool reference for the shared propeller sound and sets a 2-second start
	 * delay.
	 */
	private void loadSound()
	{
		propellerAsset = SoundManager.loadAndGetSoundAsset(defaultPropellerSound);
		propellerSoundPlaying = false;
		startPlayingSound = 2f;
	}

	/**
	 * Pitch is updated every 0.2 seconds as speed / 500 + 0.3, so a speed of 350 gives 1.0.
	 */
	public void setPitch(float deltatime)
	{
		if (propellerSoundPlaying)
		{
			soundUpdate += deltatime;
			if (soundUpdate > 0.2f)
			{
				soundUpdate = 0;
				final float pitch = (getSpeedScalar() / 500f) + 0.3f;
				SoundManager.setPitch(propellerAsset.sound, propellerSoundId, pitch);
			}
		}
		else // try see if we could play some sound
		{
			if (propellerAsset == null)
				loadSound();
			else if (propellerAsset.isDisposed)
				loadSound();
			else
			{
				startPlayingSound -= deltatime;
				if (startPlayingSound < 0)
				{
					// With sound disabled, the countdown stays below zero, so this check repeats
					// every frame until sound is enabled.
					if (SoundManager.soundAvailable())
					{
						propellerSoundPlaying = true;
						propellerSoundId = SoundManager.loop(propellerAsset.sound);
					}
				}
			}
		}
	}
}
