/*
 * Base for a sliding shop entry that draws a tinted box with icon, name, icon panel, arrow and
 * optional price labels on a front and a back face. onUpdate turns targetBounds into the anchor
 * points (originX, originY, contentY) that both render methods read, so it must run before
 * drawing. Subclasses supply onClick and may override getTitle, getSubtitle and getExtraSprite,
 * which return null here so their labels are skipped. Releasing a touch always calls onClick;
 * press and drag are ignored.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.SlidingElement;
import fi.braretec.framework.screen.ThreePartLabel;
import fi.braretec.utils.TextBuffer;

public abstract class InappItem extends SlidingElement {

	public enum ItemType {
		IAP
	}

	protected final Button selectionBox;
	private final ItemType itemType;
	private Animation buyButtonSprite;
	private final Animation iconSprite;
	protected final Button arrow;
	private Animation headerSprite;
	private Animation bodySprite;
	private Animation priceSprite;
	private Animation extraSprite;
	private Animation footerSprite;
	public final Widget iconPanel;
	private final String itemName;
	private float originX;
	private float originY;
	protected TextBuffer textBuilder;
	protected final ThreePartLabel background;
	private final float nameWidth;
	public String text;
	private float contentY;
	public boolean selected;
	protected float textWidth;
	private BitmapFont font;
	protected final BitmapFont priceFont;
	protected float priceScale;
	
	/**
	 * Loads the icon and the arrow, and loads the selection button it is given. Note that super's
	 * two arguments are passed through unchanged.
	 */
	public InappItem(String header, Widget iconPanel, 	String iconPath, 	ItemType itemType, 	 	Button select, Color tint, BitmapFont priceFont) {
		super(1.0f, 2.2f);
		this.tint = tint;
		
		text = ""; 
		background = new ThreePartLabel("shopItemBoxTop","shopItemBoxMiddle","shopItemBoxBottom");
		this.itemName = header;
		this.iconPanel = iconPanel;
		this.itemType = itemType;
		String iPath = iconPath;
		iconSprite =  AssetLoader.load(iPath, true);
		
		this.selectionBox = select;
		
		arrow = new Button(0,0,"itemArrow");
		arrow.load();
		arrow.setScale(1f, 1f);
		// Gives the arrow a 1000 by 70 hit area offset by (-500, -55) from its position.
		arrow.setHitArea(-500, -55, 1000, 70);
		this.selectionBox.load();
		// Despite its name this holds the wrapped header's height minus 40, so a taller name
		// pushes iconPanel further down; a 60-unit-tall header gives 20, placing the panel at
		// originY - 20.
		this.nameWidth = priceFont.getMultiLineBounds(header).height-40;
		this.priceFont = priceFont;
		
	}
	
	/**
	 * Must be called before rendering: priceSprite, buyButtonSprite and footerSprite are drawn
	 * without null checks, while extra may be null. boxTop and boxMid are stored but not drawn by
	 * this class.
	 */
	public void setButtonSprites(Animation boxTop, Animation boxMid, Animation boxBot, Animation extra, Animation buyButton,
			Animation footer) {
		this.headerSprite = boxTop;
		this.bodySprite = boxMid;
		this.priceSprite = boxBot;
		this.extraSprite = extra;
		this.buyButtonSprite = buyButton;
		this.footerSprite = footer;
	}
	
	/**
	 * The font must be set before the item is drawn selected, since it renders textBuilder's text.
	 */
	public void setFont(BitmapFont font) {
		this.font = font;
	}
	
	@Override
	protected void renderFront(SpriteBatch batch) {
		
		// The batch is ended around the filled rectangle and restarted afterwards, so the shape
		// draw happens outside an open sprite batch.
		batch.end();
		GraphicsContext.instance.shapes.fillRect(targetBounds.position.x+1, targetBounds.position.y+1, targetBounds.width-2, targetBounds.height, tint);
		batch.begin();
		arrow.setRotation(-90);
		arrow.draw(batch);
		iconSprite.draw(0,originX-185, originY-3, batch);
		
		priceFont.drawWrapped(batch, itemName, originX-145, originY+35, 330);
		iconPanel.draw(batch, originX-145, originY-nameWidth);
		// While the element is sliding, the selection box and price sprites are left out.
		if(!moving) {
			selectionBox.draw(batch);
			
			if(itemType == ItemType.IAP) {
				priceSprite.draw(0, originX-160, contentY -40, batch);
				if(extraSprite != null)
					extraSprite.draw(0, originX-30, contentY -40, batch);
			} else {
				font.drawWrapped(batch, text, originX-200, contentY,textWidth+320);
			}
		}
		
		background.draw(batch);
		String found = getTitle();
		if(selected) {	
			buyButtonSprite.draw(0, originX-195, originY+10, 1, 1, 30, batch);
			// A subclass must assign textBuilder before the item is drawn selected; it is
			// refreshed before each use.
			textBuilder.refresh();
			font.draw(batch, textBuilder.toString(), originX-160, originY-40);
			float w = 0;
			footerSprite.draw(0, originX -190, originY -60, batch);
			
			String subtitle = getSubtitle();
			if(subtitle != null) {
				// Right-aligns the subtitle so it ends at originX+220; an 80-wide subtitle starts
				// at originX+140.
				float subtitleWidth = priceFont.getBounds(subtitle).width;
				priceFont.draw(batch, subtitle, originX+220 -subtitleWidth, originY);
				Animation extra = getExtraSprite();
				if(extra != null) {
					// priceScale is worked out once, as subtitle width over extra-sprite width,
					// stretching the sprite to the text; 80 over 40 gives 2. A zero result is
					// retried on the next frame.
					if(priceScale == 0) {
						String price = getSubtitle();
						if(price != null) {
							float width = priceFont.getBounds(price).width;
							priceScale = width / extra.getWidth(0);
						}
					} if(priceScale != 0) {
						float pw = extra.getWidth(0)*priceScale;
						extra.draw(0, originX+220 -subtitleWidth+(pw/2), originY-25, priceScale, 1, 0, batch);
					}
				}
				
				// Moves the title 30 units down so it sits under the subtitle.
				w+=30;
				
			}
			// The title is red while selected; the colour is reset to white because priceFont is
			// shared with the other labels.
			priceFont.setColor(1, 0,0,1);
			if(found != null) {
				float titleWidth = priceFont.getBounds(found).width;
				priceFont.draw(batch, found, originX+220 -titleWidth, originY-w);
			}
			priceFont.setColor(1, 1,1,1);
		} else {
			
			if(found != null) {
				float titleWidth = priceFont.getBounds(found).width;
				priceFont.draw(batch, found, originX+220 -titleWidth, originY);
			}
		}
	}


	/**
	 * Draws the same tinted box, name, title, icon panel and icon as the front, but the arrow has
	 * rotation 0 instead of -90 and no price or selection box is drawn.
	 */
	@Override
	protected void renderBack(SpriteBatch batch) {
		batch.end();
		GraphicsContext.instance.shapes.fillRect(targetBounds.position.x+1, targetBounds.position.y+1, targetBounds.width-2, targetBounds.height, tint);
		batch.begin();
		priceFont.drawWrapped(batch, itemName, originX-145, originY+35, 330);
		String found = getTitle();
		if(found != null) {	
			float titleWidth = priceFont.getBounds(found).width;
			if(selected)
				priceFont.setColor(1,  0,0,1);
			priceFont.draw(batch, found, originX+220 -titleWidth, originY);
			if(selected)
				priceFont.setColor(1,  1,1,1);
		}
		iconPanel.draw(batch, originX-145, originY-nameWidth);
		arrow.setRotation(0);
		arrow.draw(batch);
		iconSprite.draw(0,originX-185, originY-3, batch);
		
		background.draw(batch);
		if(selected) {
			textBuilder.refresh();
			buyButtonSprite.draw(0, originX-195, originY+10, 1, 1, 30, batch);
			
		}
		
	}


	public Animation getExtraSprite() {
		return null;
	}
	
	public String getSubtitle() {
		return null;
	}
	
	public String getTitle() {
		return null;
	}


	@Override
	public void touchDown(float x, float y) {
	}

	@Override
	public void touchDragged(float x, float y) {
		
	}

	/**
	 * Every release counts as a click; the coordinates are passed on unchanged.
	 */
	@Override
	public void touchUp(float x, float y) {
		onClick(x, y);
	}

	public abstract void onClick(float x, float y);


	/**
	 * With bounds x=100, y=50, w=400, h=300: originX is 300, originY is 315, contentY is 125, the
	 * arrow sits at (480, 330) and the selection box at (470, 90).
	 */
	@Override
	protected void onUpdate() {
		arrow.setPosition(targetBounds.position.x + targetBounds.width * 0.95f,
				targetBounds.position.y + targetBounds.height-20);
		this.originX = targetBounds.position.x+targetBounds.width*0.5f;
		this.originY = targetBounds.position.y + targetBounds.height-35;
		background.setPosition(targetBounds.position.x+targetBounds.width*0.5f, targetBounds.position.y);
		background.setHeight(targetBounds.height);
		background.setScale(targetBounds.width);
		this.contentY = targetBounds.position.y+75;
		selectionBox.setPosition(originX+170,targetBounds.position.y+40);
	}
}
