package fi.braretec.games.tournaments.screens;

/**
 * Source for a ShopItemView. getName names the image the view loads, and getKey is what the view's
 * getName returns.
 */
public interface ShopItemData {
    /**
     * @return the name of the item's image
     */
    String getName();

    /**
     * @return true if the item is owned
     */
    boolean isOwned();

    /**
     * @return the price of the item in diamonds
     */
    int getPrice();

    /**
     * Refresh the state of the item
     */
    void refresh();

    /**
     * Reset the item
     */
    void reset();

    /**
     * @return a key to identify this item
     */
    String getKey();

}
