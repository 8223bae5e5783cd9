/*
 * Runs a fight around a moving flag platform and a platform item. Each update lets racers that
 * overlap the platform push against it or take the item, then advances both and sweeps the
 * platform back and forth. The match ends when either hit counter reaches 3. start creates the
 * arrows, platform and item, so it must run before update, render or dispose.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.inertia.FlickScroller;
import fi.braretec.framework.motion.inertia.InertialBody;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.Racer;
import fi.braretec.games.tournaments.background.ScoreDisplay;
import fi.braretec.games.tournaments.items.AimPointer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.ScoreModifier;
import fi.braretec.games.tournaments.levels.LevelBackground;
import fi.braretec.games.tournaments.levels.LevelMode;
import fi.braretec.games.tournaments.levels.MountainBackground;
import fi.braretec.games.tournaments.screens.ItemCard;

public class FlagDogFightMode implements LevelMode {

	/**
	 * Static, so every instance shares these counts; both the constructor and start reset them to
	 * 0.
	 */
	public static int playerHits, enemyHits;
	protected AimPointer enemyArrow, playerArrow;
	private FlagPlatform flagPlatform;
	private DogFightPlatformItem dogFightItem;
	/**
	 * Starts false, so the platform first sweeps toward viewLeft.
	 */
	private boolean movingUp;

	public FlagDogFightMode() {
		playerHits = 0;
		enemyHits = 0;
	}

	@Override
	public void onBulletHit(Bullet b, Pointer target) {
	}

	private void captureFlag(Racer p) {
		if (!p.isDestroyed()) {
			if (p.overlaps(flagPlatform)) {
				// The racer's mover is cast to FlickScroller and the platform's mover to
				// InertialBody. The contact is applied to the racer's body, and the platform is
				// then offset by that body's coordinates.
				FlickScroller body = (FlickScroller) p.getMover();
				body.applyContact(0, 0, (InertialBody) flagPlatform.getMover());
				flagPlatform.applyOffset(body.getX(), body.getY());
			}
		}
	}

	private void dogFightInteract(Racer p) {
		if (!p.isDestroyed()) {
			if (p.overlaps(dogFightItem)) {
				dogFightItem.attach(p);
			}
		}
	}

	@Override
	public void dispose() {
		playerArrow.dispose();
		enemyArrow.dispose();
		flagPlatform.disposeAnimations();
		dogFightItem.updateItems();

	}

	@Override
	public void render(CameraRenderer renderer) {
		enemyArrow.draw(renderer, DaredogsLevel.opponent);
		playerArrow.draw(renderer, DaredogsLevel.player);
		flagPlatform.render(renderer);
		dogFightItem.render(renderer);
		// Scores are pushed during render, with the enemy count first.
		reportScore();
	}

	protected void reportScore() {
		ScoreDisplay.setScores(enemyHits, playerHits);
	}

	@Override
	public float getEndDelay() {
		return 2;
	}

	@Override
	public int getOutcome() {
		// Returns -1 when playerHits is larger, 1 when enemyHits is larger and 0 on a tie; a 3 to
		// 1 lead for the player gives -1.
		return (playerHits > enemyHits ? -1 : (playerHits == enemyHits ? 0 : 1));
	}

	@Override
	public boolean isFinished() {
		return enemyHits >= 3 || playerHits >= 3;
	}

	@Override
	public void armPlanes() {
		DaredogsLevel.player.setWeapon(ItemCard
				.createWeapon(TournamentState.weaponCard));
	}

	@Override
	public void start() {
		playerHits = 0;
		enemyHits = 0;
		enemyArrow = new AimPointer("enemyPositionArrow");
		playerArrow = new AimPointer("playerPositionArrow");
		flagPlatform = new FlagPlatform(DaredogsLevel.centerX,
				DaredogsLevel.groundY, FlagPlatform.PlatformType.FIGHT);
		dogFightItem = new DogFightPlatformItem(flagPlatform);
	}

	@Override
	public void playMusic() {
		MusicPlayer.play("LLS-Osiria1", true);
	}

	@Override
	public void update(float delta) {
		// Each racer is checked for both the flag and the item, opponent before player, and only then
		// are the platform and item advanced.
		captureFlag(DaredogsLevel.opponent);
		captureFlag(DaredogsLevel.player);
		dogFightInteract(DaredogsLevel.opponent);
		dogFightInteract(DaredogsLevel.player);
		flagPlatform.update(delta);
		dogFightItem.update(delta);
		
		// The platform sweeps along posX at 50 units per second between viewLeft + 100 and viewRight - 100.
		// At delta 0.016 that is 0.8 units per frame.
		if (movingUp) {
			flagPlatform.posX += 50f * delta;
			if (flagPlatform.posX > DaredogsLevel.viewRight - 100) {
				movingUp = false;
			}
		} else {
			flagPlatform.posX -= 50f * delta;
			if (flagPlatform.posX < DaredogsLevel.viewLeft + 100) {
				movingUp = true;
			}
		}
	}

	@Override
	public ScoreModifier[] getScoreModifiers() {
		// Perfect is given only when getOutcome is 1 and playerHits is 0, for example enemyHits 3
		// against 0. Every other result returns null.
		return (!(getOutcome() == 1 && playerHits == 0) ? null
				: new ScoreModifier[] { ScoreModifier.Perfect });
	}

	@Override
	public LevelBackground createBackground() {
		return new MountainBackground();
	}

}
