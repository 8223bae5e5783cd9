package fi.braretec.framework.screen;

import fi.braretec.framework.ObjectPool2;

/**
 * Pool factory for the queue; each new object is a fresh RenderEntry.
 */
class RenderEntryPool extends ObjectPool2{

    final RenderQueue owner;

    RenderEntryPool(RenderQueue owner){
        super();
        this.owner = owner;
    }

    @Override
    protected Object newObject(){
        return newEntry();
    }

    /**
     * Subclasses can override this to supply their own entry type.
     */
    protected  RenderEntry newEntry(){
        return new RenderEntry();
    }
}
