/*
 * An element with two rectangles. The shown bounds come from setPosition and setSize. The hidden
 * bounds are scaled by the width and height ratios and share the shown bounds' right and top
 * edges. toggle switches which rectangle is current and sets moving. update eases targetBounds
 * toward the current rectangle plus the offset and, while moving, copies that target minus the
 * offset into animBounds, which getBounds returns. Subclasses draw the back when not flipped and
 * the front when flipped, and get onUpdate each frame.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.motion.Rectangle;

/**
 * Element with two sides. Calling toggle switches the side and animates
 * the bounds towards the new size and position.
 */
public abstract class SlidingElement implements Element{

    public static final RenderQueue renderQueue = new RenderQueue();

    protected float offsetX;
    protected float offsetY;
    protected float scale;
    protected boolean moving, flipped;

    /**
     * Fractions of the shown size. Example: ratios 0.5 with shown bounds of 100x60 at (0,0) give
     * hidden bounds of 50x30 at (50,30).
     */
    private final float heightRatio;
    private final float widthRatio;

    private final Rectangle shownBounds;
    private final Rectangle hiddenBounds;

    protected Color tint;

    protected final Rectangle targetBounds;
    private final Rectangle animBounds;

    public SlidingElement(float widthClosed, float heightClosed){
        this.heightRatio = heightClosed;
        widthRatio = widthClosed;

        shownBounds = new Rectangle(0, 0, 0, 0);
        hiddenBounds = new Rectangle(0, 0, 0, 0);

        // Each instance gets its own random colour at alpha 0.7.
        tint = new Color(Game.random.nextFloat(), Game.random.nextFloat(), Game.random.nextFloat(), 0.7f);

        targetBounds = new Rectangle(0f, 0f, 0f, 0f);
        animBounds = new Rectangle(0f, 0f, 0f, 0f);
    }

    protected abstract void renderFront(SpriteBatch batch);
    protected abstract void renderBack(SpriteBatch batch);

    @Override
    public void render(SpriteBatch batch){
        if (!flipped){
            renderBack(batch);
        }
        else{
            renderFront(batch);
        }
    }

    @Override
    public Rectangle getBounds(){
        if (moving)
            return animBounds;
        // While moving, the animated rectangle is returned, so layout code sees the element
        // mid-transition.
        return flipped ? hiddenBounds: shownBounds;
    }

    @Override
    public float getCenterX(){
        // Uses the resting rectangle even while moving, so the centre is where the element will
        // settle.
        Rectangle rect = (flipped) ? hiddenBounds : shownBounds;
        return rect.position.x + rect.width / 2;
    }

    @Override
    public float getCenterY(){
        Rectangle rect = (flipped) ? hiddenBounds : shownBounds;
        return rect.position.y + rect.height / 2;
    }

    @Override
    public float getOffsetX(){
        return offsetX;
    }

    @Override
    public float getOffsetY(){
        return offsetY;
    }

    public boolean isFlipped(){
        return flipped;
    }

    @Override
    public boolean isMoving(){
        return moving;
    }

    @Override
    public void setPosition(float x, float y){
        shownBounds.position.x = x;
        shownBounds.position.y = y;

        // Uses the current shown size. setSize updates the hidden width and height but not the
        // hidden position.
        float w = shownBounds.width;
        float h = shownBounds.height;

        float heightClosed = heightRatio * h;
        float widthClosed = widthRatio * w;

        hiddenBounds.position.x = x - widthClosed + w;
        hiddenBounds.position.y = y - heightClosed + h;
    }

    @Override
    public void setOffset(float x, float y){
        offsetX = x;
        offsetY = y;
    }

    @Override
    public void setScale(float scale){
        this.scale = scale;
    }

    @Override
    public void setSize(float width, float height){
        shownBounds.width = width;
        shownBounds.height = height;

        float heightClosed = heightRatio * height;
        float widthClosed = widthRatio * width;

        hiddenBounds.width = widthClosed;
        hiddenBounds.height = heightClosed;
    }

    public void toggle(){
        flipped = !flipped;

        // On flipping to hidden, the hidden rectangle is rebuilt from the current shown bounds, so
        // it reflects any earlier setPosition or setSize.
        if (flipped){
            float y = shownBounds.position.y;
            float x = shownBounds.position.x;

            float w = shownBounds.width;
            float h = shownBounds.height;

            float heightClosed = heightRatio * h;
            float widthClosed = widthRatio * w;

            hiddenBounds.position.x = x - widthClosed + w;
            hiddenBounds.position.y = y - heightClosed + h;

            hiddenBounds.width = widthClosed;
            hiddenBounds.height = heightClosed;
        }

        moving = true;

        // animBounds snaps to the current target minus the offset, so getBounds is valid on the
        // same frame.
        animBounds.position.x = targetBounds.position.x - offsetX;
        animBounds.position.y = targetBounds.position.y - offsetY;
        animBounds.width = targetBounds.width;
        animBounds.height = targetBounds.height;
    }

    @Override
    public void update(float delta){

        Rectangle rect = flipped ? hiddenBounds : shownBounds;
        // Easing factor per frame. Example: delta 0.016 gives 0.8, so a 100-unit gap shrinks to 20
        // in one update. At a delta of 0.02 or more the factor is at least 1 and the target
        // reaches or overshoots the goal.
        float scale = delta * 50;

        if (moving){
            // Motion ends once the target's width and height are both within 1 unit of the current
            // rectangle. Position is not checked.
            if (Math.abs(rect.height - targetBounds.height) < 1 && Math.abs(rect.width - targetBounds.width) < 1){
                moving = false;
            }

            animBounds.position.x = targetBounds.position.x - offsetX;
            animBounds.position.y = targetBounds.position.y - offsetY;
            animBounds.width = targetBounds.width;
            animBounds.height = targetBounds.height;
        }

        targetBounds.position.x += (rect.position.x + offsetX - targetBounds.position.x) * scale;
        targetBounds.position.y += (rect.position.y + offsetY - targetBounds.position.y) * scale;
        targetBounds.width += (rect.width - targetBounds.width) * scale;
        targetBounds.height += (rect.height - targetBounds.height) * scale;

        onUpdate();
    }

    protected abstract void onUpdate();

}
