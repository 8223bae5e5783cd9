/*
 * Flies the tutorial of a first play from the main menu to its end. Each frame it reads the
 * tutorial's current task by reflection and steers the pilot with the Steps helpers according to
 * that task. It records each task class name once, in the order the tasks appear, then checks that
 * sequence, the saved tutorial flag, the gold earned and the cutscene that follows.
 */
package fi.braretec.daredogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.runmodes.Tutorial;
import fi.braretec.daredogs.runmodes.tutorialTask.TutorialTask;
import fi.braretec.host.GdxHarness;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tutorial of the first play, flown through all its tasks to the end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class TutorialTest {

	/**
	 * getDeclaredField sees only fields declared on the task's own class, not inherited ones.
	 */
	private static float field(Object task, String name) throws Exception {
		Field f = task.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getFloat(task);
	}

	@Test
	public void firstPlayFliesThroughEveryTaskOfTheTutorial() throws Exception {
		GdxHarness h = Steps.boot();
		Steps.tap(h, Steps.CAREER);
		Steps.tap(h, Steps.START);
		Steps.until(h, GameState.TUTORIAL, 200);
		// currentTask is read with get(null), so it is a static field of Tutorial.
		Field current = Tutorial.class.getDeclaredField("currentTask");
		current.setAccessible(true);
		List<String> tasks = new ArrayList<String>();
		// Stops when the state leaves TUTORIAL or after 12000 frames; a stalled task then fails
		// the list assertion below.
		for (int i = 0; i < 12000 && Game.gameState == GameState.TUTORIAL; i++) {
			TutorialTask task = (TutorialTask)current.get(null);
			String name = task.getClass().getSimpleName();
			if (!name.isEmpty() && !tasks.contains(name))
				tasks.add(name);
			// Lifting both fingers first keeps the popup's button tap from arriving while a wheel
			// or button finger is still down.
			if (Game.fadeScreenToRender.popupActive) {
				// each text waits for its button
				Steps.hold(h, null);
				h.tap(400, 310);
			} else if (name.equals("FirstFlyingTask") && field(task, "targetX") != 0) {
				// the balloons, then the rabbit
				Steps.fly(h, field(task, "targetX"), field(task, "targetY"), false);
			} else if (name.equals("FirstShootingTask")) {
				Steps.fly(h, 1500, 850, true);
			} else if (name.equals("SpecialWeaponIntro")) {
				Steps.hold(h, Steps.SPECIAL);
			} else if (name.equals("FoolmeOnceTask") && DaredogsLevel.enemy != null) {
				Steps.chase(h, DaredogsLevel.enemy);
			} else {
				// Shuttles between x 3000 and x 1000: left of 2000 it heads right, otherwise left.
				Steps.fly(h, Game.player.getPositionX() < 2000 ? 3000 : 1000, 600, false);
			}
		}
		// Releases the wheel and button fingers so no touch stays down after the tutorial.
		Steps.hold(h, null);
		assertEquals(Arrays.asList("WelcomeTask", "FirstFlyingTask", "FirstShootingTask", "SpecialWeaponIntro", "FoolmeOnceTask", "TutorialFinished"), tasks);
		// the tutorial's end saves it as played and goes on to the first round
		assertEquals(Game.gameSwitch, Game.runMode);
		assertEquals(1, GameProgression.currentGame.tutorialPlayed);
		// two balloons and the rabbit paid 20 + 20 + 100
		assertTrue(GameProgression.currentGame.gold >= 140);
		Steps.until(h, GameState.CUTSCENE, 100);
		h.finish();
	}
}
