/*
 * Plays a boss round on DogFight's static death counters. newGame zeroes them and loads the
 * assets, update moves both position arrows and the lives banner each frame, and the finish,
 * winner and end-text methods all read the same counters. The info screen alternates between the
 * opponent introduction and two explanation pages as the switcher calls switchExplanation.
 * disposeInfo and dispose each release a separate group of assets.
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
 * Boss fight game mode. The player has 3 lives against the boss; the round is won when the boss
 * is shot down once and lost when the lives run out. The deaths are counted by DogFight's
 * counters.
 */
public class BossFight implements DaredogsLevel.GameMode, GameModeExplanationSwitcher.CallBack {

	private static final int lives = 3;

	private BraretecAnimation name;
	private BraretecAnimation explanation1;
	private BraretecAnimation explanation2;
	private BraretecAnimation explToRender;
	private GameModeExplanationSwitcher switcher;
	private boolean renderOpponent;

	private BraretecAnimation win;
	private BraretecAnimation lost;
	private BraretecAnimation perfect;

	private PositionArrow enemyNormalArrow;
	private PositionArrow playerArrow;

	@Override
	public void newGame() {
		// DogFight's counters are static and keep their values from earlier rounds, so they are
		// zeroed here before any death is counted.
		DogFight.enemyDied = 0;
		DogFight.playerDied = 0;
		// nextInt(100) - 50 gives a cloud speed from -50 to 49.
		Game.clouds.setSpeed(random.rand.nextInt(100) - 50);
		// the banner shows the lives instead of the score, and only once a life is lost
		GameModeStatus.drawLives = true;
		GameModeStatus.setLastPlayerScore(lives);
		name = BraretecAssetLibrary.getAnimation("bossFight", true);
		explanation1 = BraretecAssetLibrary.getAnimation("BOSSFIGHTExplanation", true);
		explanation2 = BraretecAssetLibrary.getAnimation("BOSSFIGHTExplanation2", true);
		win = BraretecAssetLibrary.getAnimation("youWin", false);
		perfect = BraretecAssetLibrary.getAnimation("PerfectWinText", false);
		lost = BraretecAssetLibrary.getAnimation("youLost", false);
		makeGameModeAvailableWeapons();
		// the boss fight has no weapon slot of its own in the save
		SelectableWeapons.selectWeapon(GameProgression.currentGame.dogFightWeapon);
		explToRender = explanation1;
		// The switcher calls back switchExplanation on this object, and the pages start at the
		// opponent introduction because renderOpponent is set true below.
		switcher = new GameModeExplanationSwitcher(7, this);
		enemyNormalArrow = new PositionArrow("enemyPositionArrow");
		playerArrow = new PositionArrow("playerPositionArrow");
		renderOpponent = true;
	}

	/**
	 * With 3 lives, two deaths leave 1, and the third makes 0, which ends the round as a loss.
	 */
	private int getLivesLeft() {
		return lives - DogFight.playerDied;
	}

	@Override
	public void update(float deltaTime) {
		enemyNormalArrow.update(DaredogsLevel.enemy);
		playerArrow.update(Game.player);
		GameModeStatus.drawLives(getLivesLeft());
	}

	@Override
	public void dispose() {
		win.releaseAsset();
		lost.releaseAsset();
		perfect.releaseAsset();
		enemyNormalArrow.dispose();
		playerArrow.dispose();
	}

	@Override
	public boolean levelIsFinished() {
		return DogFight.enemyDied > 0 || getLivesLeft() <= 0;
	}

	@Override
	public int getWinner() {
		int ret = 0;
		// The boss check comes first, so if the boss and the last life go in the same frame the
		// round counts as won (1). A result of 0 means no outcome yet.
		if (DogFight.enemyDied > 0) {
			ret = 1;
		} else if (getLivesLeft() <= 0) {
			ret = -1;
		}
		return ret;
	}

	@Override
	public void bulletHit(Bullet b, Entity e) {
	}

	/** The boss keeps the weapons EnemyFactory gave it. */
	@Override
	public void makeWeapons() {
		Game.player.setWeapon(SelectableWeapons.makeSelectedWeapon());
	}

	@Override
	public float getEndTime() {
		return 4;
	}

	@Override
	public void drawInfoScreen(float x, float y, float deltaTime, GameRoundAndOpponentIntroduction opponentIntro, SpriteBatch gamebatch) {
		name.drawClipping(0, x + 100, 380 + y, gamebatch);
		// The switcher advances on the frame time from Gdx.graphics, not on the deltaTime
		// argument, which only drives the opponent introduction.
		switcher.update(Gdx.graphics.getDeltaTime());
		if (renderOpponent) {
			opponentIntro.draw(x, y, deltaTime, switcher.getAlpha(), gamebatch);
		} else {
			explToRender.drawClipping(0, x + 100, 250 + y, 1, switcher.explScaleY, 0, gamebatch);
		}
	}

	/** Boss fights have no play counter. */
	@Override
	public void incrementGameModesPlayedAndSetPerfect() {
		// A round is perfect only when the player lost no life, and nothing is incremented here.
		GameProgression.currentGame.setPerfectRound(DogFight.playerDied == 0);
	}

	@Override
	public void drawWinOrLoseText() {
		if (getWinner() == 1) {
			if (DogFight.playerDied == 0) {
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
		DogFight.makeFightWeapons();
	}

	@Override
	public void saveWeaponChoice(int ordinal) {
		// Stores the choice in dogFightWeapon, the same slot newGame reads when it preselects the
		// weapon.
		GameProgression.currentGame.dogFightWeapon = ordinal;
	}

	@Override
	public void switchExplanation() {
		// Cycle order: opponent, explanation1, explanation2, then back to the opponent with
		// explanation1 reset for the next pass.
		if (renderOpponent) {
			renderOpponent = false;
		} else if (explToRender == explanation1) {
			explToRender = explanation2;
		} else {
			explToRender = explanation1;
			renderOpponent = true;
		}
	}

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
		return Gdx.audio.newMusic(Gdx.files.internal("music/bossfight.ogg"));
	}

}
