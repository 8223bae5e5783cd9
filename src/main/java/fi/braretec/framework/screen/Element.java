/*
 * Contract for items that ScrollList2 places. The list sets their size and position. getBounds
 * gives the current rectangle, the offset shifts it, and isMoving reports an animation in
 * progress.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.motion.Rectangle;

public interface Element extends TouchListener{

    void setScale(float scale);

    void update(float delta);

    void setPosition(float x, float y);

    void render(SpriteBatch batch);

    Rectangle getBounds();

    void setOffset(float x, float y);

    float getCenterX();

    void setSize(float width, float height);

    float getCenterY();

    float getOffsetX();

    float getOffsetY();

    boolean isMoving();
}
