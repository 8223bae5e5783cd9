/*
 * One queued text draw: position, optional colour, font, text and a centred flag. scale is passed
 * as the wrap width. compareTo sorts entries by ascending priority, so lower priorities draw
 * first.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

class RenderEntry implements Comparable{

    float x;
    float y;

    Color color;
    BitmapFont font;

    String text;

    private int priority;
    boolean centered;

    float scale;

    @Override
    public int compareTo(Object other){
        return comparePriority((RenderEntry)other);
    }

    public int comparePriority(RenderEntry other){

        if (other.priority > priority){
            return -1;
        }
        else if (other.priority < priority){
            return 1;
        }

        return 0;
    }
}
