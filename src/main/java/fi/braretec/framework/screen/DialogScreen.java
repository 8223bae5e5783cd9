/*
 * A yes/no dialog that is shown as a child through BaseScreen.pushScreen. enter stores the push
 * code as the result and sets active. A yes or no click, or the back key, clears active, and the
 * parent's update then reads isConfirmed and getResult. An optional image is loaded on show, drawn
 * behind the buttons and disposed on hide.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.FontRegistry;

public class DialogScreen extends BaseScreen implements Transitionable{

    public BitmapFont font = FontRegistry.defaultFont;

    protected boolean confirmed, active;

    protected int result;
    protected final String imagePath;

    protected Animation image;
    protected Button yesButton;
    protected Button noButton;

    /**
     * Two button constructor<br>
     * Null for either press text leaves that button out
     */
    public DialogScreen(String yesText, String noText, String imagePath){
        this.imagePath = imagePath;

        // A null text leaves that button field null and out of the element group. The two buttons
        // sit at x 230 and x 570, both at y 170.
        if (yesText != null){
            yesButton = new Button(230, 170, yesText);
            yesButton.setClickListener(new DialogYesListener(this));
            addElement(yesButton);
        }

        if (noText != null){
            noButton = new Button(570, 170, noText);
            noButton.setClickListener(new DialogNoListener(this));
            addElement(noButton);
        }
    }

    /**
     * Ends the dialog without touching confirmed, so the parent reads whatever confirmed last
     * held.
     */
    @Override
    public void onBackKey(){
        active = false;
    }

    @Override
    protected void onTouchDown(float x, float y){

    }

    @Override
    public void onTouchDragged(float x, float y){

    }

    @Override
    protected void onTouchUp(float x, float y){

    }

    @Override
    protected void unload(){
        // Disposes only when an image path was given, matching load.
        if (imagePath != null)
            image.dispose();
    }

    @Override
    public void draw(){
        SpriteBatch batch = graphics.beginBatch();

        // Drawn at (400,250), stretched 2.5 times horizontally.
        if (image != null)
            image.draw(0, 400, 250, 2.5f, 1f, 0f, batch);

        drawElements();

        graphics.endBatch();
    }

    @Override
    public boolean isConfirmed(){
        return confirmed;
    }

    @Override
    public int getResult(){
        return result;
    }

    @Override
    protected void load(){
        if (imagePath != null)
            image = AssetLoader.load(imagePath, true);
    }

    @Override
    public void onActivated(){
    }

    @Override
    protected void onResume(boolean confirmed, int push){
        System.out.println("pasodas");
    }

    @Override
    public void enter(String rock, int push){
        // The result echoes the push code, so the parent's onResume gets back the code it pushed
        // with.
        result = push;
        active = true;

        if (yesButton != null)
            addElement(yesButton);

        if (noButton != null)
            addElement(noButton);
    }

    @Override
    public boolean isActive(){
        return active;
    }

    @Override
    protected void onUpdate(float delta){

    }
}
