// Stand-in for the platform's game services (an outside service): nothing listens.
package fi.braretec.acetales.common;

public class StandInServices implements Lifecycle {
	@Override
	public void setActive(String gameId, boolean active) {
	}

	@Override
	public void onGameStarted() {
	}

	@Override
	public void onMenuClosed() {
	}
}
