/*
 * Shows a modal popup with a sliding strip of weapon icons whose list, current index and committed
 * choice live in SelectableWeapons' static state. loadCustom asks the game mode to set up its
 * weapons, lays out the icons and reselects the previous pick by type. The touch handlers turn
 * finger movement into a target x in moveX, and update eases the icons toward it each frame.
 * Touching the select button commits the centred item, saves it, and makes stillActive report
 * false.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.ui.StageButton;

public class SelectWeaponsPopup extends Screen implements Screen.IScreenPopup
{

	private boolean close;
	private StageButton select;
	private float touchX;
	private float moveX;

	private BraretecAnimation weaponsBG;
	private boolean slidingStarted;
	private String availableText;

	public SelectWeaponsPopup()
	{
		this.select = new StageButton(400, 60, "selectWeaponTextBox");
		select.setBoundingShape(275, 5, 250, 110);
		select.setScale(1, 0.95f);
		addButton(select);
	}

	@Override
	public boolean stillActive()
	{
		return !close;
	}

	@Override
	public boolean getAnswer()
	{
		return false;
	}

	@Override
	public int getId()
	{
		return 0;
	}

	@Override
	public void open(String message, int id)
	{
		close = false;
	}

	@Override
	public void buttonTouched(String name)
	{
		if (name.equals("selectWeaponTextBox"))
		{
			// Commits the item under the strip centre as selected and saves its enum ordinal as
			// the weapon choice.
			close = true;
			SelectableWeapons.selectCurrentWeaponPosition();
			DaredogsLevel.gameMode.saveWeaponChoice(SelectableWeapons.getSelectedWeapon().type.ordinal());

		}
	}

	@Override
	protected void update(float deltaTime)
	{
		SelectableWeapons.UpdatePositions(moveX);
	}

	@Override
	protected void loadCustom()
	{
		this.weaponsBG = BraretecAssetLibrary.getAnimation("selectWeaponPopupBG", true);

		// Read before makeGameModeAvailableWeapons runs so it can be reselected by type
		// afterwards; if that type is absent from the list, selectWeapon changes nothing.
		SelectableWeapons.SelectableWeaponType preSelected = SelectableWeapons.getSelectedWeapon().type;
		DaredogsLevel.gameMode.makeGameModeAvailableWeapons();
		SelectableWeapons.sortAndSetSize(250, 150, 400, 270);
		SelectableWeapons.selectWeapon(preSelected);
		// 400 is the strip's centre x; the result is where the strip must start so the current
		// item sits at that centre.
		moveX = SelectableWeapons.getCurrentSelectedItemPos(400);

		availableText = "Available for";
		// There is no default case, so any other end criterion leaves the text as just "Available
		// for".
		switch (DaredogsLevel.levelEndCriteria)
		{
			case DOGFIGHT:
				availableText += " dog fight";
				break;
			case RACE:
				availableText += " race";
				break;
			case CTF:
				availableText += " CTB";
				break;
			case HINDENHEIST:
				availableText += " pirate heist";
				break;
			case BOSSFIGHT:
				availableText += " boss fight";
				break;

		}
	}

	@Override
	protected void cleanupCustom()
	{
		this.weaponsBG.releaseAsset();
	}

	@Override
	protected void touchUpCustom(float x, float y)
	{
		if (slidingStarted)
		{
			slidingStarted = false;
			// A positive value means the finger ended left of where it started, which
			// moveToNextItem treats as moving forward; swipes of 80 translated units or less only
			// snap back.
			float speed = touchX - x;
			if (Assets.translateXpos(Math.abs(speed)) > 80)
			{
				SelectableWeapons.moveToNextItem(speed);
				moveX = SelectableWeapons.getCurrentSelectedItemPos(400);
			}

		}
		// Resetting the target in every case makes the strip snap to the current item's resting
		// position.
		moveX = SelectableWeapons.getCurrentSelectedItemPos(400);
	}

	@Override
	protected void popupClosed(boolean message1Answer, int answerCode)
	{
	}

	@Override
	protected void touchDownCustom(float x, float y)
	{
		touchX = x;
		slidingStarted = true;
	}

	@Override
	public void touchDraggedCustom(float x, float y)
	{
		// Handles drags that arrive after a touch-up cleared the flag, so the offset starts from
		// the drag's first x.
		if (!slidingStarted)
		{
			slidingStarted = true;
			touchX = x;
		}
		// While dragging, the strip follows the finger's offset from the start x, added to the
		// current item's resting position.
		moveX = x - touchX + SelectableWeapons.getCurrentSelectedItemPos(400);
	}

	@Override
	public void draw()
	{
		gameGfx.renderTransparentBox(0.3f);
		SpriteBatch gamebatch = gameGfx.beginGuiBatching();

		weaponsBG.draw(0, 400, 280, 1, 1, 0, gamebatch);
		// Icons are clipped to this rectangle, which hides those sliding off either side.
		SelectableWeapons.drawAllWithScissors(190, 155, 428, 240, gamebatch);
		SelectableWeapons.drawCurrentItemPositionName(400, 200, Assets.gold, gamebatch);

		BitmapFont.TextBounds b = Assets.white.getBounds(availableText);
		Assets.white.draw(gamebatch, availableText, 400 - b.width / 2, 390 - b.height / 2);

		drawAllButtons();

		gameGfx.endBatching();
	}

}
