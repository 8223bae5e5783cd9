/*
 * Shows a modal yes/no popup with up to seven lines of wrapped text over a background strip.
 * open() stores the caller's id, refills the line slots through addText and registers both
 * buttons; touching either button records the answer and clears stillOpen. The owner polls
 * stillActive and, once it turns false, reads getAnswer and getId.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.ui.StageButton;

public class GenericPopupScreen extends Screen implements Screen.IScreenPopup {

	private BraretecAnimation bg;

	public  BitmapFont bmpfont;

	protected boolean stillOpen;

	private boolean lastAnswer;
	/**
	 * Fixed at seven slots in the constructor; currentLine is the next free slot, and addText
	 * stops storing once it reaches the end.
	 */
	protected String lines[];
	protected int currentLine;
	protected int id;

	protected StageButton yes;
	protected StageButton no;

	public GenericPopupScreen() {

		bmpfont = Assets.white;

		yes  = new StageButton(230, 170, "yesIcon");
		yes.setBoundingShape(180, 140, 100, 60);

		no = new StageButton(570, 170, "noIcon");
		no.setBoundingShape(520, 140, 100, 60);


		lines = new String [7];
	}

	@Override
	protected void update(float deltaTime) {
	}

	@Override
	protected void loadCustom() {
		bg = BraretecAssetLibrary.getAnimation("sideBar", true);

	}

	@Override
	protected void cleanupCustom() {
		bg.releaseAsset();
	}

	@Override
	public void buttonTouched(String name) {

		if(name.equals("yesIcon")) {
			lastAnswer = true;
			stillOpen = false;

		} else if(name.equals("noIcon")) {
			lastAnswer = false;
			stillOpen = false;
		}
	}

	@Override
	protected void touchUpCustom(float x, float y) {
	}

	@Override
	protected void touchDownCustom(float x, float y) {
	}

	@Override
	public void touchDraggedCustom(float x, float y) {
	}

	@Override
	public void draw() {		
		SpriteBatch gamebatch = gameGfx.beginGuiBatching();

		bg.draw(0, 400, 250, 2.5f, 1,0, gamebatch);

		// Slots step down 30 pixels from y 350, so slot 6 lands at y 170; cleared slots hold empty
		// strings and show nothing.
		for (int i = 0; i < lines.length; i++) {
			bmpfont.draw(gamebatch, lines[i], 172, 350-i*30);
		}

		drawAllButtons();

		gameGfx.endBatching();
	}

	@Override
	public boolean stillActive() {
		return stillOpen;
	}

	@Override
	public void open(String text, int id) {
		this.id = id;
		stillOpen = true;

		clearLines();

		addText(text);

		addButton(yes);
		addButton(no);
	}


	// Splits the text into lines at explicit newlines, or word-wraps when a line gets too wide
	protected void addText(String text) {

		// Width is measured on the text before index i, so a break triggers once that span passes
		// 470 pixels; the code then walks back to the last space after chopAt and breaks there,
		// dropping the space, or breaks at i if there is none. Text beyond the seventh slot is not
		// stored.
		int chopAt = 0;

		for (int i = 0; i < text.length(); i++) {

			BitmapFont.TextBounds b = bmpfont.getBounds(text.substring(chopAt,i));

			if(text.charAt(i) == '\n') {
				if(currentLine < lines.length) {
					lines[currentLine++] = text.substring(chopAt,i);
					chopAt = i+1;
				}	


			} else if(b.width > 470) {
				int newline = i;
				while(newline > chopAt && text.charAt(newline) != ' ') {
					newline--;
				}
				if(newline == chopAt) newline = i;

				if(currentLine < lines.length) {
					lines[currentLine++] = text.substring(chopAt,newline);
					chopAt = newline+1;
				}	
			}
		}
		if(currentLine < lines.length) {
			lines[currentLine++] = text.substring(chopAt,text.length());
		}	
	}

	protected void clearLines() {
		for (int i = 0; i < lines.length; i++) {
			lines[i] = ""; 
		}
		currentLine = 0;
	}

	@Override
	protected void popupClosed(boolean answer, int id) {
	}

	@Override
	public boolean getAnswer() {
		return lastAnswer;
	}

	@Override
	public int getId() {
		return id;
	}



}
