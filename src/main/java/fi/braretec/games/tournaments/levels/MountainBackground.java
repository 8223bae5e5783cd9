/*
 * Draws a mountain scene from back to front: a sky image for the time of day, a sun, a mountain
 * image and a cloud layer. The clouds drift at speed 20 or -20, chosen at random when the
 * background is built. setTimeOfDay sets the sky image and passes the type to the sun, while the
 * clouds always keep the day look. update and advance forward to the sun, and advance also steps
 * the clouds.
 */
package fi.braretec.games.tournaments.levels;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;

/**
 * High mountains background.
 * 
 */
public class MountainBackground implements LevelBackground
{
    private Animation background;
    private final Background clouds = new Background(false, 10, 30, 60);
    private final SunLayer sun;
    private final Animation mountains;
    private float backgroundHeight;

    /**
     * Create a new mountain background. Set initial values.
     */
    public MountainBackground()
    {
        // A coin flip picks speed 20 or -20 once, and it holds for the life of this background.
        if( Game.random.nextBoolean() )
        {
            clouds.setSpeed(20);
        }
        else
        {
            clouds.setSpeed(-20);
        }
        sun = new SunLayer();
        mountains = AssetLoader.getAnimation("mountainBG", false);
    }

    @Override
    public void update()
    {
        sun.update();
    }

    @Override
    public void setTimeOfDay(final BackgroundType t)
    {
        switch( t )
        {
        case DAY:
            background = AssetLoader.getAnimation("dayBG", false);
            // All three times of day use height 500; only the sky image differs.
            backgroundHeight = 500;
            break;
        case EVENING:
            background = AssetLoader.getAnimation("eveningBG", false);
            backgroundHeight = 500;
            break;
        case NIGHT:
            background = AssetLoader.getAnimation("nightBG", false);
            backgroundHeight = 500;
            break;
        }
        // Clouds always use the day look
        clouds.setType(BackgroundType.DAY);
        sun.setTimeOfDay(t);
    }

    @Override
    public void advance(final float timeElapsed)
    {
        clouds.update(timeElapsed);
        sun.advance(timeElapsed);
    }

    @Override
    public void render(final CameraRenderer renderer)
    {
        final float cameraX = renderer.getCameraX();
        // The order sets the layering: sky, then sun, then the mountains at height 270 over the
        // sun, then the clouds in front.
        renderer.drawScaled(background, 0, cameraX, backgroundHeight, 1.4f, 1.4f);
        sun.render(renderer);
        renderer.drawScaled(mountains, 0, cameraX, 270, 1.4f, 1.4f);
        clouds.draw(renderer);
    }
}
