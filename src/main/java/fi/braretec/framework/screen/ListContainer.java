package fi.braretec.framework.screen;

/**
 * A screen of a ScreenStack: its place in the stack, whether it is done, and its background.
 */
public interface ListContainer{

    int getOrder();

    boolean isFinished();

    Lifecycle getBackground();
}
