/*
 * Collects text draws as pooled RenderEntry objects and draws them in one flush. The entries are
 * sorted by priority first, and every entry goes back to the pool afterwards.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.ObjectPool;

public class RenderQueue{

    private final Array<BitmapFont> fonts = new Array<BitmapFont>(10);
    private final ObjectPool<RenderEntry> pool;


    public RenderQueue(){
        pool = new ObjectPool<RenderEntry>(false, 100, new RenderEntryPool(this));
    }

    public void flush(SpriteBatch batch){
        Array<RenderEntry> entries = pool.getItems();
        // Sorting the pool's item array in place gives RenderEntry.compareTo order for the loop
        // below.
        entries.sort();

        for (RenderEntry entry : pool){

            // The font's colour is saved so an entry's own colour does not affect later entries
            // sharing that font.
            Color tint = entry.font.getColor();
            if (entry.color != null)
                entry.font.setColor(entry.color);

            if (entry.centered)
                entry.font.drawWrapped(batch, entry.text, entry.x, entry.y, entry.scale);
            else
                entry.font.draw(batch, entry.text, entry.x, entry.y);

            if (entry.color != null)
                entry.font.setColor(tint);

            //free references
            entry.font = null;
            entry.color = null;
            entry.text = null;
        }

        pool.freeAll();
        fonts.clear();
    }
}
