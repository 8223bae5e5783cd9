/*
 * Runs a score match around a shared HindenBurg airship: each update advances the airship, moves
 * the level's right edge and left camera limit with it, tests bullets against it and redraws the
 * score. The static addScore is the only place scores grow, and levelIsFinished ends the match
 * once either side has 10, or otherwise moves both spawn points behind the airship. newGame must
 * run first, since it builds the airship, loads every animation and sets up the info-screen
 * switcher. The switcher calls back into switchExplanation to cycle the info screen, and dispose
 * and disposeInfo release the match assets and the info-screen assets separately.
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
import fi.braretec.daredogs.items.weapons.FistGun;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.physics.Airplane;

public class HindenHeist implements DaredogsLevel.GameMode, GameModeExplanationSwitcher.CallBack {

    /**
     * The scores are static so that the static addScore can change them. newGame sets both back to
     * zero.
     */
    private static int playerScore;
    private static int enemyScore;
    /**
     * Static so that other code can reach the airship through the class. A new one replaces it on
     * every newGame.
     */
    public static HindenBurg hindenburg;
    /**
     * Read only in levelIsFinished, where twice its value becomes the airship's motor force once
     * the match ends.
     */
    public static float playerMotor;
    private BraretecAnimation name;
    private BraretecAnimation explanation1;
    private BraretecAnimation explanation2;
    private BraretecAnimation hindenAnim;
    private BraretecAnimation explToRender;
    private GameModeExplanationSwitcher switcher;
    /**
     * True while the info screen shows the opponent introduction, and false while it shows an
     * explanation page.
     */
    private boolean renderOpponent;

    private BraretecAnimation win;
    private BraretecAnimation lost;
    private BraretecAnimation perfect;

    private PositionArrow playerArrow;
    private PositionArrow enemyNormalArrow;

    @Override
    public void newGame() {
        hindenburg = new HindenBurg();
        hindenburg.setPosition(900, 850);
        Game.clouds.setSpeed(-400);
        DaredogsLevel.cameraFloor = 100;
        playerScore = 0;
        enemyScore = 0;
        name = BraretecAssetLibrary.getAnimation("pirateHeist", true);
        explanation1 = BraretecAssetLibrary.getAnimation("HEISTExplanation", true);
        explanation2 = BraretecAssetLibrary.getAnimation("HEISTExplanation2", true);
        hindenAnim = BraretecAssetLibrary.getAnimation("hindenburgCharSelect", true);
        win = BraretecAssetLibrary.getAnimation("youWin", false);
        perfect = BraretecAssetLibrary.getAnimation("PerfectWinText", false);
        lost = BraretecAssetLibrary.getAnimation("youLost", false);
        makeGameModeAvailableWeapons();
        // Restores the weapon stored by saveWeaponChoice. It runs after
        // makeGameModeAvailableWeapons, so the selectable list is already rebuilt.
        SelectableWeapons.selectWeapon(GameProgression.currentGame.hindenWeapon);
        explToRender = explanation1;
        // Passing this registers switchExplanation as the callback that turns the info-screen
        // pages.
        switcher = new GameModeExplanationSwitcher(7, this);
        enemyNormalArrow = new PositionArrow("enemyPositionArrow");
        playerArrow = new PositionArrow("playerPositionArrow");
        renderOpponent = true;

    }

    @Override
    public void update(float deltaTime) {
        hindenburg.update(deltaTime);
        // The level edge and camera limit are recalculated from the airship every frame. For
        // example, an airship at x=2000 gives width 2900 and cameraLeft 950.
        DaredogsLevel.width = (int) (hindenburg.getPositionX() + 900);
        DaredogsLevel.cameraLeft = (int) (hindenburg.getPositionX() - 1050);
        BulletManager.checkCollision(HindenHeist.hindenburg);
        enemyNormalArrow.update(DaredogsLevel.enemy);
        playerArrow.update(Game.player);
        GameModeStatus.drawStatus(playerScore, enemyScore);
    }

    @Override
    public void dispose() {
        hindenburg.dispose();
        win.releaseAsset();
        lost.releaseAsset();
        enemyNormalArrow.dispose();
        playerArrow.dispose();
        perfect.releaseAsset();
    }

    @Override
    public boolean levelIsFinished() {
        boolean ret = false;
        // While both scores are below 10, the match continues and both units respawn 1000 units
        // left of the airship. An airship at 3000 puts both spawns at 2000.
        if (enemyScore < 10 && playerScore < 10) {
            DaredogsLevel.enemyStartX = hindenburg.getPositionX() - 1000;
            DaredogsLevel.playerStartX = hindenburg.getPositionX() - 1000;
        } else {
            ret = true;
            // The cast requires the airship's movement to be an Airplane. Doubling the motor force
            // only happens once the match is over.
            Airplane airplane = (Airplane) hindenburg.getMovement();
            airplane.setNewMotorForce(2 * playerMotor);
        }
        return ret;
    }

    @Override
    public int getWinner() {
        // Returns 1 for a player win, -1 for an enemy win and 0 for a tie.
        int ret = 0;
        if (playerScore > enemyScore) {
            ret = 1;
        } else if (playerScore < enemyScore) {
            ret = -1;
        }
        return ret;
    }

    @Override
    public void bulletHit(Bullet b, Entity e) {
        // Only hits on the airship itself are forwarded to it. Hits on other entities are ignored
        // here.
        if (e == hindenburg) {
            HindenHeist.hindenburg.setHit();
        }
    }

    @Override
    public void makeWeapons() {
        Game.player.setWeapon(SelectableWeapons.makeSelectedWeapon());
        DaredogsLevel.enemy.setWeapon(new FistGun());
    }

    /**
     * Any entity other than the player, including null, scores for the enemy side.
     */
    public static void addScore(Entity e) {
        if (e == Game.player) {
            playerScore++;
        } else {
            enemyScore++;
        }
    }

    @Override
    public float getEndTime() {
        return 4;
    }

    @Override
    public void drawInfoScreen(float x, float y, float deltaTime, GameRoundAndOpponentIntroduction opponentIntro, SpriteBatch gamebatch) {
        name.drawClipping(0, x + 100, 380 + y, gamebatch);
        // The switcher is driven by the libGDX frame delta rather than the deltaTime argument.
        switcher.update(Gdx.graphics.getDeltaTime());
        if (renderOpponent) {
            opponentIntro.draw(x, y, deltaTime, switcher.getAlpha(), gamebatch);
        } else {
            // The explanation is drawn at frame time 0 and squashed vertically by the switcher's
            // current scale.
            explToRender.drawClipping(0, x + 100, 250 + y, 1, switcher.explScaleY, 0, gamebatch);
            hindenAnim.drawClipping(deltaTime, x + 100, y + 40, 0.5f, 0.5f, 0, gamebatch);
        }

    }

    @Override
    public void incrementGameModesPlayedAndSetPerfect() {
        GameProgression.currentGame.heistsPlayed++;
        // A round is perfect only when the enemy scored nothing.
        if (enemyScore == 0) {
            GameProgression.currentGame.setPerfectRound(true);
        } else {
            GameProgression.currentGame.setPerfectRound(false);
        }
    }

    @Override
    public void drawWinOrLoseText() {
        // A tie (getWinner 0) falls through to the losing text.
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

    @Override
    public void makeGameModeAvailableWeapons() {
        SelectableWeapons.clearAllWeapons();
        // Offers only these four weapon types, and each only if the player owns it.
        SelectableWeapons.enableWeaponsThatPlayerOwns(SelectableWeapons.SelectableWeaponType.FistGun, SelectableWeapons.SelectableWeaponType.WhackHammer, SelectableWeapons.SelectableWeaponType.TennisBallCannon, SelectableWeapons.SelectableWeaponType.KettleBell);
        SelectableWeapons.loadAllWeaponsAnimations();
    }

    @Override
    public void saveWeaponChoice(int ordinal) {
        GameProgression.currentGame.hindenWeapon = ordinal;

    }

    @Override
    public void switchExplanation() {
        // Pages cycle from opponent to explanation1 to explanation2, then back to the opponent
        // with explanation1 ready for the next pass.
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
        hindenAnim.releaseAsset();

    }

    @Override
    public Music getGameModeMusic() {
        // Each call creates a new Music instance, which the caller owns and must dispose.
        return Gdx.audio.newMusic(Gdx.files.internal("music/OnThePlains.ogg"));
    }

}
