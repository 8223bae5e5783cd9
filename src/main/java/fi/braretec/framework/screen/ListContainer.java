package fi.braretec.framework.screen;

/**
 * Gives the item count, the visibility and the lifecycle callbacks of a list.
 */
public interface ListContainer{

    int getSize();

    boolean isVisible();

    Lifecycle getLifecycle();
}
