/*
 * Shows a wrapped message inside a frame over a half-dimmed screen, and closes when the frame is
 * tapped. setCenter only records the center. enter builds the frame, measures the text at a
 * 420-unit wrap width and sizes the frame to fit, so setCenter must run before enter for the frame
 * to sit there. draw relies on enter having set the frame, the font and the message.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.PopupFrame;
import fi.braretec.framework.graphics.FontRegistry;
import fi.braretec.games.tournaments.GameSounds;

/**
 * Popup that shows a message in a text box.
 */
public class MessagePopup extends fi.braretec.framework.screen.DialogScreen {

    protected fi.braretec.acetales.common.PopupFrame textBox;
    protected String message;
    protected float centerX, centerY, textHeight;

    public MessagePopup() {
        super(null, null, null);
    }

    protected MessagePopup(String yes, String no) {
        super(yes, no, null);
    }

    @Override
    public void draw() {
        // render overlay
        graphics.fillOverlay(0.5f);
        SpriteBatch batch = graphics.beginBatch();
        textBox.draw(batch);
        font.drawWrapped(batch, message, centerX - 220, centerY + textHeight + 50, 420);

        graphics.endBatch();
    }

    @Override
    public void enter(String message, int parameter) {
        super.enter(message, parameter);
        textBox = new PopupFrame(0, 0, 10);
        font = FontRegistry.get("boogaloo");

        this.message = message;
        float textH = font.getWrappedBounds(message, 420).height;
        textBox.setPosition(centerX, centerY);
        // The text height is rounded down to a multiple of 10, so 137 becomes 130, and the frame
        // is made 50 taller than that.
        textHeight = (int) (textH / 10) * 10;
        //fix text window Height.
        textBox.setHeight(textHeight + 50);
    }

    public void setCenter(float x, float y) {
        this.centerX = x;
        this.centerY = y;

    }


    @Override
    protected void onTouchUp(float x, float y) {
        textBox.touchUp(x, y);
        if (this.textBox.isTapped()) {
            active = false;
            GameSounds.buttonClick.play();
            textBox.dispose();
        }

    }

}
