/*
 * On the shop's sell button, resets the selected item's source. With no selection it only logs. No
 * currency changes here.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;

class SellButtonListener implements ClickListener {
    final ShopScreen shop;

    SellButtonListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public void onClick() {
        if (shop.selectedItem != null) {
            shop.selectedItem.getSource().reset();
        } else {
            System.out.println("sellButton: null item");
        }
    }

}
