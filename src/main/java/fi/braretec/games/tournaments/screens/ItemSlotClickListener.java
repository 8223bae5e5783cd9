package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.tournaments.GameSounds;

/**
 * Opens the item picker over the menu with the cards for the slot's type. The slot receives the
 * card the player picks.
 */
class ItemSlotClickListener implements ClickListener {
	final ItemSlot slot;

	ItemSlotClickListener(ItemSlot slot) {
		this.slot = slot;
	}

	@Override
	public void onClick() {
		GameSounds.buttonClick.play();
		ItemPickerScreen picker = new ItemPickerScreen();
		picker.populate(slot.type, slot);
		slot.menu.pushScreen(null, 0, picker);
	}
}
