/*
 * Draws a pointer sprite toward a screen position that lies outside the renderer's visible area,
 * and draws nothing while that position is visible. draw forwards a Pointer's coordinates to
 * aimAt. aimAt works in the static Angles.scratch vector, so any other code using that vector
 * finds it overwritten.
 */
package fi.braretec.games.tournaments.items;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.geometry.Angles;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.framework.objects.Pointer;

public class AimPointer {
    private float angle;
    private final Animation sprite;
    private float scale;

    public AimPointer(String texture) {
        sprite = AssetLoader.load(texture, false);
        scale = 1f;
    }

    public void dispose() {
        sprite.dispose();
    }

    public void draw(CameraRenderer renderer, Pointer pointer) {
        aimAt(renderer, pointer.getX(), pointer.getY());
    }


    public void aimAt(CameraRenderer renderer, float screenX, float screenY) {
        if(!renderer.isVisible(screenX, screenY)) {
            // point from the camera towards the off-screen position, smaller the farther it is
            Angles.scratch.x = renderer.getCameraX();
            Angles.scratch.y = renderer.getCameraY();
            angle = Angles.angleBetween(Angles.scratch.x, Angles.scratch.y, screenX, screenY);
            // Scale falls with squared distance from the camera. At 1000 units dst2 is 1,000,000
            // and scale is 1.25. At 2000 units it reaches 0.5, and the check below holds it at 0.5
            // beyond that.
            scale = 1.5f - (Angles.scratch.dst2(screenX, screenY) / 4000000);
            if (scale < 0.5f) {
                scale = 0.5f;
            }
            // Shifts the scratch point, which starts at the camera, along the aim angle using 450
            // and 0.6, and the sprite is drawn there.
            Angles.moveByAngleScaled(Angles.scratch, angle, false, 450, 0.6f);
            renderer.drawRotated(sprite, 0f, Angles.scratch.x, Angles.scratch.y, scale, scale, angle);
        }
    }

}
