/*
 * Draws a hills scene made of a sky image for the time of day, a far layer, cloud particles and
 * foreground water. setTimeOfDay picks the sky image and its horizon height and passes the type on
 * to the far layer and the particles. Until it is called, the sky image field is still null.
 * advance steps the three moving layers by the elapsed time, and update does nothing.
 */
package fi.braretec.games.tournaments.levels;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.background.CloudLayer;

/**
 * Hills background.
 * 
 */
public class HillsBackground implements LevelBackground
{
    private Animation background;
    private final Background farLayer = new Background(true, 770, 750, 715);
    private final CloudLayer particles = new CloudLayer(7, 300, 300);
    private final ForegroundWater decorations;
    private float horizon;

    /**
     * Create a new hills background. Set initial values.
     */
    public HillsBackground()
    {
        particles.setWind(-300.0f);
        decorations = new ForegroundWater();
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
            // Day sets the horizon at 420; evening and night both set it at 500, so only the image
            // differs between those two.
            horizon = 420;
            break;
        case EVENING:
            background = AssetLoader.getAnimation("eveningBG", false);
            horizon = 500;
            break;
        case NIGHT:
            background = AssetLoader.getAnimation("nightBG", false);
            horizon = 500;
            break;
        }
        farLayer.setType(t);
        particles.setBackgroundType(t);
    }

    @Override
    public void advance(final float timeElapsed)
    {
        farLayer.update(timeElapsed);
        particles.update(timeElapsed);
        decorations.update(timeElapsed);
    }

    @Override
    public void render(final CameraRenderer renderer)
    {
        final float cameraX = renderer.getCameraX();
        // The sky is drawn at the camera x, not at a world x, at the horizon height, and scaled
        // 1.4 on both axes.
        renderer.drawScaled(background, 0, cameraX, horizon, 1.4f, 1.4f);
        // Draw order sets the layering: sky first, then the far layer, then particles, with the
        // water drawn last on top.
        farLayer.draw(renderer);
        particles.render(renderer);
        decorations.render(renderer);
    }
}
