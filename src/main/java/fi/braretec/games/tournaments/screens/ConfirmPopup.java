/*
 * Shows a message popup with two buttons. It draws the same dimmed overlay, frame and wrapped text
 * as MessagePopup, then the buttons. Taps on the frame do nothing, so the frame never closes the
 * popup.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ConfirmPopup extends MessagePopup {

    public ConfirmPopup() {
        super("okButton", "cancelButton");
    }

    @Override
    public void draw() {
        // render overlay
        graphics.fillOverlay(0.5f);
        SpriteBatch batch = graphics.beginBatch();
        textBox.draw(batch);
        font.drawWrapped(batch, message, centerX - 220, centerY + textHeight + 50, 420);

        this.drawElements();
        graphics.endBatch();
    }

    @Override
    public void setCenter(float x, float y) {
        super.setCenter(x, y);
        yesButton.load();
        noButton.load();
        // The two buttons are reloaded on each call and placed 225 units either side of the
        // center, at the center's height.
        noButton.setPosition(x + 225, y);
        yesButton.setPosition(x - 225, y);

    }

    @Override
    protected void onTouchUp(float x, float y) {
        // noop
    }

}
