/*
 * A horizontal swipeable strip of ScrollListItems with one selected index. Touch callbacks set
 * moveHere, the x where the selected item should sit, and updatePositions, called each frame,
 * eases all items toward slots laid out from that target. On release, a swipe longer than 80
 * translated units advances the selection by as many items as it covered.
 */
package fi.braretec.daredogs.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.physics.Rectangle;

public class ScrollList{
	public final Array<ScrollListItem> items;
	private final float position;
	/**
	 * Target x for the selected item, set by getCurrentSelectedItemPos and by dragging.
	 */
	private float moveHere;
	private int itemPosition;
	private float touchX;
	private boolean slidingStarted;
	private final Rectangle boundingBox;

	public ScrollList(int size, float position){
		this(size, position, null);
	}

	public ScrollList(int size, float position, Rectangle box){
		this.position = position;
		// Created unordered, but only add and clear are used, so insertion order, which the layout
		// relies on, holds.
		items = new Array<ScrollListItem>(false, size, ScrollListItem.class);
		boundingBox = box;
	}

	public void clearAllItems(){
		for(ScrollListItem s : items)
			s.dispose();
		items.clear();
		itemPosition = 0;
	}

	public void loadAllItems(){
		for(ScrollListItem s : items)
		   s.load();
	}

	public void disposeAllItems(){
		for(ScrollListItem s : items)
		   s.dispose();
	}

	public void addItemToList(ScrollListItem i, boolean selected){
		items.add(i);
	}

	public void moveToNextItem(float moveSize){
		int advance;
		// A positive moveSize, a leftward swipe in touchUp, moves toward higher indices.
		if(moveSize > 0) advance = calculateAdvance(Math.abs(moveSize), 1);
		else advance = calculateAdvance(Math.abs(moveSize), -1);

		if(advance != 0)itemPosition += advance;
	}

	private int calculateAdvance(float moveSize, int direction){
		// Steps while the remaining swipe exceeds two thirds of the current width and the next
		// index stays in range: widths 100, index 0 and a 150 swipe step once, leaving 50, which
		// stops.
		int k = itemPosition;
		int ret = 0;
		while(k < items.size && k != -1)
			if(moveSize > items.items[k].getIconWidth()*0.667f)
				if(itemPosition+(ret+direction) >= 0 && itemPosition+(ret+direction) < items.size){
					moveSize -= items.items[k].getIconWidth();
					k += direction;
					ret += direction;
				}
				else break;
			else break;

		return ret;
	}
	
	public float getCurrentSelectedItemPos(){
		// Walks left from position by center-to-center spacing: widths 100, itemPosition 2 and
		// position 400 give 200.
		float r = position;
		for(int i=0; i<itemPosition; i++){
			r -= items.items[i].getIconWidth()/2;
			if(i < items.size -1) r -= items.items[i+1].getIconWidth()/2;
		}
		
		moveHere = r;
		return r;
	}
	public void selectCurrentWeaponPosition(){
	}
	
	
	public void updatePositions(){
		float tmp = 0;
		for(int i=0; i<items.size; i++){
			int j = i+1;
			// Closes 10% of the gap each call; with the numbers above item 2 aims at 200 + 100 +
			// 100 = 400, the resting position.
			items.items[i].x += 0.1f * (moveHere + tmp - items.items[i].x);
			tmp += items.items[i].getIconWidth()/2;
			if(j < items.size) tmp += items.items[j].getIconWidth()/2;
		}
	}

	public void sortAndSetSize(float width, float height, float startX, float startY){
		// Items must be loaded, since fitting reads their frame sizes.
		for(ScrollListItem s : items){
			s.setSizeTo(width, height);
			s.x = startX;
			s.y = startY;
			startX += s.getIconWidth();
		}
	}

	public void sort(float startX, float startY){
		for(ScrollListItem s : items){
			s.setSizeToOne();
			s.x = startX;
			s.y = startY;
			startX += s.getIconWidth();
		}
			
	}

	public void setItemPosition(int position){
		if(position < items.size && position >= 0)
			itemPosition = position;
	}

	public ScrollListItem getCurrentSelectedItem(){
		// Needs a non-empty list.
		return items.items[itemPosition];
	}

	public void drawCurrentItemPositionNameWhitoutBounds(float x, float y, BitmapFont f, SpriteBatch batch){
		f.draw(batch, items.items[itemPosition].name, x, y);
	}

	public void drawCurrentItemPositionName(float x, float y, BitmapFont f, SpriteBatch batch){
		TextBounds b = f.getBounds(items.items[itemPosition].name);
		f.draw(batch, items.items[itemPosition].name, x - (b.width/2), y - (b.height/2));
	}
	
	public void drawTouchBoundingBox(){
		if(boundingBox != null)
			boundingBox.drawBoundingShape();
	}
	
	public void drawAll(SpriteBatch batch){
		for(ScrollListItem s : items)
			s.draw(batch);
	}

	
	public void drawAllWithScissors(float x1, float y1, float x2, float y2, SpriteBatch batch){
		// Needs a begun batch; ending it flushes earlier sprites so they are not clipped, and it
		// is begun again on exit.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor((int)Assets.translateXpos(x1),(int) Assets.translateYpos(y1),
				 		 (int)Assets.translateXpos(x2),(int) Assets.translateYpos(y2));

		batch.begin();
		for(ScrollListItem s : items)
			s.draw(batch);
		batch.end();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		batch.begin();
	}

	
	public void touchUp(float x, float y){
		if(boundingBox == null || boundingBox.overlapPoint(x, y)){
			//Swiping over the touch area:
			if(slidingStarted){
				slidingStarted = false;
				float moveSize = touchX - x;
	
				if(Assets.translateXpos(Math.abs(moveSize)) > 80)
					moveToNextItem(moveSize);
			}
			
			// Every release inside the area resets the target to the selected item's resting spot.
			getCurrentSelectedItemPos();
		}

	}
	
	public void touchDown(float x, float y){
		if(boundingBox == null || boundingBox.overlapPoint(x, y)){
			slidingStarted = true;
			touchX = x;
		}
	}
	
	public void touchDragged(float x, float y){
		if(boundingBox == null || boundingBox.overlapPoint(x, y)){
			if(!slidingStarted){
				slidingStarted = true;
				touchX = x;
			}
			
			// The list follows the finger: rest position of the selected item plus the drag offset
			// since touch-down.
			float moveSize = (x - touchX) +getCurrentSelectedItemPos();
			
			moveHere = moveSize;
		}
	}


}
