package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.EventHandler;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.input.TouchListener;

/**
 * Base class for menu screens. A screen can push a child screen over itself and
 * gets the child's result when it is done.
 */
public abstract class BaseScreen implements TouchListener{

    protected static GraphicsContext graphics;

    /**
     * Static, so the flag is shared by all screens. When it is set, the next update syncs the
     * child chain through updateChild and no result is read.
     */
    public static volatile boolean skipUpdate;

    private EventHandler eventHandler;

    private volatile TransitionListener transitionListener;

    protected BaseScreen child;

    protected final ButtonGroup elements = new ButtonGroup();

    /**
     * True until show loads the resources. hide sets it again so the next show reloads them.
     */
    private boolean needsInit = true;

    protected volatile boolean isShowingChild = false;

    public static void setGraphics(GraphicsContext graphics){
        BaseScreen.graphics = graphics;
    }

    public abstract void onBackKey();

    protected abstract void onUpdate(float delta);

    /**
     * @param success - will be true if user clicked yes
     */
    protected abstract void onResume(boolean success, int requestCode);

    /**
     * - called on a screen when it is pushed as a child <br>
     * - called on the parent when its child is done
     */
    public abstract void onActivated();

    /**
     * - clear graphics stuff
     */
    protected abstract void unload();

    /**
     * - new touches occurred
     */
    protected abstract void onTouchDown(float x, float y);

    /**
     * - draw the screen
     */
    protected abstract void draw();

    /**
     * - load graphics <br>
     * - called from show()
     */
    protected abstract void load();

    protected abstract void onTouchDragged(float x, float y);

    protected abstract void onTouchUp(float x, float y);

    public void addElement(Button button){
        elements.addButton(button);
    }

    /**
     * - Sets the screen to hidden state<br>
     * - Unloads the screen's resources if they are loaded
     */
    public void hide(){
        // Elements are unloaded on every call, but the screen's own resources only when they were
        // loaded.
        elements.resetButtons();
        if (!needsInit){
            unload();
            needsInit = true;
        }
    }

    protected void drawElements(){
        elements.draw(graphics.batch);
    }

    /**
     * Draws the screen and then the child screen shown over it, if any.
     */
    public void render(){
        draw();

        if (isShowingChild)
            child.render();
    }

    /**
     * Called from parent screen to sync state in case of quick popping.
     */
    protected void updateChild(){
        // Walks down to the deepest open child and closes it without calling onResume and without
        // reading its result.
        if (isShowingChild){
            if (child.isShowingChild){
                child.updateChild();
            }
            else {
                isShowingChild = false;
                child.hide();
                onActivated();
            }
        }
    }


    protected void processEvents(){
        if (eventHandler != null)
            eventHandler.handleEvents();
    }

    /**
     * - Shows the screen i.e. prepares resources for display
     */
    public void show(){
        if (needsInit){
            elements.loadButtons();
            load();
            needsInit = false;
        }
    }

    /**
     * If a child is already shown, the push is passed down, so the new screen opens over the
     * deepest one.
     */
    public void pushScreen(String rockMessage, int pushCode, BaseScreen screen){
        skipUpdate = false;
        if (isShowingChild){
            child.pushScreen(rockMessage, pushCode, screen);
        }
        else{
            // No transition listener fires for a screen pushed here.
            transitionListener = null;
            isShowingChild = true;
            screen.onActivated();
            child = screen;
            // Throws ClassCastException if the pushed screen is not Transitionable.
            Transitionable dialog = (Transitionable)child;
            // show runs before enter so the child's resources are loaded before enter adds its
            // buttons.
            child.show();
            dialog.enter(rockMessage, pushCode);
        }
    }

    public void removeElement(Button button){
        elements.removeButton(button);
    }

    public void setEventHandler(EventHandler handler){
        eventHandler = handler;
    }

    @Override
    public void touchDown(float x, float y){
        if (!isShowingChild){
            //invert y --> libgdx origin is bottom left
            elements.touchDown(x, Gdx.graphics.getHeight() - y);
            // The screen's own handler gets the raw y; only the elements get the flipped y.
            onTouchDown(x, y);
        }
        else{
            // While a child is shown, this screen and its elements get no input.
            child.touchDown(x, y);
        }
    }

    @Override
    public void touchDragged(float x, float y){
        if (!isShowingChild){
            elements.touchDragged(x, Gdx.graphics.getHeight() - y);
            onTouchDragged(x, y);
        }
        else{
            child.touchDragged(x, y);
        }
    }

    @Override
    public void touchUp(float x, float y){
        if (!isShowingChild){
            elements.touchUp(x, Gdx.graphics.getHeight() - y);
            onTouchUp(x, y);
        }
        else{
            child.touchUp(x, y);
        }
    }

    public void update(float delta){
        if (!isShowingChild){
            elements.update(delta);
            onUpdate(delta);
        }
        else{
            // The child updates first, so its active flag reflects this frame's clicks.
            child.update(delta);

            if (skipUpdate){
                updateChild();
                skipUpdate = false;
            }
            else{
                Transitionable dialog = (Transitionable)child;
                isShowingChild = dialog.isActive();

                // Order: the parent is activated and the child hidden before the result is read
                // and delivered.
                if (!isShowingChild || skipUpdate){
                    onActivated();
                    child.hide();

                    boolean confirmed = dialog.isConfirmed();
                    int code = dialog.getResult();

                    onResume(confirmed, code);

                    // The volatile field is read once, so the null check and the call use the same
                    // listener.
                    TransitionListener listener = transitionListener;
                    if (listener != null)
                        listener.onTransitionDone(confirmed, code);
                }
            }
        }
    }
}
