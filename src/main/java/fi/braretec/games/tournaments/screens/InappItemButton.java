/*
 * Adapts the shared in-app item row to this popup. It swaps in the popup's font, darkens the
 * background tint and installs the popup's icon sprites. Arrow clicks are passed to the popup,
 * which expands or collapses the row's selection box and scrolls the row into view.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import fi.braretec.acetales.common.InappItem;
import fi.braretec.acetales.common.Widget;
import fi.braretec.framework.screen.Button;
import fi.braretec.games.tournaments.GameSounds;

class InappItemButton extends InappItem{
	final InappPopup popup;
	public InappItemButton(InappPopup popup, String name, Widget widget, String info, InappItem.ItemType type, Button button, Color background,
			BitmapFont font) {
		super(name, widget, info, type, button, background, font);
		this.popup = popup;
		setFont(popup.boogalooFont);
		// Each channel drops by 0.1 and alpha is forced to 1; libGDX clamps the result, so r=0.5
		// becomes 0.4 and r=0.05 becomes 0.
		final Color darkerBackground = new Color(background.r-0.1f, background.g-0.1f, background.b-0.1f,1f);
		super.background.setTint(darkerBackground);
		setButtonSprites(popup.diamondIconOne,popup.diamondIconTwo, popup.noAdsIcon, popup.charityIcon, popup.diamondIconThree, popup.diamondIconFour);
	}

	@Override
	public void onClick(float x, float y) {
		// Clicks outside the arrow are ignored here. toggle runs before isFlipped is checked, so
		// the branch follows the new state.
		if (arrow.contains(x, y))
		{
			toggle();
			GameSounds.buttonClick.play();
			if (isFlipped())
			{
				popup.expand(selectionBox);
				popup.scrollList.snapToItem(this);
			}
			else
			{
				popup.collapse(selectionBox);
			}
		}
	}
}
