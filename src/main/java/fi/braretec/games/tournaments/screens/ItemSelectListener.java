/*
 * Receives the card widget a player picks, as ItemPickerScreen does.
 */
package fi.braretec.games.tournaments.screens;

public interface ItemSelectListener {
	public void onItemSelected(ItemCardWidget card);
}
