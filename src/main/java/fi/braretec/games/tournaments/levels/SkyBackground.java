/*
 * Draws an open-sky scene with a sky image for the time of day, a far and a near cloud band, and
 * cloud particles blown by a wind of 100. setTimeOfDay picks the image and passes the type to both
 * bands and to the particles. The image field stays null until it is called. advance steps both
 * bands and the particles, and update does nothing.
 */
package fi.braretec.games.tournaments.levels;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.background.CloudLayer;

/**
 * Sky background.
 * 
 */
public class SkyBackground implements LevelBackground
{
    private final Background farClouds = new Background(false, 10, 30, 60);
    private final Background nearClouds = new Background(true, 610, 590, 555);
    private final CloudLayer particles = new CloudLayer(15, 300, 150);
    private Animation background;

    /**
     * Create a new sky background. Set initial values.
     */
    public SkyBackground()
    {
        particles.setWind(100.0f);
    }

    @Override
    public void update()
    {

    }

    @Override
    public void setTimeOfDay(final BackgroundType t)
    {
        switch( t )
        {
        case DAY:
            background = AssetLoader.getAnimation("dayBG", false);
            break;
        case EVENING:
            background = AssetLoader.getAnimation("eveningBG", false);
            break;
        case NIGHT:
            background = AssetLoader.getAnimation("nightBG", false);
            break;
        }
        particles.setBackgroundType(t);
        farClouds.setType(t);
        nearClouds.setType(t);
    }

    @Override
    public void advance(final float timeElapsed)
    {
        farClouds.update(timeElapsed);
        nearClouds.update(timeElapsed);
        particles.update(timeElapsed);
    }

    @Override
    public void render(final CameraRenderer renderer)
    {
        final float cameraX = renderer.getCameraX();
        // Unlike the hills and mountain scenes, the sky image follows the camera y as well as the
        // x, so no horizon height is kept.
        final float bgY = renderer.getCameraY();
        renderer.drawScaled(background, 0, cameraX, bgY, 1.4f, 1.4f);
        // Drawn back to front: far clouds, then near clouds, then particles on top.
        farClouds.draw(renderer);
        nearClouds.draw(renderer);
        particles.render(renderer);
    }
}
