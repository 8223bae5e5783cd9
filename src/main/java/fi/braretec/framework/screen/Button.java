/*
 * Button draws a lazily loaded texture named by its label. From the first frame's size times the
 * scale, it derives a rectangular hit area centred on its position and converts it to screen
 * coordinates. A click is reported to a ClickListener. update advances the animation timer, pulses
 * the glow alpha between a minimum and a maximum, and counts down the click time. compareTo orders
 * buttons by ascending z order.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Display;
import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.framework.motion.Shape;

/**
 * Touch handling class for gui buttons.
 */
public class Button implements Comparable{

    protected Animation texture;
    protected Shape hitArea;
    public ReleaseListener onClick;

    protected boolean animating, glowing;

    protected Color glowColor;

    protected int zOrder;

    private ClickListener clickListener;

    private boolean pulseUp;

    //-- following are for button glow --
    private float pulseSpeed;

    private float pulseMax;
    private float pulseMin;

    /**
     * How long to render the "highlighted" image
     */
    private float maxTime;

    protected final Vector2 position, pointer;

    protected boolean highlighted;

    protected int frame;

    public final String label;//for loading the texture

    private boolean loaded;

    protected float timer;
    protected float timeLeft;

    private boolean timed;

    protected float scale, scaleY;
    protected float rotation;

    private String buttonName;

    /**
     * The argument is cast to Button, so comparing with any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object other){
        return compareZOrder((Button)other);
    }

    /**
     * The label serves both as the asset path for load and as the default analytics name. No hit
     * area exists until layout runs.
     */
    public Button(float x, float y, String btnText){
        position = new Vector2(x, y);
        pointer = new Vector2();
        highlighted = false;
        frame = 0;
        label = btnText;
        loaded = false;
        timer = 0;
        timeLeft = 0;
        maxTime = 0.7f;
        timed = true;
        scale = 1.0f;
        scaleY = 1.0f;
        rotation = 0.0f;
        buttonName = btnText;//default name for the button is its label which is the resource path
    }

    /**
     * Notifies click listener
     */
    public void click(){
        // Restarts the countdown that update decrements. It is set even when there is no listener.
        timeLeft = maxTime;

        // The field is read once into a local, so the null check and the call use the same
        // reference. Analytics are logged only when a listener exists, a game instance exists and
        // a name is set.
        ClickListener listener = clickListener;

        if (listener != null){
            Game game = Game.getInstance();
            if (game != null && buttonName != null)
                game.getAnalytics().logEvent("buttons", buttonName);
            listener.onClick();
        }
    }

    /**
     * Disposes only when loaded, so repeated calls do nothing. The next draw or load reloads the
     * texture.
     */
    public void unload(){
        if (loaded){
            loaded = false;
            texture.dispose();
        }
    }

    /**
     * totalTime and offset are added to the x and y position. The batch colour is saved and
     * restored so the glow tint does not carry over to later draws.
     */
    public void draw(float totalTime, float offset, SpriteBatch batch){

        // The texture is loaded on draw when it is not currently loaded.
        if (!loaded)
            load();

        if (glowing){
            Color tint = batch.getColor();

            batch.setColor(glowColor);
            texture.draw(timer, position.x + totalTime, position.y + offset, scale, scaleY, rotation, batch);

            batch.setColor(tint);
        }
        else
            texture.draw(timer, position.x + totalTime, position.y + offset, scale, scaleY, rotation, batch);
    }

    public void draw(SpriteBatch batch){
        draw(0, 0, batch);
    }

    public boolean isHighlighted(){
        return highlighted;
    }

    /**
     * Loading triggers layout, so the hit area is built as soon as the texture is available.
     */
    public void load(){
        if (!loaded){
            texture = AssetLoader.load(label, true);
            loaded = true;
            layout();
        }
    }

    public boolean isLoaded(){
        return loaded;
    }

    /**
     * - Layouts the button (updates hit bounds) <br>
     * - Loads the texture <br>
     * - Has to be ran at least once.
     */
    private void layout(){
        // hitArea is null only before the first layout or after setScale clears it. Example: a
        // 100x40 frame at scale 1 and position (400,300) gives a world hit area of 100x40 starting
        // at (350,280).
        if (hitArea == null){
            if (!loaded)
                load();

            float w = texture.getWidth(0) * scale;
            float h = texture.getHeight(0) * scaleY;

            setHitArea(position.x - w / 2, position.y - h / 2, w, h);
        }
    }

    /**
     * Keeps the hit area's offset from the position. Example: hit area at (350,280) with the
     * position at (400,300) gives offsets -50 and -20, so moving to (100,100) places the area at
     * (50,80). The hit area is cast to Rectangle.
     */
    public void setPosition(float x, float y){
        layout();
        Rectangle rect = (Rectangle)hitArea;

        //calculate old hit area offset from the position and store the difference
        float w = Display.screenToWorldX(rect.position.x) - position.x; //x
        float h = Display.screenToWorldY(rect.position.y) - position.y; //y

        position.x = x;
        position.y = y;

        //set new position for hit area
        rect.position.x = Display.worldToScreenX(w + x);
        rect.position.y = Display.worldToScreenY(y + h);
    }

    /**
     * Makes the button pulse with a glow color. It's up to the
     * programmer to set it back to false when needed.
     */
    public void setGlow(boolean glow, float speed, float min, float max){

        // The glow colour is created once as opaque white. Turning the glow off keeps the last
        // pulse settings.
        if (glow){
            if (glowColor == null)
                glowColor = new Color(1, 1, 1, 1);
            pulseSpeed = speed;
            pulseMax = max;
            pulseMin = min;
        }

        glowing = glow;
    }

    public void setHitArea(float x, float y, float width, float height){
        hitArea = new Rectangle(Display.worldToScreenX(x), Display.worldToScreenY(y), Display.worldToScreenX(width), Display.worldToScreenY(height));
    }

    public void setClickListener(ClickListener listener){
        clickListener = listener;
    }

    public void setRotation(float rotation){
        this.rotation = rotation;
    }

    public void setScale(float x, float y){
        scale = x;
        scaleY = y;

        // When the texture is not yet loaded, the scaled hit area is built later by load.
        if (loaded){
            hitArea = null;
            layout();
        }
    }

    public void setTimer(float timer){
        this.timer = timer;
    }

    public void setHighlighted(boolean high){
        highlighted = high;
    }

    public void setButtonName(String name){
        buttonName = name;
    }

    /**
     * Requires a hit area, from layout or setHitArea. x and y are screen coordinates.
     */
    public boolean contains(float x, float y){
        // only update pointer for button clicks

        if (hitArea.containsPoint(x, y)){
            pointer.x = x;
            pointer.y = y;
            return true;
        }
        else
            return false;
    }

    public void update(float delta){

        if (animating){
            timer += delta;
        }

        // Alpha moves by pulseSpeed per second and reverses at the limits. Example: speed 1 and
        // delta 0.1 raise alpha by 0.1 per update until it passes the maximum, where it is
        // clamped.
        if (glowing){
            if (pulseUp){
                glowColor.a += (pulseSpeed * delta);

                if (glowColor.a > pulseMax){

                    glowColor.a = pulseMax;
                    pulseUp = false;
                }
            }
            else{
                glowColor.a -= (pulseSpeed * delta);

                if (glowColor.a < pulseMin){
                    glowColor.a = pulseMin;

                    pulseUp = true;
                }
            }
        }

        //handle button being "highlighted"
        if (timed){
            //count down at most 0.02 per update

            if (delta > 0.02f)
                timeLeft -= 0.02f;
            else
                timeLeft -= delta;

            // While the click countdown is still positive, highlighted is cleared and the
            // animation timer is held at 0.
            if (timeLeft > 0){
                highlighted = false;
                timer = 0;
            }
        }
        else
            highlighted = false;
    }

    /**
     * Returns -1, 0 or 1, so lower z values sort first.
     */
    public int compareZOrder(Button other){

        if (other.zOrder > zOrder){
            return -1;
        }
        else if (other.zOrder < zOrder){
            return 1;
        }

        return 0;
    }

    public void setZOrder(int newZ){
        zOrder = newZ;
    }
}
