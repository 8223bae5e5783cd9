/*
 * One purchasable row in the in-app popup. It holds the base product and an optional promo
 * product, and shows the promo's price while the row is selected. Its selection box gets a
 * PurchaseClickListener. After a purchase, non-consumable rows move from the scroll list to the
 * owned list.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.acetales.common.InappItem;
import fi.braretec.acetales.common.Widget;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Element;
import fi.braretec.games.tournaments.screens.InappPopup.IAPProducsString;

import java.util.Iterator;

class ProductItem extends InappItemButton{
	IAPProducsString promoProduct;
	final InappPopup popup2;
	final IAPProducsString product;

	ProductItem(InappPopup popup, IAPProducsString product, String name, Widget icon, String description, InappItem.ItemType type, Color background) {
		// The popupFont passed here is replaced by boogalooFont in InappItemButton's constructor.
		super(popup, name, icon, description, type, new Button(0.0f, 0.0f, "buyButton"), background, popup.popupFont);
		popup2 = popup;
		this.product = product;
		text = "";
		selectionBox.setClickListener(new PurchaseClickListener(this));
	}

	@Override
	public String getTitle() {
		// The promo price is shown only while the row is selected and a promo is set; otherwise
		// the base price is shown.
		if (selected && promoProduct!= null)
			return promoProduct.price;
		return product.price;
	}

	public void markPurchased() {
		// Consumable products stay in the list so they can be bought again.
		if (!product.isConsumable)
		{
			popup2.scrollList.removeItem(this);
			popup2.ownedItems.add(this);
			popup2.collapse(selectionBox);
			// Buying the bundle also removes the three single-character rows; the iterator's own
			// remove is used because the list is being walked.
			if (product == IAPProducsString.character_bundle)
			{
				Iterator<Element> i = popup2.scrollList.iterator();
				while (i.hasNext()){
					Element e = i.next(); // must be called before you can call i.remove()
					if (e instanceof ProductItem)
					{
						ProductItem item = (ProductItem)e;
						if (item.product == IAPProducsString.character_indie
								|| item.product == IAPProducsString.character_ronya
								|| item.product == IAPProducsString.character_rascal )
							i.remove();
					}
				}
				// After the removal, the list snaps to its first item; the count check keeps
				// getItem(0) from running on an empty list.
				if (popup2.scrollList.getCount() != 0)
				popup2.scrollList.snapToItem(popup2.scrollList.getItem(0));
			}
		}
	}


}
