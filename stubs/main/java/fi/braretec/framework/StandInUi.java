// Stand-in for the platform's own views over the game (outside, platform UI): there are none to hide.
package fi.braretec.framework;

public class StandInUi implements PlatformInfo.Ui {
	@Override
	public void hide() {
	}
}
