package fi.braretec.games.tournaments.screens;

/**
 * Callback that ItemCardWidget calls when an unlocked card is tapped inside its target bounds.
 */
public interface ItemCardListener {
	void onItemCardClicked(ItemCardWidget clickedItemCard);
}
