package fi.braretec.acetales.common;

/**
 * The platform's game services, told when a game starts and ends and when the menu closes.
 */
public interface Lifecycle {
	void setActive(String gameId, boolean active);

	void onGameStarted();

	void onMenuClosed();
}
