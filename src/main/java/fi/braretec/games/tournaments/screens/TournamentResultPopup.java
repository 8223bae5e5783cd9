/*
 * Shows a result screen inside a spinning, zooming popup that plays a news-style slide show. The
 * show is either the last match's score, plus a versus slide when a new opponent opens, or the
 * intro slides on a first visit. load picks the show from the save game. onUpdate advances it, and
 * when none was built it skips the popup and goes to "gameMenu". The OK button appears once the
 * popup animation completes and steps through slides via ResultPopupListener. The back key goes to
 * "menu".
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.SlideLoader;
import fi.braretec.framework.Game;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.ads.BannerConfigBuilder;
import fi.braretec.framework.screen.AnimatedPopupScreen;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Transitionable;
import fi.braretec.games.tournaments.BashTexts;
import fi.braretec.games.tournaments.ExplosiveNewsBuilder;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.VersusNewsBuilder;
import fi.braretec.utils.PrefsNode;

public class TournamentResultPopup extends BaseScreen implements Transitionable {
    private AnimatedPopupScreen popup;
    /**
     * Package-visible so ResultPopupListener can step it. Null means no show, and both draw and
     * onUpdate branch on that.
     */
    fi.braretec.acetales.common.SlideShow result;
    private final fi.braretec.framework.screen.Button okButton = new fi.braretec.framework.screen.Button(750, 45, "okButton");

    /**
     * Callers receive the wrapping popup, not this screen. The screen keeps the wrapper so it can
     * query hasCompleted and isFinished and call skipToEnd.
     */
    public static BaseScreen createPopup() {
        TournamentResultPopup res = new TournamentResultPopup();
        AnimatedPopupScreen popup = new AnimatedPopupScreen(res, AnimatedPopupScreen.AnimationType.CenterRotateScale);
        res.popup = popup;
        popup.setTargetAngle(1800);

        popup.setStartZoom(10);

        popup.setDuration(50);
        return popup;
    }

    public TournamentResultPopup() {
        okButton.setClickListener(new ResultPopupListener(this));
        okButton.setGlow(true, 0.5F, 0.6F, 1.0F);
        this.addElement(okButton);

    }

    @Override
    public void onBackKey() {
        Game.getInstance().switchToState("menu");

    }

    @Override
    protected void unload() {
        // The show gets one last update before the reference is dropped.
        if (result != null) {
            result.update();
            result = null;
        }
    }

    @Override
    protected void draw() {
        if (this.result != null) {
            SpriteBatch batch = graphics.beginBatch();
            result.draw(batch);
            // The OK button is drawn only once the popup animation has completed.
            if (this.popup.hasCompleted()) {
                this.drawElements();
            }
            graphics.endBatch();
        }
    }

    @Override
    public boolean isConfirmed() {
        return false;
    }

    @Override
    public int getResult() {
        return 0;
    }

    @Override
    protected void load() {
        String intro = null;
        // A slide counter of 0 marks the first visit, and it is raised at once. If a score is
        // pending, the score branch wins, so that visit shows the score instead of the intro even
        // though the counter has already moved past 0.
        if (TournamentGame2.saveGame.slide == 0) {
            intro = "intro";
            TournamentGame2.saveGame.slide++;
        }
        if (TournamentGame2.saveGame.getShowScore(TournamentState.currentCampaign)) {
            // showing score
            MusicPlayer.play("menu", true);

            // The show-score flag is cleared before building, so each set flag produces one score
            // show.
            TournamentGame2.saveGame.clearShowScore(TournamentState.currentCampaign);
            int lastPlayed = TournamentGame2.saveGame.getShowScoreForOpponent(TournamentState.currentCampaign);
            Character opponent = TournamentState.currentCampaign.getCharacter(lastPlayed);
            Character player = TournamentGame2.saveGame.getLastPlayedChar(TournamentState.currentCampaign);

            String headLine;
            int wins = TournamentGame2.playHistory.countWins(opponent, TournamentState.currentCampaign);

            PrefsNode node = BashTexts.findOpponentNode(TournamentState.currentCampaign, opponent);

            headLine = BashTexts.outcomeText(wins, player, opponent);
            String sideLine = BashTexts.pickSidelineText(node, wins, player, opponent);

            // create scoring board
            final ExplosiveNewsBuilder builder = new ExplosiveNewsBuilder(player, opponent);
            // The number pair is wins and 3 − wins, so 2 wins gives 2 and 1.
            builder.setNumbers(wins, 3 - wins)
                    .setHeadline(headLine)
                    .setTextColor(new Color(0, 0, 0, 1))
                    .setSubline(sideLine);
            final Array<fi.braretec.acetales.common.SlideElement> slides = builder.build();
            // A versus slide is appended only when a new opponent opens and the character at the
            // new level differs from the one just played. It uses the score slides' horizontal
            // offset.
            if (TournamentGame2.saveGame.openNextOpponent(TournamentState.currentCampaign)) {
                // new opponent opened
                Character newOpponent = TournamentState.currentCampaign.getCharacter(TournamentGame2.saveGame.getLevel(TournamentState.currentCampaign));
                if (newOpponent != opponent) {
                    // opening trophy slide
                    VersusNewsBuilder tb = new VersusNewsBuilder(player, newOpponent);
                    tb.setOffsetX(builder.getOffsetX());
                    PrefsNode oppo = BashTexts.findOpponentNode(TournamentState.currentCampaign, newOpponent);
                    String headline = BashTexts.headlineOf(oppo);
                    String subLine = BashTexts.vsTextOf(oppo);
                    tb.setHeadline(headline)
                            .setTextColor(new Color(0.6156863f, 0.14509805f, 0.14117648f, 1f))
                            .setSubline(subLine);
                    slides.addAll(tb.build());
                }
            }
            this.result = new fi.braretec.acetales.common.SlideShow(slides);
            // load banners
            BannerConfigBuilder b = new BannerConfigBuilder();
            // Each branch that builds a show also requests a top-centred leaderboard banner.
            b.setHAlign(BannerConfig.HAlign.CENTER);
            b.setVAlign(BannerConfig.VAlign.TOP);
            b.setType(BannerConfig.Type.LEADERBOARD);
            Game.getInstance().platform.getAdManager().showBanner(b.build());
        } else if (intro != null) {
            if (Game.debug) {
                System.out.println("loading slideshow:" + intro);
            }
            this.result = new fi.braretec.acetales.common.SlideShow(SlideLoader.loadSlides(intro, true));
            MusicPlayer.play("menu", true);
            // load banners
            BannerConfigBuilder b = new BannerConfigBuilder();

            b.setHAlign(BannerConfig.HAlign.CENTER);
            b.setVAlign(BannerConfig.VAlign.TOP);
            b.setType(BannerConfig.Type.LEADERBOARD);
            Game.getInstance().platform.getAdManager().showBanner(b.build());
        } else {
            // skip popup.
            popup.skipToEnd();
            MusicPlayer.stop();
        }
    }

    @Override
    public void enter(String currentState, int popupId) {

    }

    @Override
    protected void onResume(boolean draw, int popupId) {

    }

    @Override
    public void onActivated() {

    }

    @Override
    public boolean isActive() {
        // Always reports active, whatever the popup's state.
        return true;
    }

    @Override
    protected void onTouchDown(float x, float y) {

    }

    @Override
    public void onTouchDragged(float x, float y) {

    }

    @Override
    protected void onTouchUp(float x, float y) {

    }

    @Override
    protected void onUpdate(float delta) {
        // check for slides.

        if (this.result != null) {
            result.act(delta);
            // Looping is switched on only once the popup animation has finished.
            if (popup.isFinished()) {
                // enable looping
                this.result.setLooping(true);
            }
        } else {
            // proceed
            popup.skipToEnd();
            // With no show, each update skips the popup and switches to "gameMenu".
            Game.getInstance().switchToState("gameMenu");
        }

    }



}
