/*
 * Places a sun image by time of day. Each type sets a fixed offset, and render adds the camera x
 * to that offset while the y stays fixed. update and advance do nothing, so within one time of day
 * the sun only follows the camera horizontally.
 */
package fi.braretec.games.tournaments.levels;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;

public class SunLayer
{
    private final Animation texture;
    private float sunX;
    private float sunY;

    public SunLayer()
    {
        texture = AssetLoader.getAnimation("sun", false);
    }

    public void update()
    {

    }

    public void setTimeOfDay(final BackgroundType t)
    {
        switch( t )
        {
        case DAY:
            sunY = 600;
            sunX = -300;
            break;
        case EVENING:
            sunY = 250;
            sunX = 0;
            break;
        case NIGHT:
            sunY = 210;
            sunX = 50;
            break;
        }
    }

    public void advance(final float timeElapsed)
    {
    }

    public void render(final CameraRenderer renderer)
    {
        final float x = sunX + renderer.getCameraX();
        final float y = sunY;
        renderer.drawRegion(texture, 0, x, y);
    }
}
