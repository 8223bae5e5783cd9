/*
 * Runs a scrolling race in which two carts start at x 700 and the mode ends once either cart falls
 * within 250 units of the view's left edge. Each update scrolls the view right at about 303 units
 * per second, keeps a shared target point 500 past the left edge with a sine wobble in y, steers
 * the pirate-ship hazard toward a goal derived from the pursuit rabbit's position, and collides
 * both planes with that rabbit. Mine bullets that hit a cart push it back with an x impulse of
 * -1000. The hazard, carts, rabbit and target are static, so `start` must run first.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.inertia.InertialBody;
import fi.braretec.games.tournaments.PlayScreen;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.entities.Albatross;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.Bullet.BulletType;
import fi.braretec.games.tournaments.items.weapons.FistWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.HillsBackground;
import fi.braretec.games.tournaments.levels.LevelBackground;
import fi.braretec.games.tournaments.levels.LevelMode;
import fi.braretec.games.tournaments.screens.ItemCard;

public class OnThePlainsMode implements LevelMode {

	private float scrollOffset;

	private float waveTime;
	public static PirateShip plainsHazard;
	public static Cart topMine;

	public static Cart bottomMine;
	public static PursuitRabbit pursuitRabbit;

	private static Vector2 targetPosition;

	private boolean topMineActive;

	private boolean bottomMineActive;

	/**
	 * Skips albatrosses more than 200 above or below `startPosition`. The first remaining one
	 * becomes the candidate whatever its x; later ones replace it only if they lie to the right of
	 * the start and are closer by squared distance. For example, from (0,0), A at (-50,10) has
	 * dst2 2600 and B at (100,0) has 10000, so A stays. Returns null when no albatross is inside
	 * the band.
	 */
	public static Vector2 findNearestTargetPosition(Vector2 startPosition) {
		Albatross target = null;
		for (Albatross a : PlayScreen.instance.labelLayer.getAnimalList()) {
			Vector2 albatrossPosition = a.getPosition();
			if (albatrossPosition.y > startPosition.y + 200 || albatrossPosition.y < startPosition.y - 200) {
				continue;
			}
			if (target == null) {
				target = a;
			} else {
				if (albatrossPosition.x > startPosition.x) {
					float distOld = target.getPosition().dst2(startPosition);
					float distNew = albatrossPosition.dst2(startPosition);
					if (distOld > distNew) {
						target = a;
					}
				}

			}
		}
		return target != null ? target.getPosition() : null;
	}

	public static Vector2 getTargetPosition() {
		return targetPosition;
	}

	@Override
	public void onBulletHit(Bullet hitBullet, Pointer hitPointer) {
		// Only the three mine bullet types act, and only on the two carts; the leftward impulse
		// pushes a cart toward the edge that `isFinished` checks.
		if (hitBullet.getType() == BulletType.Mine1 || hitBullet.getType() == BulletType.Mine2 || hitBullet.getType() == BulletType.Mine3) {
			if (hitPointer == topMine || hitPointer == bottomMine) {
				InertialBody movable = (InertialBody) hitPointer.getMover();
				if (movable != null) {
					movable.applyImpulse(-1000, 0);
				}
			}
		}
	}

	@Override
	public void dispose() {
		// releaseAssets releases each rabbit's or cart's sprite and weapon, so none of them can
		// be rendered after this.
		pursuitRabbit.releaseAssets();
		topMine.releaseAssets();
		bottomMine.releaseAssets();
	}

	@Override
	public void render(CameraRenderer renderer) {
		plainsHazard.render(renderer);
		pursuitRabbit.render(renderer);
		bottomMine.draw(renderer);
		topMine.draw(renderer);
	}

	@Override
	public float getEndDelay() {
		return 2;
	}

	@Override
	public int getOutcome() {
		// The flags are set only by `isFinished`: the top flag (result 1) when the bottom cart
		// falls behind, the bottom flag (result -1) when the top cart does, and 0 before either
		// happens.
		return topMineActive ? 1 : bottomMineActive ? -1 : 0;
	}

	@Override
	public boolean isFinished() {
		// The top cart is checked first, so if both carts are behind in the same call, only
		// `bottomMineActive` is set.
		if (topMine.getX() < DaredogsLevel.viewLeft + 250) {
			bottomMineActive = true;
			return true;
		}
		if (bottomMine.getX() < DaredogsLevel.viewLeft + 250) {
			topMineActive = true;
			return true;
		}
		return false;
	}

	@Override
	public void armPlanes() {
		DaredogsLevel.player.setWeapon(ItemCard.createWeapon(TournamentState.weaponCard));
		DaredogsLevel.opponent.setWeapon(new FistWeapon());
	}

	@Override
	public void start() {
		DaredogsLevel.targetScore = 100;
		DaredogsLevel.playerX = 100;
		// Both planes start at x 100 with a random y in [500, 1200).
		DaredogsLevel.playerY = 500 + Game.random.nextFloat() * 700;
		DaredogsLevel.enemyX = 100;
		DaredogsLevel.enemyY = 500 + Game.random.nextFloat() * 700;

		plainsHazard = new PirateShip();
		plainsHazard.setPosition(DaredogsLevel.viewLeft - 10, 900);

		// From level index 9 on, a coin flip may swap the carts' heights of 950 and 670; below
		// that, the top cart always sits at 670 and the bottom cart at 950.
		if (TournamentState.getLevelIndex() > 8) {
			if (Game.random.nextBoolean()) {
				topMine = new Cart(true, 950);
				topMine.setPosition(700, 950);
				bottomMine = new Cart(false, 670);
				bottomMine.setPosition(700, 670);
			} else {
				topMine = new Cart(true, 670);
				topMine.setPosition(700, 670);
				bottomMine = new Cart(false, 950);
				bottomMine.setPosition(700, 950);
			}
		} else {

			topMine = new Cart(true, 670);
			topMine.setPosition(700, 670);
			bottomMine = new Cart(false, 950);
			bottomMine.setPosition(700, 950);
		}
		pursuitRabbit = new PursuitRabbit();
		pursuitRabbit.launch(0, 600);

		// Starting at 700 puts the first update's `viewLeft` near 100 and `viewRight` near 2300.
		scrollOffset = 700;
		targetPosition = new Vector2(100, 600);
		waveTime = 0;

		PlayScreen.instance.overlay.addEntity(plainsHazard);
		PlayScreen.instance.overlay.addEntity(topMine);
		PlayScreen.instance.overlay.addEntity(bottomMine);
		PlayScreen.instance.overlay.addEntity(pursuitRabbit);
	}

	@Override
	public void playMusic() {
		MusicPlayer.play("OnThePlains", true);
	}

	@Override
	public void update(float deltaTime) {
		updateHazard(deltaTime);
		topMine.update(deltaTime);
		bottomMine.update(deltaTime);
		pursuitRabbit.update(deltaTime);

		// For example, a 0.5 s frame advances the offset by 151.65, and both view edges follow it
		// at fixed gaps.
		scrollOffset += 303.3F * deltaTime;
		DaredogsLevel.viewRight = (int)(scrollOffset + 800 * 2);
		DaredogsLevel.viewLeft = (int)(scrollOffset - 600);

		targetPosition.x = DaredogsLevel.viewLeft + 500;
		// The y step of 2.5·sin(waveTime) is added once per frame, while `waveTime` advances in
		// seconds.
		targetPosition.y += 2.5F * MathUtils.sin(waveTime);
		waveTime += deltaTime;

		PlayScreen.collide(DaredogsLevel.player, pursuitRabbit);
		PlayScreen.collide(DaredogsLevel.opponent, pursuitRabbit);

		// playerX and enemyX follow the view, 100 units past its left edge.
		DaredogsLevel.playerX = DaredogsLevel.viewLeft + 100;
		DaredogsLevel.enemyX = DaredogsLevel.viewLeft + 100;
	}

	private void updateHazard(float deltaTime) {

		// Worked example: a rabbit at (viewLeft + 550, 600) gives 900 - 600 = 300, offsetX = (550
		// - 250 - 300) / 3 = 0 and targetX = 303, so the hazard's target becomes (606, 1300).
		float horizontalDistance = 900 - pursuitRabbit.getY();
		float offsetX = (pursuitRabbit.getX() - DaredogsLevel.viewLeft - 250 - horizontalDistance) / 3;
		float targetX = 303 + offsetX;
		float amplitude = 1300;
		plainsHazard.setTarget(targetX * 2, amplitude);
		plainsHazard.update(deltaTime);
	}

	@Override
	public DaredogsLevel.ScoreModifier[] getScoreModifiers() {
		return null;
	}

	@Override
	public LevelBackground createBackground() {
		return new HillsBackground();
	}

}
