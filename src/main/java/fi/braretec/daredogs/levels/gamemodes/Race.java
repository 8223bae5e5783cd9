/*
 * Runs a race to the end zone between the player and the enemy, while a shared Rabbit flees ahead
 * of them. Until the rabbit is caught, each update advances it, tests bullets against it and
 * checks whether the player or the enemy overlaps it. A player catch pays 1000 gold and is
 * required for a perfect round. The round ends only when the player reaches the end zone, and
 * getWinner reads who arrived first from GameProgression. The info screen cycles the same way as
 * the other modes, with a rabbit or speed-booster picture beside the explanation.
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
import fi.braretec.daredogs.Unit;
import fi.braretec.daredogs.gameAI.behaviour.RaceAI;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.items.weapons.ParachuteGun;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.random;

public class Race implements DaredogsLevel.GameMode, GameModeExplanationSwitcher.CallBack {

    /**
     * Static so that other code can reach the current rabbit. newGame replaces it.
     */
    public static Rabbit rabbit;
    /**
     * Once set, the rabbit is no longer updated or collided with. Since Rabbit draws itself in
     * update, it also disappears from view.
     */
    private boolean rabbitCaught;
    /**
     * Reset in newGame. This flag decides both the perfect round and the perfect-win text.
     */
    private boolean playerCaughtRabbit;
    private BraretecAnimation name;
    private BraretecAnimation explanation1;
    private BraretecAnimation explanation2;
    private BraretecAnimation rabbitAnim;
    private BraretecAnimation explToRender;
    private SpeedBooster speedBoost;
    private GameModeExplanationSwitcher switcher;

    private BraretecAnimation win;
    private BraretecAnimation lost;
    private BraretecAnimation perfect;

    private boolean renderOpponent;

    private PositionArrow enemyNormalArrow;
    private PositionArrow playerArrow;

    @Override
    public void newGame() {
        playerCaughtRabbit = false;
        makeGameModeAvailableWeapons();
        SelectableWeapons.selectWeapon(GameProgression.currentGame.raceWeapon);
        name = BraretecAssetLibrary.getAnimation("dogRace", true);
        explanation1 = BraretecAssetLibrary.getAnimation("RACEExplanation", true);
        explanation2 = BraretecAssetLibrary.getAnimation("RACEExplanation2", true);
        rabbitAnim = BraretecAssetLibrary.getAnimation("rabbit", true);
        win = BraretecAssetLibrary.getAnimation("youWin", false);
        perfect = BraretecAssetLibrary.getAnimation("PerfectWinText", false);
        lost = BraretecAssetLibrary.getAnimation("youLost", false);
        rabbit = new Rabbit();
        // The end-zone position decides which end the rabbit starts from and which way the clouds
        // drift.
        if (DaredogsLevel.EndzoneX > 500) {
            Game.clouds.setSpeed(-100);
            // The start height is 250 plus a random value from 0 to 499, so it falls between 250
            // and 749.
            rabbit.setStart(1000, random.rand.nextInt(500) + 250);
        } else {
            Game.clouds.setSpeed(100);
            rabbit.setStart(DaredogsLevel.width - 1000, random.rand.nextInt(500) + 250);
        }
        rabbit.setStartRotation();
        switcher = new GameModeExplanationSwitcher(7, this);
        explToRender = explanation1;
        enemyNormalArrow = new PositionArrow("enemyPositionArrow");
        playerArrow = new PositionArrow("playerPositionArrow");
        // Used only as an illustration on the second explanation page, and released in
        // disposeInfo.
        speedBoost = new SpeedBooster(1, 5, 0, true);
        renderOpponent = true;
    }

    @Override
    public void update(float deltaTime) {
        // The end zone is checked every frame, not only when the camera draws it.
        DaredogsLevel.endzone.checkUnits();
        // Whenever this check is true, the enemy's AI is reset.
        if (RaceAI.checkPlayerAhead(DaredogsLevel.enemy.getPositionX())) {
            DaredogsLevel.enemy.resetAi();
        }
        if (!rabbitCaught) {
            rabbit.update(deltaTime);
            BulletManager.checkCollision(rabbit);
            checkRabbitCollision(Game.player);
            // The player is tested first. The first overlap sets rabbitCaught, and the enemy is
            // still tested in the same frame but earns nothing.
            checkRabbitCollision(DaredogsLevel.enemy);
        }

        enemyNormalArrow.update(DaredogsLevel.enemy);
        playerArrow.update(Game.player);
        // The spawn points track both units every frame, so a respawn happens at the unit's
        // current x.
        DaredogsLevel.playerStartX = Game.player.getPositionX();
        DaredogsLevel.enemyStartX = DaredogsLevel.enemy.getPositionX();
    }

    private void checkRabbitCollision(Unit u) {
        if (u.bShape.overlapPoint(rabbit.bShape)) {
            rabbitCaught = true;
            if (u == Game.player) {
                playerCaughtRabbit = true;
                // Only a player catch pays gold. An enemy catch just removes the rabbit.
                Game.player.addGold(1000, rabbit.getPosition());
            }
        }
    }

    @Override
    public void dispose() {
        rabbit.dispose();
        lost.releaseAsset();
        win.releaseAsset();
        enemyNormalArrow.dispose();
        playerArrow.dispose();
        perfect.releaseAsset();
    }

    @Override
    public boolean levelIsFinished() {
        // Only the player's arrival ends the round. The enemy reaching the end zone first does not
        // end it by itself.
        return Game.player.getEndZone();
    }

    @Override
    public int getWinner() {
        int ret = 0;
        // The first arrival decides the winner. If nobody has arrived, a dead player with a living
        // enemy counts as a loss, and anything else returns 0.
        if (GameProgression.firstAtEndZone == Game.player) {
            ret = 1;
        } else if (GameProgression.firstAtEndZone == DaredogsLevel.enemy) {
            ret = -1;
        } else if (Game.player.getHealth() <= 0 && DaredogsLevel.enemy.getHealth() > 0) {
            ret = -1;
        }
        return ret;
    }

    @Override
    public void bulletHit(Bullet b, Entity e) {
    }

    @Override
    public void makeWeapons() {
        Game.player.setWeapon(SelectableWeapons.makeSelectedWeapon());
        DaredogsLevel.enemy.setWeapon(new ParachuteGun());
    }

    @Override
    public float getEndTime() {
        // Returns 0, unlike the heist mode's 4.
        return 0;
    }

    @Override
    public void drawInfoScreen(float x, float y, float deltaTime, GameRoundAndOpponentIntroduction opponentIntro, SpriteBatch gamebatch) {
        // The switcher is updated before anything is drawn, using the libGDX frame delta rather
        // than the deltaTime argument.
        switcher.update(Gdx.graphics.getDeltaTime());
        name.drawClipping(0, x + 100, 380 + y, gamebatch);
        if (renderOpponent) {
            opponentIntro.draw(x, y, deltaTime, switcher.getAlpha(), gamebatch);
        } else {
            explToRender.drawClipping(0, x + 100, 250 + y, 1, switcher.explScaleY, 0, gamebatch);
            // Fades the illustration with the switcher's alpha, then restores full opacity so that
            // later drawing on the shared batch is not faded.
            gamebatch.setColor(1f, 1f, 1f, switcher.getAlpha());
            if (explToRender == explanation1) {
                rabbitAnim.drawClipping(deltaTime, x + 100, y + 80, gamebatch);
            } else {
                speedBoost.draw(deltaTime, x + 100, y + 80, gamebatch);
            }
            gamebatch.setColor(1f, 1f, 1f, 1f);
        }

    }

    @Override
    public void incrementGameModesPlayedAndSetPerfect() {
        GameProgression.currentGame.racesPlayed++;
        // A perfect round needs both things: the player arrived first and the player caught the
        // rabbit.
        if (GameProgression.firstAtEndZone == Game.player && playerCaughtRabbit) {
            GameProgression.currentGame.setPerfectRound(true);
        } else {
            GameProgression.currentGame.setPerfectRound(false);
        }
    }

    @Override
    public void drawWinOrLoseText() {
        if (getWinner() == 1) {
            // A win shows the perfect text whenever the player caught the rabbit.
            if (playerCaughtRabbit) {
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
        // Offers only these six weapon types, and each only if the player owns it.
        SelectableWeapons.enableWeaponsThatPlayerOwns(SelectableWeapons.SelectableWeaponType.ParachuteGun, SelectableWeapons.SelectableWeaponType.FistGun, SelectableWeapons.SelectableWeaponType.TennisBallCannon, SelectableWeapons.SelectableWeaponType.KettleBell, SelectableWeapons.SelectableWeaponType.FreezeGun, SelectableWeapons.SelectableWeaponType.WhackHammer);
        SelectableWeapons.loadAllWeaponsAnimations();
    }

    @Override
    public void saveWeaponChoice(int ordinal) {
        GameProgression.currentGame.raceWeapon = ordinal;

    }

    @Override
    public void switchExplanation() {
        // Cycles from opponent to explanation1 to explanation2, then back to the opponent with
        // explanation1 ready again.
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
        // Releases only the info-screen assets. Match assets are released in dispose.
        rabbitAnim.releaseAsset();
        speedBoost.dispose();
        name.releaseAsset();
        explanation1.releaseAsset();
        explanation2.releaseAsset();

    }

    @Override
    public Music getGameModeMusic() {
        // Each call creates a new Music instance, which the caller owns and must dispose.
        return Gdx.audio.newMusic(Gdx.files.internal("music/LLS-GeoPRISM.ogg"));
    }

}
