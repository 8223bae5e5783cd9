package fi.braretec.games.tournaments.steering;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.geometry.Angles;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.gamemodes.OnThePlainsMode;

// Aims at an enemy or a target position, else moves behind the flag.
public class AimState extends SteeringState {
	public AimState(Behavior[] behaviors,
					BehaviorParams params) {
		super(behaviors, params);
	}

	private void moveBehindFlag() {
		float targetX, targetY;
		// More than 600 past the bottom mine in x, the agent keeps the opponent's x. It moves -50 in
		// y when more than 400 past the mine in y, and +50 otherwise.
		if (DaredogsLevel.opponent.getX() - OnThePlainsMode.bottomMine.getX() > 600) {
			targetX = DaredogsLevel.opponent.getX();
			if (DaredogsLevel.opponent.getY() - OnThePlainsMode.bottomMine.getY() > 400)
				targetY = DaredogsLevel.opponent.getY() - 50;
			else
				targetY = DaredogsLevel.opponent.getY() + 50;
		} else {
			// Otherwise it holds 600 past the mine in x, and y adds lerpStep between the opponent y
			// and 100 past the mine.
			targetX = OnThePlainsMode.bottomMine.getX() + 600;
			targetY = DaredogsLevel.opponent.getY()
							+ Angles.lerpStep(
											DaredogsLevel.opponent.getY(),
											OnThePlainsMode.bottomMine.getY() + 100);
		}
		getPlayer().resetAt(targetX, targetY);
		getPlayer().setTarget(OnThePlainsMode.bottomMine.getPosition(),-1);
		select(0);
	}

	private boolean tryAimAtEnemy() {
		boolean attemptAim = false;
		// Aims at the enemy only when its y is within 100 of the bottom mine.
		if (Math.abs(OnThePlainsMode.pursuitRabbit.getY() - OnThePlainsMode.bottomMine.getY()) < 100) {
			getIntercept().pursueAim(OnThePlainsMode.pursuitRabbit.getPosition(),
							OnThePlainsMode.topMine.getPosition());
			getIntercept().setTarget(OnThePlainsMode.pursuitRabbit.getPosition(), 1);
			select(4);
			attemptAim = true;
		}
		return attemptAim;
	}

	private boolean tryAimAtFlag() {
		boolean needsFix = false;
		Vector2 target = OnThePlainsMode.findNearestTargetPosition(OnThePlainsMode.bottomMine.getPosition());
		// With no target, or one more than 600 past the mine in x, control falls through to
		// moveBehindFlag.
		if (target == null || target.x > OnThePlainsMode.bottomMine.getX() + 600)
			return needsFix;
		boolean targetIsUpper = target.y < DaredogsLevel.opponent.getY();
		boolean bottomIsUpper = OnThePlainsMode.bottomMine.getY() > OnThePlainsMode.topMine.getY();
		float aimOffset = 0.0f;
		boolean useAim = false;
		// When targetIsUpper equals bottomIsUpper, the intercept lines up with the top mine.
		// Otherwise it heads for the target offset -50 in y for an upper target and +50 for a
		// lower one.
		if (targetIsUpper) {
			if (bottomIsUpper) {
				useAim = true;
				aimOffset = 0.0f;
			} else {
				aimOffset = -50.0f;
			}
		} else {
			if (!bottomIsUpper) {
				useAim = true;
				aimOffset = 0.0f;
			} else {
				aimOffset = +50.0f;
			}
		}
		if (useAim)
			getIntercept().pursueAim(target, OnThePlainsMode.topMine.getPosition());
		else
			getIntercept().pursuePoint(target, aimOffset);
		getIntercept().setTarget(OnThePlainsMode.bottomMine.getPosition(),-1);
		select(4);
		needsFix = true;
		return needsFix;
	}

	@Override
	public void update() {
		// The order sets the priority: enemy first, then the flag target, then the fallback
		// position.
		if (tryAimAtEnemy())
			return;
		if (tryAimAtFlag())
			return;
		moveBehindFlag();
	}
	
	@Override
	public void restart() {
		update();
	}
}
