/*
 * Runs a dog-fight round. newGame zeroes the static death counters and loads the title,
 * explanation and result animations. The counters are then raised elsewhere, so each update only
 * moves the two position arrows and draws the counters as the score. One side's kills are the
 * other side's deaths, so enemyDied is the player's score; levelIsFinished, getWinner and the
 * result text all read it that way. The info screen cycles through the opponent and two
 * explanations through the switcher callback.
 */
package fi.braretec.daredogs.levels.gamemodes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.GameRoundAndOpponentIntroduction;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.PositionArrow;
import fi.braretec.daredogs.SelectableWeapons;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.graphics.GameModeStatus;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.random;

/**
 * Dog fight game mode. Each side scores by shooting the other down, and the round ends when
 * either side has 5 kills.
 */
public class DogFight implements DaredogsLevel.GameMode, GameModeExplanationSwitcher.CallBack {

	/** Raised by Enemy.die and Player.die; newGame resets both. */
	public static int enemyDied;
	/**
	 * This is the enemy's score, the count of times the player was shot down.
	 */
	public static int playerDied;

	/**
	 * levelIsFinished ends the round when either death counter reaches this.
	 */
	private static final int killsToWin = 5;

	private BraretecAnimation name;
	private BraretecAnimation explanation1;
	private BraretecAnimation explanation2;
	/**
	 * The explanation that the info screen shows while renderOpponent is false.
	 */
	private BraretecAnimation explToRender;
	private GameModeExplanationSwitcher switcher;
	/**
	 * True shows the opponent introduction instead of an explanation.
	 */
	private boolean renderOpponent;

	/**
	 * These three are loaded in newGame, drawn by drawWinOrLoseText and released in dispose.
	 */
	private BraretecAnimation win;
	private BraretecAnimation lost;
	private BraretecAnimation perfect;

	private PositionArrow enemyNormalArrow;
	private PositionArrow playerArrow;

	/**
	 * Resets the static counters, which would otherwise carry deaths over from an earlier round.
	 */
	@Override
	public void newGame() {
		enemyDied = 0;
		playerDied = 0;
		// The cloud speed is picked at random between -50 and 49.
		Game.clouds.setSpeed(random.rand.nextInt(100) - 50);
		name = BraretecAssetLibrary.getAnimation("dogFight", true);
		explanation1 = BraretecAssetLibrary.getAnimation("DOGFIGHTExplanation", true);
		explanation2 = BraretecAssetLibrary.getAnimation("DOGFIGHTExplanation2", true);
		win = BraretecAssetLibrary.getAnimation("youWin", false);
		perfect = BraretecAssetLibrary.getAnimation("PerfectWinText", false);
		lost = BraretecAssetLibrary.getAnimation("youLost", false);
		// Enables the fighting weapons before the saved choice dogFightWeapon is selected.
		makeGameModeAvailableWeapons();
		SelectableWeapons.selectWeapon(GameProgression.currentGame.dogFightWeapon);
		explToRender = explanation1;
		// The switcher calls switchExplanation every 7 seconds.
		switcher = new GameModeExplanationSwitcher(7, this);
		enemyNormalArrow = new PositionArrow("enemyPositionArrow");
		playerArrow = new PositionArrow("playerPositionArrow");
		renderOpponent = true;
	}

	@Override
	public void update(float deltaTime) {
		enemyNormalArrow.update(DaredogsLevel.enemy);
		playerArrow.update(Game.player);
		// The player's score, enemyDied, is passed first and the enemy's second.
		GameModeStatus.drawStatus(enemyDied, playerDied);
	}

	/**
	 * Releases only the level's assets; the info screen's assets go in disposeInfo.
	 */
	@Override
	public void dispose() {
		win.releaseAsset();
		lost.releaseAsset();
		perfect.releaseAsset();
		enemyNormalArrow.dispose();
		playerArrow.dispose();
	}

	/**
	 * For example, a fifth enemy death makes this true at once.
	 */
	@Override
	public boolean levelIsFinished() {
		return enemyDied >= killsToWin || playerDied >= killsToWin;
	}

	/**
	 * For example, enemyDied 5 and playerDied 2 gives 1, a player win; equal counts give 0.
	 */
	@Override
	public int getWinner() {
		int ret = 0;
		if (enemyDied > playerDied) {
			ret = 1;
		} else if (enemyDied < playerDied) {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Hits need no handling here, because the score comes from the death counters alone.
	 */
	@Override
	public void bulletHit(Bullet b, Entity e) {
	}

	/** The enemy keeps the weapon EnemyFactory gave it. */
	@Override
	public void makeWeapons() {
		Game.player.setWeapon(SelectableWeapons.makeSelectedWeapon());
	}

	/**
	 * This mode's end time is the constant 4.
	 */
	@Override
	public float getEndTime() {
		return 4;
	}

	/**
	 * The switcher advances with the Gdx frame time, not with deltaTime. The explanation is
	 * squashed vertically by explScaleY while it flips.
	 */
	@Override
	public void drawInfoScreen(float x, float y, float deltaTime, GameRoundAndOpponentIntroduction opponentIntro, SpriteBatch gamebatch) {
		name.drawClipping(0, x + 100, 380 + y, gamebatch);
		switcher.update(Gdx.graphics.getDeltaTime());
		if (renderOpponent) {
			opponentIntro.draw(x, y, deltaTime, switcher.getAlpha(), gamebatch);
		} else {
			explToRender.drawClipping(0, x + 100, 250 + y, 1, switcher.explScaleY, 0, gamebatch);
		}
	}

	@Override
	public void incrementGameModesPlayedAndSetPerfect() {
		// Adds to fightsPlayed, not to the CTF counter.
		GameProgression.currentGame.fightsPlayed++;
		// perfect when the player was never shot down
		GameProgression.currentGame.setPerfectRound(playerDied == 0);
	}

	/**
	 * A tie gives 0, so it shows the lost text, drawn at twice its size 100 units above the
	 * camera.
	 */
	@Override
	public void drawWinOrLoseText() {
		if (getWinner() == 1) {
			if (playerDied == 0) {
				perfect.drawOrderDraw(0, DrawBuffer.getCameraX(), DrawBuffer.getCameraY() + 100, 2, 2, 0);
			} else {
				win.drawOrderDraw(0, DrawBuffer.getCameraX(), DrawBuffer.getCameraY() + 100, 2, 2, 0);
			}
		} else {
			lost.drawOrderDraw(0, DrawBuffer.getCameraX(), DrawBuffer.getCameraY() + 100, 2, 2, 0);
		}
	}

	@Override
	public void makeGameModeAvailableWeapons() {
		makeFightWeapons();
	}

	/** The fighting weapons, shared with the boss fight. */
	static void makeFightWeapons() {
		SelectableWeapons.clearAllWeapons();
		SelectableWeapons.enableWeaponsThatPlayerOwns(SelectableWeapons.SelectableWeaponType.MachineGun, SelectableWeapons.SelectableWeaponType.DualPistols, SelectableWeapons.SelectableWeaponType.ActionShotgun, SelectableWeapons.SelectableWeaponType.SawedOffShotgun, SelectableWeapons.SelectableWeaponType.Autogun, SelectableWeapons.SelectableWeaponType.AntiAirGun, SelectableWeapons.SelectableWeaponType.GrenadeLauncher, SelectableWeapons.SelectableWeaponType.PlasmaGun, SelectableWeapons.SelectableWeaponType.Missile, SelectableWeapons.SelectableWeaponType.TrailingBomb, SelectableWeapons.SelectableWeaponType.IndiesAxe, SelectableWeapons.SelectableWeaponType.Whiskey);
		SelectableWeapons.loadAllWeaponsAnimations();
	}

	/**
	 * Stores the ordinal that newGame selects the next time this mode starts.
	 */
	@Override
	public void saveWeaponChoice(int ordinal) {
		GameProgression.currentGame.dogFightWeapon = ordinal;
	}

	/**
	 * Each call advances the intro: opponent, then explanation1, then explanation2, then back to
	 * the opponent.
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
	 * Releases the three animations used by drawInfoScreen.
	 */
	@Override
	public void disposeInfo() {
		name.releaseAsset();
		explanation1.releaseAsset();
		explanation2.releaseAsset();
	}

	/**
	 * Every call creates a new Music instance, and the caller must dispose it.
	 */
	@Override
	public Music getGameModeMusic() {
		return Gdx.audio.newMusic(Gdx.files.internal("music/dogfight.ogg"));
	}

}
