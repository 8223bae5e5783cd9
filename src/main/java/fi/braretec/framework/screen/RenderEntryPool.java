/*
 * Pool whose newObject supplies empty RenderEntry instances to the RenderQueue's ObjectPool, which
 * reuses them across flushes.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.utils.Pool;

class RenderEntryPool extends Pool{

    final RenderQueue owner;

    RenderEntryPool(RenderQueue owner){
        super();
        this.owner = owner;
    }

    @Override
    protected Object newObject(){
        return newEntry();
    }

    protected  RenderEntry newEntry(){
        return new RenderEntry();
    }
}
