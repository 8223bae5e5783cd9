/*
 * Callback that Button.click runs after any analytics logging.
 */
package fi.braretec.framework.screen;

public interface ClickListener{

    void onClick();
}
