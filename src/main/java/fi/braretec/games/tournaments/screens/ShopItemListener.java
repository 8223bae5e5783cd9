/*
 * Callbacks that ShopItemBox makes when an item is selected or the selection is cleared.
 */
package fi.braretec.games.tournaments.screens;

public interface ShopItemListener {
    void onItemSelected(ShopItemView item, ShopItemBox shopItemBox);

    void onSelectionCleared();
}
