/*
 * Loadout slot for one item type. On construction it reads the current card for that type from
 * TournamentState and loads that card's icon. When an item is picked, it writes the chosen card
 * back to TournamentState, swaps the icon and logs the choice. Clicks go through
 * ItemSlotClickListener, and draw layers the type icon and the selected icon over the base actor.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.SceneActor;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;
import fi.braretec.games.tournaments.GameSounds;
import fi.braretec.games.tournaments.TournamentState;

class ItemSlot extends SceneActor implements ItemSelectListener {
	final MenuScreen menu;
	final ItemType type;
	private Animation selectedIcon;
	private Animation typeIcon;

	public ItemSlot(MenuScreen menu, SmoothValuePair pair, SmoothValue progress, SmoothValue alpha, Button button, Animation animation, BaseScreen screen, ItemType type) {
		super(pair, progress, alpha, button, animation, screen);
		this.menu = menu;
		this.type = type;
		button.setClickListener(new ItemSlotClickListener(this));
		String name;
		switch (type) {
		case ARMOR:
			name = TournamentState.armorCard.getName();
			typeIcon = AssetLoader.getAnimation("armorIcon", true);
			break;
		case ENGINE:
			name = TournamentState.engineCard.getName();
			typeIcon = AssetLoader.getAnimation("engineIcon", true);
			break;
		case WEAPON:
			// The WEAPON case first resets weaponCard to the stored default weapon, so the slot
			// and TournamentState show the same card from the start.
			TournamentState.weaponCard = TournamentState.getDefaultWeapon();

			name = TournamentState.getDefaultWeapon().getName();
			typeIcon = AssetLoader.getAnimation("weaponIcon", true);
			break;
		// SPECIAL and PLANE slots set no type icon, so typeIcon stays null and draw skips it.
		case SPECIAL:
			name = TournamentState.lastPlayed.getPowerCard().getName();
			break;
		case PLANE:
			name = TournamentState.lastPlayed.getPlane().getName();
			break;

		default:
			name = ItemCard.NullCard.getName();
			break;
		}
		// The icon animation is looked up by the card's name.
		selectedIcon = AssetLoader.getAnimation(name, true);
		button.setScale(0.8f, 0.8f);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float delta){
		super.draw(spriteBatch, delta);
		if (typeIcon != null)
		typeIcon.draw(delta, posX - 130, this.posY, spriteBatch);
		if (selectedIcon != null)
		selectedIcon.draw(delta, posX, this.posY,0.7f, 0, spriteBatch);
	}

	@Override
	public void onItemSelected(ItemCardWidget item) {
		GameSounds.buttonClick.play();
		String name = item.getItemCard().getName();
		switch (type) {
		case ARMOR:
			TournamentState.armorCard = item.getItemCard();
			break;
		case ENGINE:
			TournamentState.engineCard = item.getItemCard();
			break;
		case WEAPON:
			// The weapon is stored both as the current card and as the default, which the
			// constructor reads back the next time a slot is built.
			TournamentState.weaponCard = item.getItemCard();
			TournamentState.setDefaultWeapon(item.getItemCard());
			break;
		case SPECIAL:
			TournamentState.specialCard = item.getItemCard();
			// SPECIAL and PLANE use the small-card version's name for the icon, while the other
			// types use the picked card's own name.
			name = ItemCard.getSmallCard(item.getItemCard()).getName();
			break;
		// A PLANE choice updates only the icon and analytics; no TournamentState field is written.
		case PLANE:
			name = ItemCard.getSmallCard(item.getItemCard()).getName();
			break;
		default:
			break;
		}
		selectedIcon = AssetLoader.getAnimation(name, true);
		// The event name is "sel" plus the type constant's name, for example "selARMOR".
		Game.getInstance().getAnalytics().logEvent("sel"+type.toString(), item.getItemCard().toString());
	}

}
