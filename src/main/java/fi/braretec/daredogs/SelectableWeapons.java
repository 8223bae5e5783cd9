/*
 * Keeps, in static state shared by every caller, the list of weapons and upgrades offered in the
 * selection strip, the index of the item under the strip centre (itemPosition) and the committed
 * choice (selected). Callers add entries with enableWeapon or enableWeaponsThatPlayerOwns, load
 * their icons, and size and place them with sortAndSetSize. Swipes then go through moveToNextItem,
 * getCurrentSelectedItemPos gives the strip offset, and UpdatePositions eases the icons toward it.
 * selectCurrentWeaponPosition commits the centred item, and makeSelectedWeapon creates the chosen
 * weapon class by reflection, falling back to ActionShotgun.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.items.weapons.ActionShotgun;
import fi.braretec.daredogs.items.weapons.Weapon;

/**
 * Weapons in weapon select screen
 */
public class SelectableWeapons
{
	/**
	 * Ordinals act as item ids: itemIsBought and the saved weapon choice both take ordinal(), and
	 * selectWeapon(int) indexes values(), so reordering constants changes those ids.
	 */
	public enum SelectableWeaponType
	{
		Engine1,
		Engine2,
		Engine3,

		ActionShotgun,
		FistGun,
		ParachuteGun,
		Bone,
		DualPistols,
		FreezeGun,
		GrenadeLauncher,
		IndiesAxe,
		Missile,
		SawedOffShotgun,
		Whiskey,
		TrailingBomb,
		WhackHammer,
		PlasmaGun,
		Autogun,
		TennisBallCannon,
		MachineGun,
		AntiAirGun,
		KettleBell,

		Armor1,
		Armor2,
		Armor3,
	}

	/**
	 * A non-static inner class, so instances are created through the private instance self.
	 */
	public class WeaponIcon
	{
		private final String animationName;
		/**
		 * Null until load; the draw methods skip while it is null, but drawAnimationBorders
		 * requires it to be loaded.
		 */
		private BraretecAnimation anim;
		public float scaleX, scaleY;
		public float x, y;
		/**
		 * Set only by setSizeTo; it stays 0 until the icon is loaded and sized, and layout and
		 * swipe maths then treat the icon as zero-width.
		 */
		private float iconWidth;
		private final String className;
		public final SelectableWeaponType type;
		private final String name;

		public WeaponIcon(String animation, String className, String name, SelectableWeaponType type)
		{
			this.animationName = animation;
			this.className = className;
			this.type = type;
			this.name = name;
			this.anim = null;
		}

		public void dispose()
		{

			if (anim != null)
			{
				anim.releaseAsset();
				anim = null;
			}

		}

		public void load()
		{
			if (anim == null)
			{
				anim = BraretecAssetLibrary.getAnimation(animationName, true);
			}
		}

		public void draw(SpriteBatch gamebatch)
		{
			if (anim != null)
			{
				anim.draw(0, x, y, scaleX, scaleY, 0, gamebatch);
			}

		}

		public void draw(float x, float y, SpriteBatch gamebatch)
		{
			if (anim != null)
			{
				anim.draw(0, x, y, scaleX, scaleY, 0, gamebatch);
			}

		}

		public void draw(float x, float y, float scaleX, float scaleY, SpriteBatch gamebatch)
		{
			if (anim != null)
			{
				anim.draw(0, x, y, scaleX, scaleY, 0, gamebatch);
			}

		}

		public void draw(float x, float y, float scaleX, float scaleY, float rotation, SpriteBatch gamebatch)
		{
			if (anim != null)
			{
				anim.draw(0, x, y, scaleX, scaleY, rotation, gamebatch);
			}

		}

		/**
		 * Picks one uniform scale so the first frame fits inside w by h, using the smaller ratio.
		 * Example: a 500x100 frame into 250x150 gives sX 0.5 and sY 1.5, so the scale is 0.5 and
		 * iconWidth is 250.
		 */
		public void setSizeTo(float w, float h)
		{
			if (anim != null)
			{
				float bigW = anim.getFrameWidth(0);
				float bigH = anim.getFrameHeight(0);

				float sX = w / bigW;
				float sY = h / bigH;
				if (sX < sY)
				{
					scaleY = sX;
					scaleX = sX;
				} else
				{
					scaleY = sY;
					scaleX = sY;
				}
				iconWidth = bigW * scaleX;
			}
		}

		public float getIconWidth()
		{
			return iconWidth;
		}

		public String getName()
		{
			return name;
		}

		/**
		 * Draws a box centred on x,y, so x,y is the icon's centre.
		 */
		public void drawAnimationBorders()
		{
			float bigW = anim.getFrameWidth(0) * scaleX;
			float bigH = anim.getFrameHeight(0) * scaleY;
			GameGFX.basicRenderer.drawBox(x - bigW / 2, y - bigH / 2, bigW, bigH, GameGFX.color);
		}

	}

	/**
	 * Index of the item under the strip centre; it differs from selected until
	 * selectCurrentWeaponPosition copies it across.
	 */
	private static int itemPosition;
	/**
	 * items is read directly by index below and is valid only below size.
	 */
	public final static Array<WeaponIcon> weapons = new Array<WeaponIcon>(false, 20, WeaponIcon.class);
	private final static SelectableWeapons self = new SelectableWeapons();
	private static WeaponIcon selected;
	/**
	 * Must be set before makeSelectedWeapon is called.
	 */
	public static ClassLoader classLoader;

	private static void enableWeapon(String animation, String className, String name, SelectableWeaponType type, boolean setAsSelected)
	{
		WeaponIcon w = self.new WeaponIcon(animation, className, name, type);
		if (setAsSelected)
		{
			selected = w;
		}
		weapons.add(w);
	}

	/**
	 * Releases every icon's animation before clearing the list; selected keeps pointing at its old
	 * icon.
	 */
	public static void clearAllWeapons()
	{
		for (WeaponIcon w : weapons)
		{
			w.dispose();
		}
		weapons.clear();
		itemPosition = 0;
	}

	public static void loadAllWeaponsAnimations()
	{
		for (WeaponIcon w : weapons)
		{
			w.load();
		}
	}

	/**
	 * i is an enum ordinal, not an index into weapons.
	 */
	public static void selectWeapon(int i)
	{
		SelectableWeaponType[] values = SelectableWeaponType.values();
		selectWeapon(values[i]);
	}

	public static void selectWeapon(WeaponIcon selectThis)
	{
		selectWeapon(selectThis.type);
	}

	/**
	 * A linear search by type; if the type is absent, selected and itemPosition keep their
	 * previous values.
	 */
	public static void selectWeapon(SelectableWeaponType selectThis)
	{
		for (WeaponIcon w : weapons)
		{
			if (w.type == selectThis)
			{
				selected = w;
				itemPosition = weapons.indexOf(w, true);
				break;
			}
		}
	}

	/**
	 * Loads the icon lazily. selected is assigned only by enableWeapon with setAsSelected,
	 * selectWeapon and selectCurrentWeaponPosition, and is null before any of these runs.
	 */
	public static WeaponIcon getSelectedWeapon()
	{
		if (selected.anim == null)
		{
			selected.load();
		}
		return selected;
	}

	/**
	 * Positive speed moves forward through the list and negative speed moves backward;
	 * calculateAdvance keeps the result inside the list.
	 */
	public static void moveToNextItem(float speed)
	{
		int advance;
		if (speed > 0)
		{
			advance = calculateAdvance(Math.abs(speed), 1);
		} else
		{
			advance = calculateAdvance(Math.abs(speed), -1);
		}
		if (advance != 0)
		{
			itemPosition += advance;
		}

	}

	/**
	 * Walks from itemPosition in direction i, taking each icon's width off the swipe length. An
	 * item counts while the remainder exceeds two thirds of its width and the next index stays in
	 * range. Example: widths of 240 and a forward swipe of 400 from 0 give 400 > 160.08, so ret is
	 * 1 and 160 remains; 160 is not above 160.08, so the advance is 1.
	 */
	private static int calculateAdvance(float speed, int i)
	{

		int ret = 0;
		for (int k = itemPosition; k < weapons.size && k != -1; k += i)
		{
			if (speed > weapons.items[k].getIconWidth() * 0.667f && itemPosition + (ret + i) >= 0 && itemPosition + (ret + i) < weapons.size)
			{
				speed -= weapons.items[k].getIconWidth();
				ret += i;
			} else
			{
				break;
			}
		}
		return ret;
	}

	/**
	 * Starts from the centre x and subtracts the centre-to-centre gap of each earlier pair, which
	 * gives the x for item 0 that puts item itemPosition at the centre. Example: widths 200 and
	 * 240, itemPosition 1 and ret 400 give 400 - 100 - 120 = 180.
	 */
	public static float getCurrentSelectedItemPos(float ret)
	{
		for (int i = 0; i < itemPosition; i++)
		{
			ret -= weapons.items[i].getIconWidth() / 2;
			if (i < weapons.size - 1)
			{
				ret -= weapons.items[i + 1].getIconWidth() / 2;
			}
		}
		return ret;
	}

	public static void selectCurrentWeaponPosition()
	{
		SelectableWeapons.selected = weapons.items[itemPosition];
	}

	/**
	 * Each icon's target is moveHere plus the centre-to-centre gaps before it, the same spacing
	 * getCurrentSelectedItemPos uses. Each call covers 10% of the remaining distance, so the icons
	 * ease in over several frames.
	 */
	public static void UpdatePositions(float moveHere)
	{
		float xStart = 0;
		for (int i = 0; i < weapons.size; i++)
		{
			WeaponIcon w = weapons.items[i];
			w.x += (moveHere + xStart - w.x) * 0.1f;
			xStart += w.getIconWidth() / 2;
			if (i < weapons.size - 1)
			{
				xStart += weapons.items[i + 1].getIconWidth() / 2;
			}
		}
	}

	/**
	 * Sizing only takes effect on loaded icons; unloaded ones keep their old scale and width. The
	 * icons are placed side by side from x by width, all at the same y, as a start for
	 * UpdatePositions.
	 */
	public static void sortAndSetSize(float w, float h, float x, float y)
	{
		for (WeaponIcon weapon : weapons)
		{
			weapon.setSizeTo(w, h);
			weapon.x = x;
			weapon.y = y;
			x += weapon.getIconWidth();
		}

	}

	public static void setItemPosition(int i)
	{
		if (i < weapons.size && i >= 0)
		{
			itemPosition = i;
		}

	}

	public static void setRandomItemPosition()
	{
		if (weapons.size > 0)
		{
			setItemPosition(random.rand.nextInt(weapons.size));
		}
	}

	public static WeaponIcon getCurrentSelectedItem()
	{
		return weapons.items[itemPosition];
	}

	public static void drawCurrentItemPositionNameWhitoutBounds(float x, float y, BitmapFont font, SpriteBatch gamebatch)
	{
		font.draw(gamebatch, weapons.items[itemPosition].name, x, y);
	}

	/**
	 * Centres the name on x,y using the measured text bounds.
	 */
	public static void drawCurrentItemPositionName(float x, float y, BitmapFont font, SpriteBatch gamebatch)
	{
		BitmapFont.TextBounds b = font.getBounds(weapons.items[itemPosition].name);
		font.draw(gamebatch, weapons.items[itemPosition].name, x - b.width / 2, y - b.height / 2);
	}

	public static void drawAll(SpriteBatch gamebatch)
	{
		for (WeaponIcon weapon : weapons)
		{
			weapon.draw(gamebatch);
		}

	}

	/**
	 * The batch must be between begin and end on entry. It is ended to flush pending sprites
	 * before the scissor test is switched on and off, then begun again so the caller can keep
	 * drawing.
	 */
	public static void drawAllWithScissors(float x, float y, float w, float h, SpriteBatch gamebatch)
	{
		gamebatch.end();

		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor((int) (Assets.translateXpos(x)), (int) (Assets.translateYpos(y)), (int) (Assets.translateXpos(w)), (int) (Assets.translateYpos(h)));

		gamebatch.begin();
		for (WeaponIcon weapon : weapons)
		{
			weapon.draw(gamebatch);
		}
		gamebatch.end();

		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		gamebatch.begin();
	}

	public static Weapon makeSelectedWeapon()
	{
		try
		{

			// className is resolved inside the weapons package; engine and armour entries have an
			// empty className, so the lookup fails and the fallback is returned.
			java.lang.Class<?> weaponClass = classLoader.loadClass("fi.braretec.daredogs.items.weapons." + selected.className);
			return (Weapon) weaponClass.newInstance();

		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		// Reached only when one of the three caught exceptions occurred.
		return new ActionShotgun();
	}

	/**
	 * Adds only the types the current game marks as bought, in argument order.
	 */
	public static void enableWeaponsThatPlayerOwns(SelectableWeaponType... weapons)
	{
		for (SelectableWeaponType w : weapons)
		{
			if (GameProgression.currentGame.itemIsBought(w.ordinal()))
			{
				enableWeapon(w);
			}

		}
	}

	public static void enableWeapon(SelectableWeaponType weapon)
	{
		enableWeapon(weapon, false);
	}

	/**
	 * Engine and armour entries ignore setAsSelected and have no class name, so this method never
	 * selects them and makeSelectedWeapon cannot build them.
	 */
	public static void enableWeapon(SelectableWeaponType weapon, boolean setAsSelected)
	{
		switch (weapon)
		{
			case Engine1:
				enableWeapon("engine1", "", "Engine Upgrade 1", SelectableWeaponType.Engine1, false);
				break;
			case Engine2:
				enableWeapon("engine2", "", "Engine Upgrade 2", SelectableWeaponType.Engine2, false);
				break;
			case Engine3:
				enableWeapon("engine3", "", "Engine Upgrade 3", SelectableWeaponType.Engine3, false);
				break;
			case Armor1:
				enableWeapon("hardenedWood", "", "Armor Upgrade 1", weapon, false);
				break;
			case Armor2:
				enableWeapon("plateArmor", "", "Armor Upgrade 2", weapon, false);
				break;
			case Armor3:
				enableWeapon("titaniumArmor", "", "Armor Upgrade 3", weapon, false);
				break;
			case ActionShotgun:
				enableWeapon("ActionShotgun", "ActionShotgun", "Action Shotgun", weapon, setAsSelected);
				break;
			case FistGun:
				enableWeapon("boxingGloveSelect", "FistGun", "Fist Gun", weapon, setAsSelected);
				break;
			case ParachuteGun:
				enableWeapon("parachuteGunSelect", "ParachuteGun", "Parachute Gun", weapon, setAsSelected);
				break;
			case Bone:
				enableWeapon("IrresistibleBone", "Bone", "Bone", weapon, setAsSelected);
				break;
			case DualPistols:
				enableWeapon("DualPistolsFire", "DualPistols", "Dual Pistols", weapon, setAsSelected);
				break;
			case FreezeGun:
				enableWeapon("freezeGunSelect", "FreezeGun", "Freeze Gun", weapon, setAsSelected);
				break;
			case GrenadeLauncher:
				enableWeapon("GrenadeLauncher", "GrenadeLauncher", "Grenade Launcher", weapon, setAsSelected);
				break;
			case IndiesAxe:
				enableWeapon("IndiesAxe", "IndiesAxe", "Indies Axe", weapon, setAsSelected);
				break;
			case Missile:
				enableWeapon("missileSelect", "Missile", "Missile", weapon, setAsSelected);
				break;
			case SawedOffShotgun:
				enableWeapon("SawedOffShotgun", "SawedOffShotgun", "Sawed Off Shotgun", weapon, setAsSelected);
				break;
			case Whiskey:
				enableWeapon("WhiskeySurprise", "WhiskeySurprise", "Whiskey Surprise", weapon, setAsSelected);
				break;
			case TrailingBomb:
				enableWeapon("TrailingBombSelect", "TrailingBomb", "TrailingBomb", weapon, setAsSelected);
				break;
			case WhackHammer:
				enableWeapon("whackHammerSelect", "WhackHammer", "WhackHammer", weapon, setAsSelected);
				break;
			case PlasmaGun:
				enableWeapon("plasmagunSelect", "PlasmaGun", "Plasma Gun", weapon, setAsSelected);
				break;
			case Autogun:
				enableWeapon("autocannonSelect", "AutoGun", "Autogun", weapon, setAsSelected);
				break;
			case TennisBallCannon:
				enableWeapon("tennisballCannonSelect", "TennisBallCannon", "Tennis ball Cannon", weapon, setAsSelected);
				break;
			case MachineGun:
				enableWeapon("machinegunSelect", "MachineGun", "Machinegun", weapon, setAsSelected);
				break;
			case AntiAirGun:
				enableWeapon("antiaircannonSelect", "AntiAirGun", "AAgun", weapon, setAsSelected);
				break;
			case KettleBell:
				enableWeapon("kettleBellSelect", "KettleBell", "Kettlebell", weapon, setAsSelected);
				break;
			// Every current constant has its own case; a new constant without one is only logged
			// and is not added.
			default:
				System.out.println("invalid weapon:" + weapon);
				break;

		}

	}

}
