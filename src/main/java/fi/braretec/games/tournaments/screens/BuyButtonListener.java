/*
 * Handles the shop's buy button. If the save game's currency covers the selected item's price, it
 * deducts the price, refreshes the shop's currency text and the item, and plays a shopkeeper line.
 * Otherwise it opens the in-app purchase popup.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;
import fi.braretec.games.tournaments.TournamentGame2;
import fi.braretec.utils.Currency;

class BuyButtonListener implements ClickListener {

    final ShopScreen shop;

    BuyButtonListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public void onClick() {
        // With no selection nothing is bought and the click is only logged.
        if (shop.selectedItem != null) {

            int price = shop.selectedItem.getSource().getPrice();
            int availableCurrency = Currency.toValue(TournamentGame2.saveGame.d1, TournamentGame2.saveGame.d2);

            // A price equal to the balance is accepted and leaves a balance of zero.
            if (availableCurrency < price) {
                InappPopup screen = InappPopup.getInstance();
                shop.pushScreen("", 23, screen);
            } else {
                Currency payment = Currency.fromValue(availableCurrency - price);

                TournamentGame2.saveGame.d1 = payment.amount;
                TournamentGame2.saveGame.d2 = payment.exponent;
                shop.refreshDiamonds();
                shop.selectedItem.getSource().refresh();
                shop.selectedItem.refreshOwned();
                // This leaves the item the way onItemSelected treats an owned item: no tooltip and
                // no buy button.
                shop.selectedItem.setTooltip(null);
                shop.removeElement(shop.buyButton);
                shop.playShopkeeperLine(true);
                GameSounds.cashRegister.play();

            }
        } else {
            System.out.println("buyButton: null item");
        }
    }
}
