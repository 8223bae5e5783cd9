/*
 * Defines what DaredogsLevel needs from a game mode: createGameMode calls start after it builds a
 * mode and dispose before it replaces one, and the other methods cover updates, rendering, hits,
 * score modifiers and results.
 */
package fi.braretec.games.tournaments.levels;

import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.objects.Pointer;
import fi.braretec.games.tournaments.items.Bullet;

public interface LevelMode {
    void dispose();

    void update(float delta);

    void render(CameraRenderer renderer);

    void onBulletHit(Bullet bullet, Pointer pointer);

    float getEndDelay();

    int getOutcome();

    boolean isFinished();

    void armPlanes();

    void start();

    void playMusic();

    DaredogsLevel.ScoreModifier[] getScoreModifiers();

    LevelBackground createBackground();
}
