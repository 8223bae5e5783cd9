/*
 * Opens the shared in-app purchase popup over the shop when the diamond box is clicked, and plays
 * the button click sound.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;

class DiamondBoxListener implements ClickListener {
    final ShopScreen shop;

    DiamondBoxListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public void onClick() {
        InappPopup screen = InappPopup.getInstance();
        shop.pushScreen("", 23, screen);
        GameSounds.buttonClick.play();
    }
}
