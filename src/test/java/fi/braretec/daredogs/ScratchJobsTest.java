package fi.braretec.daredogs;

import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class ScratchJobsTest {

	void st(GdxHarness h, String what) {
		System.out.println("SCRATCH " + what + " frame " + h.frames + " state " + Game.gameState + " next " + Game.nextState + " screen " + Game.fadeScreenToRender + " cs " + fi.braretec.daredogs.levels.DaredogsLevel.cs);
	}

	@Test
	public void explore() throws Exception {
		GdxHarness h = Steps.boot();
		GameProgression.currentGame.setLevel(GameProgression.Campaign.takeoff, 26);
		Steps.tap(h, Steps.CREDITS);
		for (int i = 0; i < 10; i++) { h.frames(20); st(h, "credits26"); }
		h.tap(740, 420);
		for (int i = 0; i < 70 && Game.gameState != GameState.MENU; i++) { h.frames(20); st(h, "after skip"); }
		h.frames(40);
		Steps.tap(h, Steps.CREDITS);
		h.frames(60); st(h, "credits again");
		h.back(); Steps.until(h, GameState.MENU, 200); st(h, "back from credits");
		h.finish();
	}
}
