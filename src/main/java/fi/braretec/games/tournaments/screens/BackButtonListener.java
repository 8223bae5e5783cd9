package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;

/**
 * Calls shop.onBackKey, which either updates a showing child or starts the close sequence.
 */
class BackButtonListener implements ClickListener {
    final ShopScreen shop;

    BackButtonListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public void onClick() {
        this.shop.onBackKey();
        GameSounds.buttonClick.play();
    }
}
