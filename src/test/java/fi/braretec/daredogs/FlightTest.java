package fi.braretec.daredogs;

import static org.junit.Assert.assertTrue;

import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.airplanes.EnemyPlane;
import fi.braretec.daredogs.airplanes.PlayerPlane;
import fi.braretec.daredogs.physics.Airplane;
import fi.braretec.host.GdxHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The flight rules the rounds rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GdxHarness.QUALIFIERS)
public class FlightTest {

	@Test
	public void planeThrownBackwardsFasterThanItsTopSpeedSlowsDown() {
		GdxHarness h = Steps.boot();
		// a bump or a fall out of the map can leave a plane flying against its motor, fast
		Airplane plane = new PlayerPlane();
		plane.setVelocity(-1500, 0);
		for (int i = 0; i < 120; i++)
			plane.updateMovement(1 / 60f, 0);
		float speed = plane.getSpeed().len();
		assertTrue("speed " + speed, speed < 1500);
		h.finish();
	}

	@Test
	public void planeSwungHardAtHighSpeedKeepsAFiniteSpeed() {
		GdxHarness h = Steps.boot();
		Airplane[] planes = { new PlayerPlane(), new EnemyPlane(BraretecAssetLibrary.enemies.get(0)) };
		for (Airplane plane : planes) {
			plane.setVelocity(1500, 0);
			// the body swung between -90 and 90 degrees at the wheel's 200 degrees a second
			float rotation = 0, turn = 200 / 60f;
			for (int i = 0; i < 1200; i++) {
				if (Math.abs(rotation + turn) > 90)
					turn = -turn;
				rotation += turn;
				float speed = plane.updateMovement(1 / 60f, rotation).len();
				assertTrue(plane + " frame " + i + " speed " + speed, speed < 5000);
			}
		}
		h.finish();
	}
}
