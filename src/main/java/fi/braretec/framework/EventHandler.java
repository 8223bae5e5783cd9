package fi.braretec.framework;

/**
 * Told by a screen that it has run out of things to show (BaseScreen.processEvents).
 */
public interface EventHandler {
	void handleEvents();
}
