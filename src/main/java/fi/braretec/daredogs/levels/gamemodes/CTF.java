/*
 * Runs a capture-the-bone round. newGame resets the scores, puts the bone at the level's flag
 * point, copies both start points as homes, loads the animations and builds the explanation
 * switcher; update then runs once per frame. Each update does one of three things: it lets the
 * player and then the enemy try to pick up a free bone, drops a bone whose carrier has died, or
 * moves the bone with its carrier and scores once the carrier is near its own home. bulletHit is
 * the other way to drop the bone, and every pick-up, drop and score calls the enemy's resetAi.
 */
package fi.braretec.daredogs.levels.gamemodes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.GameRoundAndOpponentIntroduction;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.PositionArrow;
import fi.braretec.daredogs.SelectableWeapons;
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.graphics.GameModeStatus;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.items.weapons.FistGun;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.SoundManager;
import fi.braretec.daredogs.random;

/**
 * Capture the bone. The bone waits at the level's flag point; whoever flies through it carries it,
 * and bringing it to one's own start point scores. A carrier that is hit or shot down drops it.
 * The round ends when either side has 3 points.
 */
public class CTF implements DaredogsLevel.GameMode, GameModeExplanationSwitcher.CallBack {

	/**
	 * levelIsFinished ends the round as soon as either score reaches this, so 3 to 2 is a finished
	 * round.
	 */
	private static final int pointsToWin = 3;
	/**
	 * A squared radius, so tryPickUp can compare it with dst2 and skip a square root: the bone is
	 * taken within 80 units.
	 */
	private static final float pickUpDistance2 = 80 * 80;
	/**
	 * Squared radius of 200 units around a home; update compares it with dst2.
	 */
	private static final float homeDistance2 = 200 * 200;
	/** After a drop, nobody can take the bone for this long. */
	private static final float pickUpDelay = 1f;

	/** Static so the AI (CTFAI) can read them; newGame sets them. */
	public static Unit boneCarrier;
	/**
	 * Where the bone lies, or while it is carried the carrier's position, copied in each update.
	 */
	public static final Vector2 bonePosition = new Vector2();
	public static final Vector2 playerHome = new Vector2();
	public static final Vector2 enemyHome = new Vector2();

	private int playerScore;
	private int enemyScore;
	/**
	 * Counts down in every update, and only a value below zero allows a pick-up.
	 */
	private float pickUpTimer;
	/**
	 * Animation clock for the home and bone drawings in the level.
	 */
	private float time;

	private BraretecAnimation name;
	private BraretecAnimation explanation1;
	private BraretecAnimation explanation2;
	private BraretecAnimation boneAnim;
	/**
	 * The explanation that the info screen shows while renderOpponent is false; switchExplanation
	 * swaps it.
	 */
	private BraretecAnimation explToRender;
	private GameModeExplanationSwitcher switcher;
	/**
	 * True shows the opponent introduction instead of an explanation.
	 */
	private boolean renderOpponent;

	/**
	 * Same asset name as boneAnim but loaded with the flag false. This one is drawn in the level
	 * and released in dispose, while boneAnim is drawn on the info screen and released in
	 * disposeInfo.
	 */
	private BraretecAnimation bone;
	private BraretecAnimation home;
	private BraretecAnimation win;
	private BraretecAnimation lost;
	private BraretecAnimation perfect;

	private PositionArrow enemyNormalArrow;
	private PositionArrow boneArrow;

	/**
	 * Must run before update, because it loads every animation that update and the info screen
	 * draw.
	 */
	@Override
	public void newGame() {
		playerScore = 0;
		enemyScore = 0;
		boneCarrier = null;
		bonePosition.set(DaredogsLevel.flagX, DaredogsLevel.flagY);
		playerHome.set(DaredogsLevel.playerStartX, DaredogsLevel.playerStartY);
		enemyHome.set(DaredogsLevel.enemyStartX, DaredogsLevel.enemyStartY);
		// The cloud speed is picked at random between -50 and 49.
		Game.clouds.setSpeed(random.rand.nextInt(100) - 50);
		name = BraretecAssetLibrary.getAnimation("captureTheBone", true);
		explanation1 = BraretecAssetLibrary.getAnimation("CTFExplanation", true);
		explanation2 = BraretecAssetLibrary.getAnimation("CTFExplanation2", true);
		boneAnim = BraretecAssetLibrary.getAnimation("bone", true);
		bone = BraretecAssetLibrary.getAnimation("bone", false);
		home = BraretecAssetLibrary.getAnimation("boneHome", false);
		win = BraretecAssetLibrary.getAnimation("youWin", false);
		perfect = BraretecAssetLibrary.getAnimation("PerfectWinText", false);
		lost = BraretecAssetLibrary.getAnimation("youLost", false);
		// Enables this mode's weapons before the saved choice ctfWeapon is selected.
		makeGameModeAvailableWeapons();
		SelectableWeapons.selectWeapon(GameProgression.currentGame.ctfWeapon);
		explToRender = explanation1;
		switcher = new GameModeExplanationSwitcher(7, this);
		enemyNormalArrow = new PositionArrow("enemyPositionArrow");
		boneArrow = new PositionArrow("playerPositionArrow");
		renderOpponent = true;
	}

	/**
	 * Game logic comes first and then the drawing, so the bone is drawn where this frame's logic
	 * left it.
	 */
	@Override
	public void update(float deltaTime) {
		time += deltaTime;
		pickUpTimer -= deltaTime;

		if (boneCarrier == null) {
			if (pickUpTimer < 0) {
				// the player is checked first, so a tie goes to the player
				tryPickUp(Game.player);
				tryPickUp(DaredogsLevel.enemy);
			}
		} else if (boneCarrier.getDied()) {
			dropBone();
		} else {
			bonePosition.set(boneCarrier.getPosition());
			// Each side scores at its own start point. For example, a carrier 150 units from home
			// gives 22500, which is below 40000, so it scores.
			Vector2 carrierHome = (boneCarrier == Game.player) ? playerHome : enemyHome;
			if (carrierHome.dst2(bonePosition) < homeDistance2) {
				score(boneCarrier);
			}
		}

		home.drawOrderDraw(time, playerHome.x, playerHome.y, 1, 1, 0);
		// The enemy's home is mirrored with an x scale of -1.
		home.drawOrderDraw(time, enemyHome.x, enemyHome.y, -1, 1, 0);
		if (boneCarrier == null) {
			bone.drawOrderDraw(time, bonePosition.x, bonePosition.y, 1, 1, 0);
		} else {
			// A carried bone hangs 50 units below its carrier at 0.7 scale.
			bone.drawOrderDraw(time, bonePosition.x, bonePosition.y - 50, 0.7f, 0.7f, 0);
		}

		enemyNormalArrow.update(DaredogsLevel.enemy);
		// the player's arrow leads to the bone, or home while carrying it
		if (boneCarrier == Game.player) {
			// With no carrier, or with the enemy carrying, the arrow points at bonePosition.
			boneArrow.update(playerHome.x, playerHome.y);
		} else {
			boneArrow.update(bonePosition.x, bonePosition.y);
		}
		GameModeStatus.drawStatus(playerScore, enemyScore);
	}

	/**
	 * The null check on boneCarrier stops the enemy from taking a bone the player took earlier in
	 * the same update. For example, a unit 70 units away gives 4900, below 6400, and takes the
	 * bone; at 90 units it gives 8100 and does not.
	 */
	private void tryPickUp(Unit unit) {
		if (boneCarrier == null && unit != null && !unit.getDied() && unit.getPosition().dst2(bonePosition) < pickUpDistance2) {
			boneCarrier = unit;
			DaredogsLevel.enemy.resetAi();
		}
	}

	/** The bone stays where the carrier lost it. */
	private void dropBone() {
		// Called from update when the carrier dies and from bulletHit. bonePosition is left where
		// it is.
		boneCarrier = null;
		pickUpTimer = pickUpDelay;
		DaredogsLevel.enemy.resetAi();
	}

	/**
	 * Any unit that is not the player counts as the enemy. After a score the bone goes back to the
	 * flag point, free to take.
	 */
	private void score(Unit unit) {
		if (unit == Game.player) {
			playerScore++;
		} else {
			enemyScore++;
		}
		SoundManager.playBoneScore();
		boneCarrier = null;
		bonePosition.set(DaredogsLevel.flagX, DaredogsLevel.flagY);
		DaredogsLevel.enemy.resetAi();
	}

	/**
	 * Releases only the level's assets; the info screen's assets go in disposeInfo. The static
	 * carrier is cleared so it does not keep a unit after the round.
	 */
	@Override
	public void dispose() {
		bone.releaseAsset();
		home.releaseAsset();
		win.releaseAsset();
		lost.releaseAsset();
		perfect.releaseAsset();
		enemyNormalArrow.dispose();
		boneArrow.dispose();
		boneCarrier = null;
	}

	@Override
	public boolean levelIsFinished() {
		return playerScore >= pointsToWin || enemyScore >= pointsToWin;
	}

	/**
	 * Returns 1 when the player leads, -1 when the enemy leads and 0 on a tie; for example, 3 to 1
	 * gives 1.
	 */
	@Override
	public int getWinner() {
		int ret = 0;
		if (playerScore > enemyScore) {
			ret = 1;
		} else if (playerScore < enemyScore) {
			ret = -1;
		}
		return ret;
	}

	/** A carrier that is hit drops the bone. */
	@Override
	public void bulletHit(Bullet b, Entity e) {
		if (e == boneCarrier) {
			dropBone();
		}
	}

	/**
	 * The player gets the weapon selected in SelectableWeapons, and the enemy always gets a new
	 * FistGun.
	 */
	@Override
	public void makeWeapons() {
		Game.player.setWeapon(SelectableWeapons.makeSelectedWeapon());
		DaredogsLevel.enemy.setWeapon(new FistGun());
	}

	@Override
	public float getEndTime() {
		return 4;
	}

	/**
	 * The switcher advances with the Gdx frame time, not with deltaTime. The opponent fades with
	 * the switcher's alpha, and the explanation is squashed vertically by explScaleY.
	 */
	@Override
	public void drawInfoScreen(float x, float y, float deltaTime, GameRoundAndOpponentIntroduction opponentIntro, SpriteBatch gamebatch) {
		name.drawClipping(0, x + 100, 380 + y, gamebatch);
		switcher.update(Gdx.graphics.getDeltaTime());
		if (renderOpponent) {
			opponentIntro.draw(x, y, deltaTime, switcher.getAlpha(), gamebatch);
		} else {
			explToRender.drawClipping(0, x + 100, 250 + y, 1, switcher.explScaleY, 0, gamebatch);
			boneAnim.drawClipping(deltaTime, x + 100, y + 80, gamebatch);
		}
	}

	@Override
	public void incrementGameModesPlayedAndSetPerfect() {
		GameProgression.currentGame.ctfsPlayed++;
		// perfect when the enemy never scored
		GameProgression.currentGame.setPerfectRound(enemyScore == 0);
	}

	/**
	 * A tie gives 0, so it shows the lost text. The text is drawn at twice its size, 100 units
	 * above the camera.
	 */
	@Override
	public void drawWinOrLoseText() {
		if (getWinner() == 1) {
			if (enemyScore == 0) {
				perfect.drawOrderDraw(0, DrawBuffer.getCameraX(), DrawBuffer.getCameraY() + 100, 2, 2, 0);
			} else {
				win.drawOrderDraw(0, DrawBuffer.getCameraX(), DrawBuffer.getCameraY() + 100, 2, 2, 0);
			}
		} else {
			lost.drawOrderDraw(0, DrawBuffer.getCameraX(), DrawBuffer.getCameraY() + 100, 2, 2, 0);
		}
	}

	/**
	 * Clears the selectable list, then enables those of the six listed types that the player owns
	 * and loads their animations.
	 */
	@Override
	public void makeGameModeAvailableWeapons() {
		SelectableWeapons.clearAllWeapons();
		SelectableWeapons.enableWeaponsThatPlayerOwns(SelectableWeapons.SelectableWeaponType.FistGun, SelectableWeapons.SelectableWeaponType.ParachuteGun, SelectableWeapons.SelectableWeaponType.TennisBallCannon, SelectableWeapons.SelectableWeaponType.KettleBell, SelectableWeapons.SelectableWeaponType.FreezeGun, SelectableWeapons.SelectableWeaponType.WhackHammer);
		SelectableWeapons.loadAllWeaponsAnimations();
	}

	/**
	 * Stores the ordinal that newGame selects the next time this mode starts.
	 */
	@Override
	public void saveWeaponChoice(int ordinal) {
		GameProgression.currentGame.ctfWeapon = ordinal;
	}

	/**
	 * Each call moves the intro on one step: from the opponent to explanation1, then to
	 * explanation2, then back to the opponent.
	 */
	@Override
	public void switchExplanation() {
		if (renderOpponent) {
			renderOpponent = false;
		} else if (explToRender == explanation1) {
			explToRender = explanation2;
		} else {
			explToRender = explanation1;
			renderOpponent = true;
		}
	}

	/**
	 * Releases the four animations used by drawInfoScreen, which are separate from those that
	 * dispose releases.
	 */
	@Override
	public void disposeInfo() {
		name.releaseAsset();
		explanation1.releaseAsset();
		explanation2.releaseAsset();
		boneAnim.releaseAsset();
	}

	/**
	 * Every call creates a new Music instance, and the caller must dispose it.
	 */
	@Override
	public Music getGameModeMusic() {
		return Gdx.audio.newMusic(Gdx.files.internal("music/ctf.ogg"));
	}

}
