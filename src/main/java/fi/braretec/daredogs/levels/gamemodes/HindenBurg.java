/*
 * Airship unit of the heist mode. The constructor builds it on an Airplane whose reset only resets
 * the basics, gives it a 400 by 120 hit box centred on its position, and takes its motor force
 * from HindenHeist.playerMotor. Each update moves it right by cruise speed times delta, refills
 * its health, advances a falling money bag, and draws the ship, skipping frames at random while
 * hitTimer is positive. setHit and update share the bag state with HindenAI through its static
 * fields.
 */
package fi.braretec.daredogs.levels.gamemodes;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.gameAI.behaviour.HindenAI;
import fi.braretec.daredogs.items.MoneyBag;
import fi.braretec.daredogs.managers.PopupManager;
import fi.braretec.daredogs.physics.Airplane;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.random;

/**
 * The airship of the heist. It cruises right at a speed set by its motor force and cannot be shot
 * down; a hit makes it drop a money bag when none is falling.
 */
public class HindenBurg extends Unit {

	/** Cruise speed per unit of motor force: 900 gives 180. */
	private static final float speedPerMotorForce = 0.2f;

	private final BraretecAnimation hindenburg;
	private final BraretecAnimation moneyBag;

	public HindenBurg() {
		super(new Airplane() {
			@Override
			public void reset() {
				resetBasics();
			}
		}, 5);
		hindenburg = BraretecAssetLibrary.getAnimation("hindenburg", false);
		moneyBag = BraretecAssetLibrary.getAnimation("moneyBag", false);
		setBShape(new Rectangle(-200, -60, 400, 120));
		reset();
		plane.setNewMotorForce(HindenHeist.playerMotor);
		// Clears any bag state left over from an earlier airship.
		HindenAI.bag = null;
		HindenAI.bagInTheAir = false;
	}

	private float getCruiseSpeed() {
		return plane.getMotorForce() * speedPerMotorForce;
	}

	@Override
	public void update(float deltatime) {
		updateDeltaTime(deltatime);
		hitTimer -= deltatime;
		// For example, a cruise speed of 180 and a delta of 0.5 move it 90 units right.
		setPosition(position.x + getCruiseSpeed() * deltatime, position.y);
		// hits only make it blink and drop bags
		health = maxHealth;

		// The bag is updated only while it is in the air. When its update returns true, a new bag
		// may be dropped.
		if (HindenAI.bagInTheAir && HindenAI.bag.update(deltatime)) {
			HindenAI.bagInTheAir = false;
		}

		if (hitTimer <= 0 || random.getChance()) {
			hindenburg.drawOrderDraw(deltaTime, position.x, position.y, 1, 1, 0);
		}
	}

	public void setHit() {
		if (!HindenAI.bagInTheAir) {
			// The bag starts 80 units below the ship with the ship's cruise speed.
			MoneyBag bag = new MoneyBag(moneyBag, getCruiseSpeed());
			bag.setPosition(position.x, position.y - 80);
			PopupManager.add(bag);
			HindenAI.bag = bag;
			HindenAI.bagInTheAir = true;
		}
	}

	public void dispose() {
		hindenburg.releaseAsset();
		moneyBag.releaseAsset();
		smoke.dispose();
		// Clears the shared bag state so HindenAI does not keep this ship's bag.
		HindenAI.bag = null;
		HindenAI.bagInTheAir = false;
	}

	@Override
	public void resetPlayerCustom() {
	}

	@Override
	protected void draw() {
	}

	@Override
	protected void draw(float offsetX, float offsetY, float alpha) {
	}

	@Override
	protected void flipWeapons() {
	}

	/**
	 * Empty, like respawn; health is refilled in each update instead.
	 */
	@Override
	protected void die() {
	}

	@Override
	protected void respawn() {
	}

	@Override
	public BraretecAnimation getJumper() {
		return null;
	}

	@Override
	protected void updateWeapons(float deltatime) {
	}

	@Override
	protected void updateUnitSounds(float deltatime) {
	}
}
