/*
 * Lays out same-sized elements in a column or a row. Each add asks computeItemPosition for the
 * slot after the previous item, using that item's bounds, the padding, the item size, the origin
 * and the scroll values. It then sets the element's position and size. The returned position is
 * one shared vector that the next call overwrites. Removing an item, resizing or changing padding
 * moves no existing item.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Array.ArrayIterator;

import java.util.Iterator;

import fi.braretec.framework.motion.Rectangle;

/**
 * Scrollable list that places its elements one after another
 * in a column or a row.
 */
public class ScrollList2 implements Iterable<Element>{

    /**
     * Scroll values are read only inside computeItemPosition, so they affect items added after
     * setScroll, not items already placed.
     */
    private float scrollX, scrollY;

    /**
     * Ordered array, so the index follows insertion order and each item is placed relative to the
     * one before it.
     */
    final Array<Element> items = new Array<Element>(true, 10, Element.class);

    private final ScrollList.FillStrategy fillStrategy;
    final ScrollList.Mode mode;

    /**
     * Base position for the first item
     */
    private final Vector2 origin;

    /**
     * Padding between items
     */
    float paddingX, paddingY;

    /**
     * Size of each item. Items use the same size
     */
    float itemWidth, itemHeight;

    /**
     * Bounds of the list area
     */
    private final Rectangle bounds;

    //scratch objects

    private final Vector2 nextPosition;

    final Vector2 scratchA, scratchB, scratchC, scratchD;

    /**
     * Padding defaults to 10 and item size to 50. origin and bounds are kept as references, so
     * later changes to them by the caller affect later placements.
     */
    public ScrollList2(Vector2 origin, Rectangle bounds, ScrollList.Mode mode,
                       ScrollList.FillStrategy fillStrategy){
        this.fillStrategy = fillStrategy;
        this.mode = mode;
        this.origin = origin;
        paddingX = 10;
        paddingY = 10;
        itemWidth = itemHeight = 50;
        this.bounds = bounds;
        nextPosition = new Vector2();
        scratchA = new Vector2();
        scratchB = new Vector2();
        scratchC = new Vector2();
        scratchD = new Vector2();
    }

    /**
     * Set the scroll position for the list.
     */
    public void setScroll(float x, float y){
        scrollX = x;
        scrollY = y;
    }

    public void add(Element object){
        //set position
        Vector2 nextPos = computeItemPosition(items.size);

        object.setPosition(nextPos.x, nextPos.y);
        object.setSize(itemWidth, itemHeight);
        items.add(object);
    }

    /**
     * @param index of item BEING placed
     */
    Vector2 computeItemPosition(int index){

        Element prev;
        // The previous item is used only for indexes 1 through size. Example: with two items,
        // adding at index 2 uses items[1]. Index 0 falls back to origin placement.
        if (items.size > 0 && items.size >= index && index > 0)
            prev = items.get(index - 1);
        else
            prev = null;

        Rectangle recPrev;
        if (prev != null)
            recPrev = prev.getBounds();
        else
            recPrev = null;

        if (mode == ScrollList.Mode.Vertical){
            switch (fillStrategy){
                // Items stack upward: the first sits at origin.y + paddingY and each later one at
                // the previous y + paddingY + itemHeight. Example with origin 0, padding 10 and
                // height 50: y is 10, then 70. The scrollX value is added to y here.
                case FromBottom:
                    nextPosition.x = origin.x + paddingX;
                    if (recPrev == null)
                        nextPosition.y = origin.y + paddingY + scrollX;
                    else
                        nextPosition.y = recPrev.position.y + paddingY + itemHeight + scrollX;
                    break;
                // Items stack downward from the top of the bounds. Example with origin 0, bounds
                // height 400, padding 10 and height 50: y is 340, then 280. scrollY is added only
                // to the first item.
                default:
                    nextPosition.x = origin.x + paddingX;
                    if (recPrev == null)
                        nextPosition.y = origin.y + bounds.height - paddingY - itemHeight + scrollY;
                    else
                        nextPosition.y = recPrev.position.y - paddingY - itemHeight;
            }
        }
        // horizontal
        else{
            switch (fillStrategy){
                // A row from the left at y = origin.y + paddingY. Example with origin 0, padding
                // 10 and width 50: x is 10, 70, then 130.
                case FromLeft:
                    nextPosition.y = origin.y + paddingY;
                    if (recPrev == null)
                        nextPosition.x = origin.x + paddingX;
                    else
                        nextPosition.x = recPrev.position.x + paddingX + itemWidth;

                    break;
                // Leaves nextPosition as the previous call left it, so the item takes the earlier
                // computed position.
                default:
                    break;
            }
        }

        return nextPosition;
    }

    @Override
    public Iterator<Element> iterator(){
        // A fresh iterator on each call, so nested loops over the list do not share iterator
        // state.
        return new ArrayIterator<Element>(items);
    }

    public void remove(Element item){
        // Matches by reference, not equals. The remaining items keep their positions.
        items.removeValue(item, true);
    }

    /**
     * Set the size for the placement boxes. This also resizes all the items.
     */
    public void setItemSize(float x, float y){
        // Resizes the existing items in place without repositioning them. Only later adds use the
        // new size for spacing.
        itemWidth = x;
        itemHeight = y;

        for (Element item : items){
            item.setSize(x, y);
        }
    }

    /**
     * @param x - horizontal padding
     * @param y - vertical padding
     */
    public void setPadding(float x, float y){
        // Applies only to items added afterwards.
        paddingX = x;
        paddingY = y;
    }

    public Element get(int index){
        return items.get(index);
    }

    public int size(){
        return items.size;
    }

}
