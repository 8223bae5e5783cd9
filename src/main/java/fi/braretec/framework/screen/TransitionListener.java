/*
 * Notified by BaseScreen.update after a child screen ends, with the child's confirmation and
 * result.
 */
package fi.braretec.framework.screen;

public interface TransitionListener{

    void onTransitionDone(boolean success, int requestCode);
}
