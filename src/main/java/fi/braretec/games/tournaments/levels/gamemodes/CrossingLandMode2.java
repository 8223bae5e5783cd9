/*
 * Runs a two-sided sheep match. `start` puts each fenced platform on a random side and builds two
 * spawn areas, a UFO bound to both platforms, and three aim pointers. Each update resolves
 * pointer–platform contact, handles UFO collisions while its beam is off, makes sheep drop when
 * the two planes overlap, spawns at most one pending sheep, updates the platforms and the UFO, and
 * lets platforms carry sheep before pushing the scores to the display. Scores, platforms, sheep
 * lists and flags are static and shared, so `start` must run before `update`, `render` or
 * `dispose`.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.inertia.InertialBody;
import fi.braretec.framework.motion.inertia.Movable;
import fi.braretec.games.tournaments.PlayScreen;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.entities.Sheep;
import fi.braretec.games.tournaments.entities.UFO;
import fi.braretec.games.tournaments.background.ScoreDisplay;
import fi.braretec.games.tournaments.items.AimPointer;
import fi.braretec.games.tournaments.items.Bullet;
import fi.braretec.games.tournaments.items.weapons.FistWeapon;
import fi.braretec.games.tournaments.levels.DaredogsLevel;
import fi.braretec.games.tournaments.levels.DaredogsLevel.ScoreModifier;
import fi.braretec.games.tournaments.levels.LevelBackground;
import fi.braretec.games.tournaments.levels.LevelMode;
import fi.braretec.games.tournaments.levels.MountainBackground;
import fi.braretec.games.tournaments.levels.gamemodes.FlagPlatform.PlatformType;
import fi.braretec.games.tournaments.screens.ItemCard;

public class CrossingLandMode2 implements LevelMode {

	/**
	 * Both scores are reset to 0 in `start` and compared by `getOutcome`, `isFinished` and
	 * `getScoreModifiers`; nothing in this class increments them.
	 */
	public static int enemyScore;
	public static int playerScore;
	public static FencedPlatform playerPlatform;
	public static FencedPlatform enemyPlatform;
	public static Array<Sheep> sheepList;

	/**
	 * Set false in `start` and whenever the player drops a sheep; while true, `render` draws the
	 * arrow toward the player's platform.
	 */
	public static boolean playerSheepInFlight;

	public static boolean enemySheepInFlight;

	/**
	 * `spawnSheep` appends each sheep it creates here; the carrying loop in `update` walks
	 * `sheepList` instead.
	 */
	public static Array<Sheep> spawnedSheep;
	/**
	 * Both flags are set true in `start`, and each is cleared after its one spawn.
	 */
	public static boolean playerSpawnPending;
	public static boolean enemySpawnPending;

	/**
	 * Set to 0 in `start` and lowered by `deltaTime` at the end of every update; spawning runs
	 * only while it is 0 or below.
	 */
	public static float spawnTimer;

	/**
	 * Index 0 is the player platform and index 1 the enemy platform; the UFO is constructed with
	 * this same array.
	 */
	private FencedPlatform[] platforms;
	private static UFO ufo;
	private Rectangle playerSpawnArea;
	private Rectangle enemySpawnArea;

	private AimPointer enemyArrow;

	private AimPointer playerArrow;

	private AimPointer sheepBaseArrow;

	/**
	 * The UFO accessors are static and valid only after `start` has assigned `ufo`.
	 */
	public static Vector2 getUfoPosition() {
		return ufo.getPosition();
	}

	public static float getUfoX() {
		return ufo.getX();
	}

	public static float getUfoY() {
		return ufo.getY();
	}

	/**
	 * Spawns at most one sheep per call, checking the player first, so after `start` the first
	 * eligible update spawns the player's sheep and the next spawns the enemy's. Each sheep comes
	 * from the label layer, is reset, given its side (true for the player) and placed at its
	 * area's centre. For example, the player area's left edge is centerX - 10 with width 20,
	 * giving x = centerX.
	 */
	private void spawnSheep() {
		if (playerSpawnPending) {
			float x = playerSpawnArea.position.x + playerSpawnArea.width / 2;
			float y = playerSpawnArea.position.y + playerSpawnArea.height / 2;
			Sheep sheep = PlayScreen.instance.labelLayer.newSheep();
			sheep.reset();
			sheep.setSide(true);
			sheep.setPosition(x, y);
			spawnedSheep.add(sheep);
			playerSpawnPending = false;
		} else if (enemySpawnPending) {
			float x = enemySpawnArea.position.x + enemySpawnArea.width / 2;
			float y = enemySpawnArea.position.y + enemySpawnArea.height / 2;

			Sheep sheep = PlayScreen.instance.labelLayer.newSheep();
			sheep.reset();
			sheep.setSide(false);
			sheep.setPosition(x, y);
			spawnedSheep.add(sheep);
			enemySpawnPending = false;
		}
	}

	@Override
	public void onBulletHit(Bullet hitBullet, Pointer hitPointer) {
		// Only hits on the two planes matter, and the sheep is dropped at the bullet mover's
		// position, not the plane's.
		if (hitPointer == DaredogsLevel.player) {
			Movable m = hitBullet.getMover();
			dropSheep(hitPointer, m.getX(), m.getY());
		} else if (hitPointer == DaredogsLevel.opponent) {
			Movable m = hitBullet.getMover();
			dropSheep(hitPointer, m.getX(), m.getY());
		}
	}

	/**
	 * Launches the first sheep in the label layer's list that is held by `holder` from (x, y) and
	 * clears that holder's in-flight flag. The `break` limits this to one sheep per call; if none
	 * is held, nothing changes.
	 */
	private void dropSheep(Pointer holder, float x, float y) {
		for (Sheep s : PlayScreen.instance.labelLayer.getSheepList()) {
			if (s.isHeldBy(holder)) {
				s.launch(x, y);
				if (holder == DaredogsLevel.player) {
					playerSheepInFlight = false;
				} else if (holder == DaredogsLevel.opponent) {
					enemySheepInFlight = false;
				}
				break;
			}
		}
	}

	/**
	 * Pointers with health 0 or below are skipped. For the first platform the pointer overlaps, a
	 * zero contact is applied between the pointer's body and the platform's body, and the platform
	 * is then offset by the pointer's position. The `return` means at most one platform is handled
	 * per call.
	 */
	private void checkPlatformContact(Pointer pointer) {
		if (pointer.getHealth() > 0) {
			for (int j = 0; j < platforms.length; j++) {
				if (pointer.overlaps(platforms[j])) {
					Movable other = pointer.getMover();
					InertialBody body = (InertialBody) other;
					if (body != null) {
						body.applyContact(0, 0, (InertialBody) platforms[j].getMover());
					}
					platforms[j].applyOffset(other.getX(), other.getY());
					return;
				}
			}
		}
	}

	@Override
	public void dispose() {
		playerPlatform.disposeAnimations();
		enemyPlatform.disposeAnimations();
		ufo.startAnimations();
		enemyArrow.dispose();
		playerArrow.dispose();
		sheepBaseArrow.dispose();
	}

	@Override
	public void render(CameraRenderer renderer) {
		// The base arrow appears only while the player's sheep is in flight; both position arrows
		// are drawn every frame, before the platforms and the UFO.
		if (playerSheepInFlight) {
			sheepBaseArrow.draw(renderer, playerPlatform);
		}
		enemyArrow.draw(renderer, DaredogsLevel.opponent);
		playerArrow.draw(renderer, DaredogsLevel.player);
		playerPlatform.render(renderer);
		enemyPlatform.render(renderer);
		ufo.render(renderer);
	}

	@Override
	public float getEndDelay() {
		return 2;
	}

	@Override
	public int getOutcome() {
		// Gives 1 when the player leads, -1 when the enemy leads and 0 on a tie; for example, 6 to
		// 4 gives 1.
		return playerScore > enemyScore ? 1 : playerScore < enemyScore ? -1 : 0;
	}

	@Override
	public boolean isFinished() {
		// The first side to reach 6 ends the match; if both reach it in one frame, `getOutcome`
		// decides by comparing the scores.
		return playerScore >= 6 || enemyScore >= 6;
	}

	@Override
	public void armPlanes() {
		DaredogsLevel.player.setWeapon(ItemCard.createWeapon(TournamentState.weaponCard));
		DaredogsLevel.opponent.setWeapon(new FistWeapon());
	}

	@Override
	public void start() {

		float w = 20;
		float h = 20;

		// Both areas are 20×20. The player's is centred on the arena point; the enemy's left edge
		// is 90 to its right, so its centre is at centerX + 100.
		playerSpawnArea = new Rectangle(DaredogsLevel.centerX - w / 2, DaredogsLevel.centerY - h / 2, w, h);
		enemySpawnArea = new Rectangle(DaredogsLevel.centerX + 90, DaredogsLevel.centerY - h / 2, w, h);
		playerSheepInFlight = false;
		enemySheepInFlight = false;
		sheepList = new Array<Sheep>(false, 10, Sheep.class);
		spawnedSheep = new Array<Sheep>(false, 5, Sheep.class);
		playerScore = 0;
		enemyScore = 0;
		// Platform height rises by 30 per level index from 300 and is capped at 800. For example,
		// level 5 gives 450, and level 17 would give 810, which is clamped to 800.
		float platformY = TournamentState.getLevelIndex() * 30 + 300;
		if (platformY >= 800f) {
			platformY = 800f;
		}
		// A coin flip picks the sides. Each platform sits 150 units in from the left edge or from
		// `viewRight`, and its plane starts 400 in from the same edge at height 400.
		if (Game.random.nextBoolean()) {
			playerPlatform = new FencedPlatform(150, platformY, PlatformType.PLAYER);
			DaredogsLevel.playerX = 400;
			DaredogsLevel.playerY = 400;
			enemyPlatform = new FencedPlatform(DaredogsLevel.viewRight - 150, platformY, PlatformType.ENEMY);
			DaredogsLevel.enemyX = DaredogsLevel.viewRight - 400;
			DaredogsLevel.enemyY = 400;
		} else {
			playerPlatform = new FencedPlatform(DaredogsLevel.viewRight - 150, platformY, PlatformType.PLAYER);
			DaredogsLevel.playerX = DaredogsLevel.viewRight - 400;
			DaredogsLevel.playerY = 400;
			enemyPlatform = new FencedPlatform(150, platformY, PlatformType.ENEMY);
			DaredogsLevel.enemyX = 400;
			DaredogsLevel.enemyY = 400;
		}
		// The array is filled before the UFO is created because the UFO receives it.
		platforms = new FencedPlatform[2];
		platforms[0] = playerPlatform;
		platforms[1] = enemyPlatform;
		ufo = new UFO(platforms);
		ufo.setPosition(700, 600);

		// With both spawns pending and the timer at 0, the first update spawns the player's sheep
		// at once.
		playerSpawnPending = true;
		enemySpawnPending = true;
		spawnTimer = 0;

		playerArrow = new AimPointer("playerPositionArrow");
		sheepBaseArrow = new AimPointer("playerSheepBaseArrow");
		enemyArrow = new AimPointer("enemyPositionArrow");

		PlayScreen.instance.overlay.addEntity(ufo);
	}

	@Override
	public void playMusic() {
		MusicPlayer.play("LLS-CrossingLand", true);
	}

	@Override
	public void update(float deltaTime) {
		checkPlatformContact(DaredogsLevel.player);
		checkPlatformContact(DaredogsLevel.opponent);
		// While `UFO.beamActive` is true, the UFO neither collides with the planes nor touches the
		// platforms.
		if (!UFO.beamActive) {
			PlayScreen.collide(DaredogsLevel.player, ufo);
			PlayScreen.collide(DaredogsLevel.opponent, ufo);
			checkPlatformContact(ufo);
		}

		// When both live planes overlap, each drops its held sheep at its own position.
		if (!DaredogsLevel.player.isDestroyed() && !DaredogsLevel.opponent.isDestroyed()) {
			if (DaredogsLevel.player.overlaps(DaredogsLevel.opponent)) {
				dropSheep(DaredogsLevel.player, DaredogsLevel.player.getMover().getX(), DaredogsLevel.player.getMover().getY());
				dropSheep(DaredogsLevel.opponent, DaredogsLevel.opponent.getMover().getX(), DaredogsLevel.opponent.getMover().getY());
			}
		}
		// This is equivalent to (either spawn pending) and `spawnTimer` at or below 0.
		if (playerSpawnPending && spawnTimer <= 0 || enemySpawnPending && spawnTimer <= 0) {
			spawnSheep();
		}

		for (int j = 0; j < platforms.length; j++) {
			platforms[j].update(deltaTime);
		}

		// Each sheep tries the player platform first and tries the enemy platform only if that
		// attempt returns false.
		for (Sheep sheep : sheepList) {
			if (sheep.tryCarry(playerPlatform, true) == false) {
				sheep.tryCarry(enemyPlatform, false);
			}
		}

		ScoreDisplay.setScores(playerScore, enemyScore);
		ufo.update(deltaTime);

		// The timer is lowered after the spawn check, so this frame's check used the value from
		// before the subtraction.
		spawnTimer -= deltaTime;
	}

	@Override
	public DaredogsLevel.ScoreModifier[] getScoreModifiers() {
		// Perfect is given only for a win in which the enemy scored nothing; otherwise the method
		// returns null rather than an empty array.
		if (getOutcome() == 1 && enemyScore == 0) {
			return new DaredogsLevel.ScoreModifier[] { ScoreModifier.Perfect };
		}
		return null;
	}

	@Override
	public LevelBackground createBackground() {
		return new MountainBackground();
	}
}
