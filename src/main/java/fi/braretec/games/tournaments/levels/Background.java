/*
 * Draws a looping parallax cloud backdrop from twelve Cloud objects in three layers of four. Each
 * layer spans four 797-unit segments. update moves every cloud and wraps any that drifts more than
 * two segments from the camera, and draw records the camera x that the next update compares
 * against. setType must pick the cloud animation before the first draw.
 */
package fi.braretec.games.tournaments.levels;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.CameraRenderer;

public class Background {

    public Background(boolean inverted, float startY1, float startY2, float startY3) {
        for (int i = 0; i < 4; i++) {
            // Layers 5 and 3 start one segment to the left, at -797, 0, 797 and 1594; layer 0
            // starts at 0, 797, 1594 and 2391.
            Cloud e = new Cloud(this, 5, i * segmentWidth - segmentWidth, startY3);
            if (inverted) e.invert();
            clouds.add(e);
        }

        for (int i = 0; i < 4; i++) {
            Cloud e = new Cloud(this, 3, i * segmentWidth - segmentWidth, startY2);
            if (inverted) e.invert();
            clouds.add(e);
        }
        for (int i = 0; i < 4; i++) {
            Cloud e = new Cloud(this, 0, i * segmentWidth, startY1);
            if (inverted) e.invert();
            clouds.add(e);
        }
        for (Cloud cloud : clouds) {
            cloud.init();
        }
    }

    private final Array<Cloud> clouds = new Array<Cloud>(false, 20);
    Animation cloudAnimation;
    private float time;
    private final int segmentWidth = 797;

    public void update(float delta) {
        float x = time;
        for (Cloud cloud : clouds) {
            cloud.update(delta);
            // A cloud more than 1594 behind the camera jumps forward by 3188, the full
            // four-segment span, so the loop has no gap; the opposite case jumps back by the same
            // amount.
            if (x - cloud.screenX > 2 * segmentWidth) {
                cloud.setPosition(cloud.x + 4 * segmentWidth, cloud.y);
            } else if (x - cloud.screenX < -2 * segmentWidth) {
                cloud.setPosition(cloud.x - 4 * segmentWidth, cloud.y);
            }

        }

    }

    public void draw(CameraRenderer renderer) {
        time = renderer.getCameraX();
        for (Cloud cloud : clouds) {
            cloud.draw(renderer);
        }
    }

    public void setType(BackgroundType type) {
        switch (type) {
            case DAY:
                cloudAnimation = AssetLoader.load("loopingClouds", false);
                break;
            case EVENING:
                cloudAnimation = AssetLoader.load("loopingClouds2", false);
                break;
            case NIGHT:
                cloudAnimation = AssetLoader.load("loopingClouds3", false);
                break;
            default:
                cloudAnimation = AssetLoader.load("loopingClouds", false);
                break;
        }
    }

    public void setSpeed(float speed) {
        for (Cloud cloud : clouds) {
            // Layer 5 gets speed 0, layer 3 twice and layer 0 five times the given value: a speed
            // of 10 gives 0, 20 and 50.
            cloud.speed = (5 - cloud.layer) * speed;
        }

    }
}
