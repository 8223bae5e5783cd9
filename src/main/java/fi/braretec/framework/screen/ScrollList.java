/*
 * Clips, scrolls and lays out a list of elements held in a ScrollList2 model, along the axis
 * chosen by Mode. Touches in screen coordinates are tested against touchBounds and converted to
 * world units: scratchD holds the latest touch, scratchA chases it, and the gap between them
 * drives the velocity scratchC. On frames where the overflow check for the scroll direction
 * passes, update adds scratchC to the offset scratchB, then lays out and repositions the items.
 * After snapToItem presses an item, the list instead eases that item's center to the list center.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Display;
import fi.braretec.framework.motion.Collision;
import fi.braretec.framework.motion.Rectangle;

import java.util.Iterator;

public class ScrollList implements ScreenMarker, Iterable<Element>
{
	public enum Mode
	{
		Vertical, Horizontal
	}

	public enum FillStrategy
	{
		FromTop, FromBottom, FromLeft
	}

	private final Rectangle touchBounds;
	private final Rectangle bounds;
	private final Vector2 position;

	private boolean snapping;
	private float scrollSpeed;
	private float scrollTimer;
	private ScrollList2 model;
	private final Rectangle scratchRect;
	private Element pressedItem;
	private float originX;
	private float originY;
	private float contentOffsetX;
	private float contentOffsetY;
	private boolean elastic;
	private float itemGapX;
	private float itemGapY;
	private float padding;
	private float edgeMargin;
	private boolean providerMode;
	private float scaleFactor;
	private boolean fadeEnabled;
	private float fadeAmount;
	private boolean velocityReady;
	private boolean dragging;
	
	public ScrollList(Rectangle bounds,Rectangle touchBounds,Mode mode,FillStrategy strategy)
	{
		this.touchBounds = touchBounds;
		this.bounds = bounds;
		position = new Vector2();
		model = new ScrollList2(position, this.bounds, mode, strategy);
		scratchRect = new Rectangle(0,0,0,0);
		scaleFactor = 1;
		elastic = true;
	}


	/**
	 * Unlike appendItem, this leaves item positions unchanged until the next reposition.
	 */
	public void add(Element e)
	{
		model.add(e);
	}

	/**
	 * The items after it move up into its place.
	 */
	public void removeItem(Element e)
	{
		model.remove(e);
		updateItemPositions();
	}
	
	
	public void draw(SpriteBatch b)
	{
		// Clip item drawing to the list's bounds
		b.end();
		Gdx.gl.glEnable(GL10.GL_SCISSOR_TEST);
		// The scissor works in screen pixels, so the bounds are converted from world units and
		// shifted by the display's screen offset.
		Gdx.gl.glScissor(
				(int)Display.worldToScreenX(bounds.position.x)-Display.screenOffsetX, 
				(int)Display.worldToScreenY(bounds.position.y)-Display.screenOffsetY,
				(int)Display.worldToScreenX(bounds.width), 
				(int)Display.worldToScreenY(bounds.height));
		b.begin();
		for(Element button:model)
		{
			computeItemBounds(button);
			if (Collision.rectsIntersect(bounds, scratchRect))
			{
				button.render(b);
			}
		}
		SlidingElement.renderQueue.flush(b);
		// Ended and begun again so the queued sliding elements are drawn inside the clip and later
		// drawing is not; the caller gets its batch back in the begun state.
		b.end();
		Gdx.gl.glDisable(GL10.GL_SCISSOR_TEST);
		b.begin();
	}

	
	
	public void clearPressed()
	{
		pressedItem = null;
	}
	public void snapToItem(Element button)
	{
		pressedItem = button;
		float itemCenter;
		float actualCenter;
		// Both centers are in scroll space: the item center plus the offset scratchB, and the list
		// middle moved by half of paddingY or paddingX plus the item gap.
		if(model.mode == Mode.Vertical)
		{
			itemCenter = model.scratchB.y+pressedItem.getCenterY();
			actualCenter = bounds.position.y+(bounds.height+model.paddingY)/2+itemGapY;
		}
		else
		{
			itemCenter = model.scratchB.x+pressedItem.getCenterX();
			actualCenter = bounds.position.x+(bounds.width+model.paddingX)/2+itemGapX;
		}
		
		float delta = actualCenter-itemCenter;
		// Within 3 units the item counts as centered, and nothing stays pressed.
		if(Math.abs(delta) < 3)
		{
			pressedItem = null;
		}
		else
		{
			boolean ahead = false;
			boolean moving = false;
			for(Element e:model)
			{
				if(e == pressedItem)
					ahead = true;
				if(e.isMoving() && e != pressedItem)
				{
					// Only elements met before the pressed one, in iteration order, count as
					// moving.
					if(!ahead) moving = true;
				}
			}
			if(moving)
			{
				if(model.mode == Mode.Vertical)
				{
					// Kicks the velocity; for example, a delta of 200 gives -40+10 = -30.
					model.scratchC.y = -40+delta/20;
				}
				else
				{
					model.scratchC.x = -40+delta/20;
				}
				scrollSpeed = 0;
			}
		}
	}
	private void animateToTarget(float delta) 
	{
		float itemCenter;
		float actualCenter;
		if(model.mode == Mode.Vertical)
		{
			itemCenter = model.scratchB.y+pressedItem.getCenterY();
			actualCenter = bounds.position.y+(bounds.height+model.paddingY)/2+itemGapY;
		}
		else
		{
			itemCenter = model.scratchB.x+pressedItem.getCenterX();
			actualCenter = bounds.position.x+(bounds.width+model.paddingX)/2+itemGapX;
		}
		
		float delta2 = actualCenter-itemCenter;
		if(Math.abs(delta2) < 0.1f )
		{
			snapping = false;
		}
		else
		{
			// Eases the velocity toward delta2*3*dt at a rate of 10*dt. For example, dt 0.016 and
			// delta2 100 give a goal of 4.8, and the first frame raises a zero velocity to 0.768.
			// Setting snapping makes update apply this velocity to scratchB.
			float c = 3*delta;
			snapping = true;
			if(model.mode == Mode.Vertical)
			{
				model.scratchC.y += ((delta2*c)-model.scratchC.y)*10*delta;
			}
			else
			{
				model.scratchC.x += ((delta2*c)-model.scratchC.x)*10*delta;
			}
		}
	}

	public ScrollList2 getModel()
	{
		return model;
	}
	
	public Element getItem(int index)
	{
		return model.items.get(index);
	}
	
	private Rectangle computeItemBounds(Element e)
	{
		// Returns the shared scratchRect, which the next call overwrites; it holds the element's
		// bounds shifted by its offset.
		Rectangle b = e.getBounds();
		scratchRect.position.x = b.position.x + e.getOffsetX();
		scratchRect.position.y = b.position.y + e.getOffsetY();
		scratchRect.width = b.width;
		scratchRect.height = b.height;
		return scratchRect;
	}
	public int size()
	{
		return model.items.size;
	}
	private boolean overflowsTop()
	{		
		if(model.items.size == 0) return false;
		Element last = model.items.get(model.items.size-1);
		Rectangle b = computeItemBounds(last);
		
		// When the last item's y, less both paddings, is above the list's lower edge, a positive
		// velocity is flipped and cut to 5%, so the list springs back; for example, 10 becomes
		// -0.5.
		float top = b.position.y-model.paddingY-padding;
		float left = b.position.x;
		
		if(top - bounds.position.y > 0)
		{
			if(model.scratchC.y > 0)
			{
				model.scratchC.y = -model.scratchC.y*0.05f;
			}
			return true;
		}
		// Otherwise reports whether that corner point lies outside the bounds.
		return !Collision.rectContainsPoint(bounds, left, top);
	}
	
	private boolean overflowsLeft()
	{
		if(model.items.size == 0) return false;
		// The same bounce happens when the first item's left edge passes the list's left edge
		// while the velocity is negative.
		Element first = model.items.get(0);
		Rectangle b = computeItemBounds(first);
		
		float left = b.position.x-padding;
		float top = b.position.y;
		
		if(left - bounds.position.x < 0)
		{
			if(model.scratchC.x < 0)
			{
				model.scratchC.x = -model.scratchC.x*0.05f;
			}
			return true;
		}
		return !Collision.rectContainsPoint(bounds, left, top);
	}
	
	private boolean overflowsRight()
	{
		if(model.items.size == 0) return false;
		Element last = model.items.get(model.items.size-1);
		Rectangle b = computeItemBounds(last);
		
		// The same bounce happens when the last item's right edge plus the paddings passes the
		// list's right edge while the velocity is positive.
		float left = b.position.x+b.width+model.paddingX+padding;
		float top = b.position.y;
		
		if(left - (bounds.position.x+bounds.width) > 0)
		{
			if(model.scratchC.x > 0)
			{
				model.scratchC.x = -model.scratchC.x*0.05f;
			}
			
			return true;
		}
		
		return !Collision.rectContainsPoint(bounds, left, top);
	}
	
	private boolean overflowsBottom()
	{
		if(model.items.size == 0) return false;
		
		Element first = model.items.get(0);
		Rectangle b = computeItemBounds(first);
		
		// The same bounce happens when the first item's top plus the paddings falls below the
		// list's top while the velocity is negative.
		float top = b.position.y+b.height+model.paddingY+padding;
		float left = b.position.x;
		
		if(top - (bounds.position.y+bounds.height) < 0)
		{
			if(model.scratchC.y < 0)
			{
				model.scratchC.y = -model.scratchC.y*0.05f;
			}
			
			return true;
		}
		
		return !Collision.rectContainsPoint(bounds, left, top);
	}
	
	
	@Override
	public Iterator<Element> iterator()
	{
		return model.iterator();
	}
	/**
	 * Builds a model that shares this list's position and bounds and uses its item gaps, without
	 * installing it; setModel installs it.
	 */
	public ScrollList2 createModel(Mode horizontal, FillStrategy fill)
	{
		ScrollList2 m = new ScrollList2(position, bounds, horizontal, fill);
		m.setScroll(itemGapX, itemGapY);
		return m;
	}

	


	public void setPosition(float x, float y)
	{
		position.x = x;
		position.y = y;
		
		// bounds becomes origin plus position, and touchBounds becomes content offset plus
		// position in screen units, so setOrigin and setContentOffset take effect on the next call
		// here.
		bounds.position.x = originX+x;
		bounds.position.y = originY+y;
		Rectangle touchB = touchBounds;
		touchB.position.x = Display.worldToScreenX(contentOffsetX + x);
		touchB.position.y = Display.worldToScreenY(contentOffsetY + y);
		updateItemPositions();
	}
	private void updateItemPositions()
	{
		for(int i = 0;i<model.items.size;++i)
		{
			Element e = model.items.get(i);
			Vector2 position = model.computeItemPosition(i);
			e.setPosition(position.x, position.y);
		}
	}

	public Element appendItem(Element button)
	{
		model.add(button);
		updateItemPositions();
		return button;
	}

	// Shrinks items that stick out over the list's edges when fading is enabled
	private void layoutItems(float dt)
	{
		// Each item's offset along the scroll axis is the scroll offset plus the item gap.
		float x = model.scratchB.x+itemGapX;
		float y = model.scratchB.y+itemGapY;
		float boundsTop = bounds.position.y+bounds.height;
		float top = bounds.position.y;
			
		float boundsRight = bounds.position.x+bounds.width;
		float right = bounds.position.x;
		
		float width = model.itemWidth;
		float height = model.itemHeight;
		
		for(Element e:model)
		{
			computeItemBounds(e);
			if(model.mode == Mode.Vertical)
			{
				boolean scale = false; 
				float y1 = scratchRect.position.y+scratchRect.height;
				float y2 = scratchRect.position.y;
				// dist1 is how far the item's top sticks out above the list's top, plus
				// edgeMargin. Past half the item height, the scale is
				// 1-(1-(h-dist1)/dist1)*(1-fadeAmount); for example, h 100, dist1 60 and
				// fadeAmount 0.5 give 0.833.
				float dist1 = (y1 - boundsTop)+edgeMargin;
				float dist = 1-(1-((scratchRect.height-dist1)/dist1))*(1-fadeAmount);
				if(dist1 > scratchRect.height/2)
				{ 
					if(dist < 1)
					{
						scale = true;
					}
				}
				else
				{
					// Otherwise the same test is made for the item's bottom below the list's
					// bottom.
					float dist2 = (top-y2)+edgeMargin;
					if(dist2 > scratchRect.height/2)
					{
						dist = 1-(1-((scratchRect.height-dist2)/dist2))*(1-fadeAmount);
						if(dist < 1)
							scale = true;
					}
				}
				
				if(scale && fadeEnabled)
				{
					// The scale never drops below fadeAmount, and the gaps keep the shrunken item
					// centered in its full-size slot.
					if(dist < fadeAmount) dist = fadeAmount;
					float scaleW = width*dist;
					float scaleH = height*dist;
					float gapW = (width-scaleW)/2;
					float gapH = (height-scaleH)/2;
					e.setSize(scaleW, scaleH);
					e.setScale(dist);
					e.setOffset(gapW, y+gapH);
				}
				else
				{
					e.setSize(width, height);
					e.setScale(1);
					e.setOffset(0, y);
				}
			}
			else
			{
				boolean scale = false; 
				
				float x1 = scratchRect.position.x+scratchRect.width;
				float x2 = scratchRect.position.x;
				float dist1 = (x1 - boundsRight)+edgeMargin;
				float dist = 1-(1-((scratchRect.width-dist1)/dist1))*(1-fadeAmount);
				if(dist1 > scratchRect.width/2)
				{ 
					if(dist < 1)
						scale = true;
				}
				else
				{
					float dist2 = (right-x2)+edgeMargin;
					if(dist2 > scratchRect.width/2)
					{
						dist = 1-(1-((scratchRect.width-dist2)/dist2))*(1-fadeAmount);
						if(dist < 1)
							scale = true;
					}
				}
				
				if(scale && fadeEnabled)
				{
					if(dist < fadeAmount) dist = fadeAmount;
					float scaleW = width*dist;
					float scaleH = height*dist;
					float gapW = (width-scaleW)/2;
					float gapH = (height-scaleH)/2;
					e.setSize(scaleW, scaleH);
					e.setScale(dist);
					e.setOffset(x+gapW, gapH);
				}
				else
				{
					e.setScale(1);
					e.setSize(width, height);
					e.setOffset(x, 0);
				}
			}
		}		
	}

	public void setItemGaps(float x,float y)
	{
		itemGapX = x;
		itemGapY = y;
		// The model gets the gaps as well, and setModel passes them on to a replacement model.
		model.setScroll(x, y);
	}
	public void setModel(ScrollList2 model2)
	{
		this.model = model2;
		this.model.setScroll(itemGapX, itemGapY);
	}
	public void setOrigin(float x, float y)
	{
		originX = x;
		originY = y;
	}
	public void setPadding(float padding)
	{
		this.padding = padding;
	}
	public void setEdgeMargin(float margin)
	{
		edgeMargin = margin;
	}
	/**
	 * The list is drawn and takes touches either way: the pilot list that OpponentSelectScreen
	 * hides is the one the player picks from.
	 */
	public void setVisible(boolean visible)
	{
	}
	public void setFade(boolean on,float amount)
	{
		fadeEnabled = on;
		fadeAmount = amount;
	}
	public void scrollBy(float x, float y)
	{
		// Passes x and y to the model's setItemSize and re-lays the items.
		model.setItemSize(x,y);
		updateItemPositions();
	}


	public void scrollTo(float x, float y)
	{
		// Passes x and y to the model's setPadding and re-lays the items.
		model.setPadding(x, y);
		updateItemPositions();
	}


	public void setScrollSpeed(float f)
	{
		// scaleFactor multiplies the recorded touch positions, so it scales how far and how fast a
		// drag scrolls.
		scaleFactor = f;
	}


	public void setContentOffset(float x, float y)
	{
		contentOffsetX = x;
		contentOffsetY = y;
	}


	public void setElastic(boolean b)
	{
		elastic = b;
	}



	@Override
	public void touchDown(float x, float y)
	{
		if(isInside(x,y))
		{
			for(Element e:model)
			{
				e.touchDown(x,y);
			}
			// dragging starts true and stays true until the touch moves more than 6 units, which
			// marks the touch as a tap.
			dragging = true;
			// Without elastic, the elements get the touch but the list does not track it.
			if(!elastic) return;
			float sx = Display.screenToWorldX(x);
			float sy = Display.screenToWorldY(y);
			model.scratchA.x = sx*scaleFactor;
			model.scratchA.y = sy*scaleFactor;
			
			model.scratchD.x = sx*scaleFactor;
			model.scratchD.y = sy*scaleFactor;
			
			model.scratchC.x = 0;
			model.scratchC.y = 0;
			velocityReady = true;
		}
	}
	
	@Override
	public void touchDragged(float x, float y)
	{
		// A list that is not elastic ignores drags entirely, for its elements as well.
		if(!elastic) return;
		
		if(isInside(x, y))
		{
			for(Element e:model)
			{
				e.touchDragged(x,y);
			}
			pressedItem = null;
			
			float sx = Display.screenToWorldX(x);
			float sy = Display.screenToWorldY(y);
			
			// A drag that comes back into the bounds restarts tracking from where it is, so the
			// list does not jump.
			if(!velocityReady)
			{
				model.scratchA.x = sx*scaleFactor;
				model.scratchA.y = sy*scaleFactor;
				model.scratchC.x = 0;
				model.scratchC.y = 0;
				velocityReady = true;
			}
			if(dragging)
			{
				float dist = model.scratchD.y-model.scratchA.y;
				float dist2 = model.scratchD.x-model.scratchA.x;
				// Measures how far scratchA lags behind the latest touch; past 6 units on either
				// axis the gesture counts as a drag, not a tap.
				if(Math.abs(dist) > 6)
				{
					dragging = false;
				}
				if(Math.abs(dist2) > 6)
				{
					dragging = false;
				}
			}
			model.scratchD.x = sx*scaleFactor;
			model.scratchD.y = sy*scaleFactor;
		}
		else
		{
			// Leaving the bounds lets the list coast on its current velocity.
			velocityReady = false;
		}
	}
	private boolean isInside(float x,float y)
	{
		Rectangle touchB = touchBounds;
		return Collision.rectContainsPoint(touchB, x,y);
	}
	@Override
	public void touchUp(float x, float y)
	{
		if(isInside(x, y))
		{
			if(elastic)
			pressedItem = null;
			// Elements get the release only for taps.
			if(dragging)
			for(Element e:model)
			{
				e.touchUp(x,y);
			}
			if(!elastic) return;
			velocityReady = false;
			updateItemPositions();
			// Positions, then layout, then positions again, so scale and offset match the final
			// scroll.
			layoutItems(0.016f);
			updateItemPositions();
		}
	}
	public void update(float deltaTime)
	{
		float dt = deltaTime;
		// dt is capped at 0.016 so that a long frame cannot jump the list.
		if(dt > 0.016f) dt = 0.016f;
		if(pressedItem == null)
		{
			updateVelocity(dt);
		}
		else
		{
			animateToTarget(dt);
		}
		
		// Velocity reaches the offset only on frames where snapping was set, and the flag is
		// cleared afterwards.
		if(snapping)
		{
			model.scratchB.add(model.scratchC);
			snapping = false;
		}
		
		scrollTimer +=dt;
		// Layout runs once more than 0.01 s has built up: every frame at 60 fps, and about every
		// second frame when frames are shorter.
		if(scrollTimer > 0.01f)
		{
			scrollTimer = 0;
			layoutItems(dt);
			updateItemPositions();
		}
		boolean moving = false;
		for(Element e:model)
		{
			if(e.isMoving())
			{
				moving = true;
				break;
			}
		}
		if(moving)
		{
			// scrollSpeed eases toward 0.003 while any element is moving and toward 0.008
			// otherwise, and each element is updated with it.
			scrollSpeed += (0.003f-scrollSpeed)*dt*20;
		}
		else
		{
			scrollSpeed += (0.008f-scrollSpeed)*dt*20;
		}
		for(Element e:model)
		{
			e.update(scrollSpeed);
		}
	}
	private void updateVelocity(float dt)
	{
		Vector2 vel = model.scratchC;
		Vector2 value = model.scratchA;
		Vector2 target = model.scratchD;
		if(velocityReady)
		{
			// While touching, the velocity eases toward 30% of the touch lag at a rate of 30*dt.
			vel.x += (((target.x-value.x)*0.3f) - vel.x)*dt*30;
			vel.y += (((target.y-value.y)*0.3f) - vel.y)*dt*30;
		}
		else
		{
			// Coasting multiplies the velocity by 1-1.5*dt, kept at 0.7 or more; dt 0.016 gives
			// 0.976 per frame.
			float f = 1-dt*1.5f;
			if(f > 1) f = 0.99f;
			else if(f < 0.7f) f = 0.7f;
			vel.x *= f;
			vel.y *= f;
		}
		// The velocity is capped at 20 in each direction.
		if(vel.x > 20) vel.x = 20;
		if(vel.x < -20) vel.x = -20;
		if(vel.y > 20) vel.y = 20;
		if(vel.y < -20) vel.y = -20;
		
		// scratchA closes its gap to scratchD by 30*dt, which is 48% at dt 0.016.
		value.x += (target.x-value.x)*dt*30;
		value.y += (target.y-value.y)*dt*30;
		
		if(model.mode == Mode.Vertical)
		{
			// At 0.1 or less in either direction no check runs, so the offset does not move.
			if(vel.y > 0.1f)
			{
				snapping = overflowsTop();
			}
			else if(vel.y < -0.1f)
			{
				snapping = overflowsBottom();
			}
		}
		else
		{
			if(vel.x > 0.1f)
			{
				snapping = overflowsLeft();
			}
			else if(vel.x < -0.1f)
			{
				snapping = overflowsRight();
			}
		}
	}
	public int getCount()
	{
		return model.items.size;
	}


}
