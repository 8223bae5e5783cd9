/*
 * Cloud strip owned by a Background. It moves horizontally at the speed that Background.setSpeed
 * assigns and derives a screen position from its lane's parallax offsets, which draw then uses.
 * init must run before the first update to copy the start values into x and y.
 */
package fi.braretec.games.tournaments.levels;

import fi.braretec.framework.graphics.CameraRenderer;

class Cloud {

    public float speed;
    private final float startX, startY;
    float x, y, screenX;
    private float screenY;
    final Background background;
    final int layer;
    private final int offset;

    private float direction;

    public Cloud(Background background, int layer, float startX, float startY) {
        this.background = background;
        this.layer = layer;
        this.offset = layer * 500;
        this.startX = startX;
        this.startY = startY;
        direction = 1;
    }

    public void draw(CameraRenderer renderer) {
        if (renderer.isVisible(screenX, screenY)) {
            if (layer == 0) {
                // Layer 0 is drawn with drawFrame and other layers with drawScaled; direction is
                // passed through, so inverted clouds get -1.
                renderer.drawFrame(background.cloudAnimation, 0, screenX, screenY, 2500, 1, direction, 0);
            } else {
                renderer.drawScaled(background.cloudAnimation, 0, screenX, screenY, 1, direction);
            }

        }

    }

    public void init() {
        x = startX;
        y = startY;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void update(float delta) {
        x += speed * delta;
        screenX = x + DaredogsLevel.lanes.offsetX(layer);
        // Only a fifth of the lane's vertical offset is applied, and inverted clouds move the
        // opposite way.
        screenY = y + (direction * DaredogsLevel.lanes.offsetY(layer) * 0.2F);
    }

    public void invert() {
        direction = -1;
    }

}
