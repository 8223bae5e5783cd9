/*
 * A race mode with a rabbit that either plane can catch by overlapping it; on a catch by the
 * player, 1000 cash appears at the rabbit and the CaughtRabbit modifier is earned. `start`
 * launches the rabbit at a random y in [250, 750), at x 1000 when `DaredogsLevel.timer` exceeds
 * 500 and at `viewRight` - 1000 otherwise, with a random ±20 tilt. Each update pauses the
 * opponent's steering after it crosses the threshold; once the rabbit is caught it is hidden and
 * no longer updated or catchable. The level ends when the player finishes, and `getOutcome` reads
 * `firstToFinish`, which this class only resets to null.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.PlayScreen;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.steering.ThresholdState;
import fi.braretec.games.tournaments.items.AimPointer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.ParachuteWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.ScoreModifier;
import fi.braretec.games.tournaments.levels.LevelBackground;
import fi.braretec.games.tournaments.levels.LevelMode;
import fi.braretec.games.tournaments.levels.SkyBackground;
import fi.braretec.games.tournaments.screens.ItemCard;

public class RabbitMode implements LevelMode {

	public static Rabbit rabbit;
	public static Racer firstToFinish;
	private boolean rabbitCaught;
	private boolean playerCaughtRabbit;

	private AimPointer enemyArrow;
	private AimPointer playerArrow;

	@Override
	public void onBulletHit(Bullet hitBullet, Pointer hitPointer) {
	}

	private void tryCatch(Racer racer) {
		// `update` checks the player before the opponent, and both checks run in the same frame;
		// only the player earns cash.
		if (racer.overlaps(rabbit)) {
			rabbitCaught = true;
			if (racer == DaredogsLevel.player) {
				playerCaughtRabbit = true;
				DaredogsLevel.player.spawnCash(1000, rabbit.getPosition());
			}
		}
	}

	@Override
	public void dispose() {
		rabbit.releaseAssets();
		enemyArrow.dispose();
		playerArrow.dispose();
	}

	@Override
	public void render(CameraRenderer renderer) {
		enemyArrow.draw(renderer, DaredogsLevel.opponent);
		playerArrow.draw(renderer, DaredogsLevel.player);
		rabbit.render(renderer);
	}

	@Override
	public float getEndDelay() {
		return 0;
	}

	@Override
	public int getOutcome() {
		// With no finisher yet, the result is 0 while the player has health or the opponent has
		// none, and -1 only when the player is down and the opponent is alive.
		if (firstToFinish == DaredogsLevel.player) {
			return 1;
		} else if (firstToFinish == DaredogsLevel.opponent) {
			return -1;
		} else if (DaredogsLevel.player.getHealth() > 0 || DaredogsLevel.opponent.getHealth() <= 0) {
			return 0;
		}
		return -1;
	}

	@Override
	public boolean isFinished() {
		return DaredogsLevel.player.isFinished();
	}

	@Override
	public void armPlanes() {
		DaredogsLevel.player.setWeapon(ItemCard.createWeapon(TournamentState.weaponCard));
		DaredogsLevel.opponent.setWeapon(new ParachuteWeapon());
	}

	@Override
	public void start() {
		firstToFinish = null;
		playerCaughtRabbit = false;
		rabbit = new Rabbit(AssetLoader.load("rabbit", false));
		if (DaredogsLevel.timer > 500) {
			rabbit.launch(1000, Game.random.nextInt(500) + 250);
		} else {
			rabbit.launch(DaredogsLevel.viewRight - 1000, Game.random.nextInt(500) + 250);
		}

		rabbit.randomizeTilt();
		enemyArrow = new AimPointer("enemyPositionArrow");
		playerArrow = new AimPointer("playerPositionArrow");

		PlayScreen.instance.overlay.addEntity(rabbit);
	}

	@Override
	public void playMusic() {
		MusicPlayer.play("LLS-GeoPRISM", true);
	}

	@Override
	public void update(float deltaTime) {
		if (ThresholdState.crossedThreshold(DaredogsLevel.opponent.getX())) {
			DaredogsLevel.opponent.pauseSteering();
		}

		// Hidden follows the caught flag, so the rabbit disappears in the frame after the catch.
		rabbit.setHidden(rabbitCaught);

		if (!rabbitCaught) {
			rabbit.update(deltaTime);

			tryCatch(DaredogsLevel.player);
			tryCatch(DaredogsLevel.opponent);
		}

		// Copies each plane's x into the level fields every frame.
		DaredogsLevel.playerX = DaredogsLevel.player.getX();
		DaredogsLevel.enemyX = DaredogsLevel.opponent.getX();
	}

	@Override
	public DaredogsLevel.ScoreModifier[] getScoreModifiers() {
		// Perfect is added only when the outcome is 1 and the player made the catch.
		if (getOutcome() == 1 && playerCaughtRabbit) {
			return new DaredogsLevel.ScoreModifier[] {
					ScoreModifier.Perfect, ScoreModifier.CaughtRabbit };
		} else if (playerCaughtRabbit) {
			return new DaredogsLevel.ScoreModifier[] { ScoreModifier.CaughtRabbit };
		}
		return null;
	}

	@Override
	public LevelBackground createBackground() {
		return new SkyBackground();
	}

}
