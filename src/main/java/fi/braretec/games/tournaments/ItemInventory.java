/*
 * Keeps the owned item cards in a preferences tree that is loaded and saved under the name
 * "items". The tree has one child node per item type, each holding one child per card with an "o"
 * flag. The constructor adds three starting cards every time it runs. addItem creates only the
 * nodes that are missing, hasItem and getItems walk the tree, and nothing is written out until
 * flush is called.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.storage.Preferences2;
import fi.braretec.games.tournaments.screens.ItemCard;
import fi.braretec.games.tournaments.screens.ItemType;
import fi.braretec.utils.PrefsNode;

import java.util.ArrayList;
import java.util.List;

public class ItemInventory {

	private final PrefsNode itemStore = Preferences2.load("items");
	
	public ItemInventory() {
		addItem(ItemCard.FistGun);
		addItem(ItemCard.ParachuteGun);
		addItem(ItemCard.MachineGun);
	}
	
	public boolean hasItem(ItemCard card) {
		String type = card.getType().toString();
		if (itemStore.hasChildren()) {
			PrefsNode typeNode = itemStore.getChild(type);
			if (typeNode != null && typeNode.hasChildren()) {
				// True only when the type node, the card node and a true "o" flag are all present;
				// a missing level at any point gives false.
				PrefsNode cardNode = itemStore.getChild(type).getChild(card.toString());
				if (cardNode != null && cardNode.hasValues()) {
					return cardNode.getBoolean("o", false);
				}
			}
		}
		return false;
	}
	
	public List<ItemCard> getItems(ItemType type) {
		List<ItemCard> items = new ArrayList<ItemCard>(10);
		String s = type.toString();
		if (itemStore.hasChildren()) {
			PrefsNode node = itemStore.getChild(s);
			if (node != null && node.hasChildren()) {
				// Lists every card node under the type whatever its flag value; a node name that
				// matches no ItemCard is printed and skipped rather than aborting the list.
				for (PrefsNode card : node.getChildren()) {
					try {
						items.add(ItemCard.valueOf(card.getName()));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return items;
	}

	public void flush() {
		Preferences2.save("items", itemStore);
	}

	public void addItem(ItemCard card) {
		String type = card.getType().toString();
		PrefsNode i = null;
		if (itemStore.hasChildren())
			i = itemStore.getChild(type);
		if (i == null)
			i = itemStore.addChild(type);
		// An existing card node is left untouched, so adding the same card again, as the
		// constructor does for the starting cards, creates no duplicate.
		if (!i.hasChildren() || i.getChild(card.toString()) == null) {
			i.addChild(card.toString()).put("o", "true");
		}
	}

}
