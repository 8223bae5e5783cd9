package fi.braretec.games.tournaments.levels;

import fi.braretec.framework.graphics.CameraRenderer;

/**
 * Handles the background and its animations.
 * 
 */
public interface LevelBackground
{

    /**
     * Update the background
     */
    void update();

    /**
     * Advance the background by the elapsed time
     */
    void advance(float timeElapsed);

    /**
     * Render the level background
     */
    void render(CameraRenderer renderer);

    /**
     * Set time of day
     * 
     * @param t The time of day.
     */
    void setTimeOfDay(BackgroundType t);

}
